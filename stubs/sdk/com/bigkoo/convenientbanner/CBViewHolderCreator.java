// Stand-in for ConvenientBanner 1.x's CBViewHolderCreator (com.bigkoo:convenientbanner is not served): makes the
// holder (a CBPageAdapter.Holder) of one banner page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
	Holder createHolder();
}

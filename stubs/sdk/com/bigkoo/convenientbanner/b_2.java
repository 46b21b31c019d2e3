// Stand-in for ConvenientBanner 1.x's CBViewHolderCreator under its obfuscated name b_2 (com.bigkoo:convenientbanner is
// not served): makes the holder (a CBPageAdapter.Holder) of one banner page.
package com.bigkoo.convenientbanner;

public interface b_2 {
	/** createHolder */
	Object b();
}

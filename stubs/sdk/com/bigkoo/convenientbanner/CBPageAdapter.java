// Stand-in for ConvenientBanner 1.x's CBPageAdapter (com.bigkoo:convenientbanner is not served): one page per item,
// each made and filled by a holder from the creator.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {
	public interface Holder<T> {
		View createView(Context context);

		void UpdateUI(Context context, int position, T data);
	}

	private final CBViewHolderCreator<?> creator;
	private final List<T> data;

	public CBPageAdapter(CBViewHolderCreator<?> creator, List<T> data) {
		this.creator = creator;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object instantiateItem(ViewGroup container, int position) {
		Holder<T> holder = (Holder<T>) creator.createHolder();
		View view = holder.createView(container.getContext());
		holder.UpdateUI(container.getContext(), position, data.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

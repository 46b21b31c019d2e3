// Stand-in for ConvenientBanner 1.x (com.bigkoo:convenientbanner is not served; 2.x renamed its parts): a pager of
// banner pages with indicator dots that turns itself on a timer.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ConvenientBanner extends FrameLayout {
	/** The page change animation. */
	public enum Transformer {
		DefaultTransformer, AccordionTransformer, CubeInTransformer, FlipHorizontalTransformer, ZoomOutTransformer
	}

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private int[] indicatorIds;
	private Transformer transformer = Transformer.DefaultTransformer;
	private long turningTime;
	private boolean turning;

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (turning && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
				postDelayed(turn, turningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A plain ViewPager here, so a swipe stops at the first and last page; the library's
		// looping pager lets swiping wrap around. Only the timer wraps here.
		viewPager = new ViewPager(context);
		indicator = new LinearLayout(context);
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator();
			}
		});
	}

	public <T> ConvenientBanner setPages(CBViewHolderCreator<?> holderCreator, List<T> data) {
		viewPager.setAdapter(new CBPageAdapter<T>(holderCreator, data));
		showIndicator();
		return this;
	}

	/** The dot drawables, {normal, selected}. */
	public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
		indicatorIds = pageIndicatorIds;
		showIndicator();
		return this;
	}

	/** Only the default (plain slide) is drawn here. */
	public ConvenientBanner setPageTransformer(Transformer transformer) {
		this.transformer = transformer;
		return this;
	}

	public ConvenientBanner startTurning(long autoTurningTime) {
		stopTurning();
		turning = true;
		turningTime = autoTurningTime;
		postDelayed(turn, autoTurningTime);
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turn);
	}

	public boolean isTurning() {
		return turning;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	private void showIndicator() {
		indicator.removeAllViews();
		if (indicatorIds == null || viewPager.getAdapter() == null) {
			return;
		}
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(4, 4, 4, 4);
			dot.setImageResource(indicatorIds[i == viewPager.getCurrentItem() ? 1 : 0]);
			indicator.addView(dot);
		}
	}
}

/*
 * Builds a three-page guide pager: initView creates the GuideView and an empty page list,
 * setupPages inflates the pages and hands a GuidePagerAdapter to the view, and the adapter serves
 * views straight from pageViews. The start button on the last page opens SelectGameActivity and
 * finishes the current activity.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import app.gamble.GuideView;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.SelectGameActivity;

import java.util.ArrayList;

public class GuidePresenter extends BasePage {
	private ArrayList<View> pageViews;
	private GuideView viewHolder;

	public GuidePresenter(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		viewHolder = new GuideView(activity);
		pageViews = new ArrayList<>();
	}

	@Override
	public void loadData() {

	}

	public GuideView getViewHolder() {
		return viewHolder;
	}

	/**
	 * Needs initView to have run, since pageViews and viewHolder are created there.
	 */
	public void setupPages() {
		// Clearing first keeps a repeated call from appending a second set of three pages.
		pageViews.clear();

		View guide1 = View.inflate(activity, R.layout.splash_first, null);

		View guide2 = View.inflate(activity, R.layout.splash_two, null);

		View guide3 = View.inflate(activity, R.layout.splash_three, null);

		// Only the third page gets a click handler.
		Button startButton = (Button) guide3.findViewById(R.id.iv_start_app);

		// 设置OnClickListener监听器，当点击时跳转至SelectGameActivity
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SelectGameActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		});

		pageViews.add(guide1);
		pageViews.add(guide2);
		pageViews.add(guide3);

		GuidePagerAdapter adapter = new GuidePagerAdapter();
		viewHolder.setAdapter(adapter);
	}

	/**
	 * 指引界面适配器
	 */
	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * The same View instances are added on each call and returned as keys, which
		 * isViewFromObject matches by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}
}

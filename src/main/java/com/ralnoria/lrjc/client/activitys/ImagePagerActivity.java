/*
 * Shows a full-screen, swipeable gallery of images whose URLs and starting index arrive as intent
 * extras. onCreate builds an adapter that makes one ImageDetailFragment per URL. It attaches a
 * page listener that keeps a "current / total" label in step with the pager, then moves to the
 * start page. The page being shown is saved in onSaveInstanceState, and when the activity is
 * recreated it replaces the index from the intent.
 */
package com.ralnoria.lrjc.client.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.fragment.ImageDetailFragment;
import com.ralnoria.lrjc.client.photoView.HackyViewPager;

import java.util.ArrayList;

/**
 * 图片浏览的activity
 *         图片实现了touch imageview

 */
public class ImagePagerActivity extends FragmentActivity {
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	private HackyViewPager pager;
	private static final String STATE_POSITION_KEY = "STATE_POSITION";
	/**
	 * Starting page. It comes from EXTRA_IMAGE_INDEX (default 0) and is overwritten by the saved
	 * position when the activity is recreated.
	 */
	private int currentIndex;//当前viewpager的索引
	private TextView indicatorText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.image_detail_pager);
		currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(),urls);
		pager.setAdapter(adapter);
		indicatorText = (TextView) findViewById(R.id.indicator);
		// The label starts at page 1; with 5 URLs, for example, it is formatted from 1 and 5.
		CharSequence text = getString(R.string.viewpager_indicator, 1,
				pager.getAdapter().getCount());
		indicatorText.setText(text);
		// 更新下标
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so the second page of 5 is shown as 2 and 5.
				CharSequence text = getString(R.string.viewpager_indicator,
						position + 1, pager.getAdapter().getCount());
				indicatorText.setText(text);
			}
		});
		// Runs after the intent index is read, so a restored position wins over the one the caller
		// passed.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(STATE_POSITION_KEY);
		}
		// Set only after the listener is attached, so a change of page here can reach
		// onPageSelected.
		pager.setCurrentItem(currentIndex);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the page being viewed so onCreate can restore it.
		outState.putInt(STATE_POSITION_KEY, pager.getCurrentItem());
	}

	/**
	 * Closes the gallery; it takes a View so it can be bound as a click handler.
	 */
	public void back(View view){
		finish();
	}
	/**
	 * 图片适配器
	 *
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<String> imageUrls;

		public ImagePagerAdapter(FragmentManager fm,ArrayList<String> imageUrls) {
			super(fm);
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			// A missing URL list gives an empty pager instead of a failure.
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is made for each requested position, and the state adapter may drop
			// and rebuild fragments as the user pages.
			return ImageDetailFragment.newInstance(imageUrls.get(position));
		}

	}

}

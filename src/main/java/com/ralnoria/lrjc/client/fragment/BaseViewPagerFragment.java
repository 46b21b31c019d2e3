/*
 * Base fragment for pager pages. onCreate fills the same activity, preferences, helper and intent
 * fields as BaseFragment. Page start and page end are reported from setUserVisibleHint instead of
 * onResume and onPause, so they follow the visibility hint. The created flag makes hints that
 * arrive before onCreate report nothing.
 */
package com.ralnoria.lrjc.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnoria.game.client.util.StatisticsUtils;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.AppHelper;
import com.tendcloud.tenddata.TCAgent;

/**
 * 区别于BaseFragment只在各个ViewPager构建Fragment中使用
 * 统计正确的页面展示详情
 */
public abstract class BaseViewPagerFragment extends Fragment {
	public SharedPreferences prefs;
	public AppHelper appSession;
	public Intent intent;

	public Activity activity;
	/**
	 * Fragment 真正执行了onCreate()方法
	 * 不等于onActivityCreated()方法执行了
	 */
	protected boolean created = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
		activity = getActivity();
		prefs = activity.getSharedPreferences("com.ralnoria.lrjc.client", Context.MODE_PRIVATE);
		appSession = AppHelper.getInstance(activity);
		intent = activity.getIntent();
	}

	public void applySlideTransition() {
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_no_move);
	}

	/**
	 * 只有onCreate()执行之后才统计页面的显示与隐藏
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!created) {
			return;
		}
		if (isVisibleToUser) {
			// The first service receives getPageName(), which subclasses may override. The second
			// service always receives the simple class name.
			StatisticsUtils.onPageStart(getPageName());
			TCAgent.onPageStart(activity, getClass().getSimpleName());
		} else {
			StatisticsUtils.onPageEnd(getPageName());
			TCAgent.onPageEnd(activity, getClass().getSimpleName());
		}
	}

	/**
	 * 页面名称
	 * 例：活动详情 BuildGameFragment
	 * 今日赛事 CompetitionFragment
	 */
	public String getPageName(){
		return getClass().getSimpleName();
	}
}

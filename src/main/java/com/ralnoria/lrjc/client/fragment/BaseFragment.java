/*
 * Abstract base for fragments. onCreate stores the host activity, its private preferences store,
 * the AppHelper instance and the launching intent in public fields that subclasses read, so those
 * fields are null until onCreate has run. onResume and onPause report page start and page end to
 * two analytics services, using the concrete subclass's simple class name as the page name.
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

public abstract class BaseFragment extends Fragment {
	public SharedPreferences prefs;
	public AppHelper appSession;
	public Intent intent;

	public Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		prefs = activity.getSharedPreferences("com.ralnoria.lrjc.client", Context.MODE_PRIVATE);
		appSession = AppHelper.getInstance(activity);
		intent = activity.getIntent();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsUtils.onPageStart(getClass().getSimpleName());
		TCAgent.onPageStart(activity, getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtils.onPageEnd(getClass().getSimpleName());
		TCAgent.onPageEnd(activity, getClass().getSimpleName());
	}

	/**
	 * Sets the slide-in animation for the host activity's pending transition, so call it right
	 * after starting an activity.
	 */
	public void applySlideTransition() {
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_no_move);
	}
}

/*
 * Gives FragmentActivity screens the same setup as BaseActivity: onCreate fills the public
 * preferences, helper and intent fields and initialises DeviceUtils, and back() finishes with the
 * slide-out animation. Unlike BaseActivity, resume and pause only report session resume and pause
 * to StatisticsUtils and TCAgent. They send no per-page start or end events.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.game.client.util.DeviceUtils;
import com.tendcloud.tenddata.TCAgent;

/**
 * 基础的 FragmentActivity
 */
public class BaseFragmentActivity extends FragmentActivity {

	public SharedPreferences preferences;
	public AppHelper helper;
	public Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = getSharedPreferences("com.ralnoria.lrjc.client", MODE_PRIVATE);
		helper = AppHelper.getInstance(this);
		intent = getIntent();
		DeviceUtils.init(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.ralnoria.game.client.util.StatisticsUtils.onPause(this);
		TCAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.ralnoria.game.client.util.StatisticsUtils.onResume(this);
		TCAgent.onResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only key actions other than ACTION_UP trigger back(). The event is then consumed by
		// returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			back();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	public void back() {
		finish();
		overridePendingTransition(R.anim.slide_no_move, R.anim.slide_right_out);
	}

	public void overrideEnterAnimation() {
		// Call right after startActivity so the new screen slides in from the right while this one
		// stays still.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_no_move);
	}
}

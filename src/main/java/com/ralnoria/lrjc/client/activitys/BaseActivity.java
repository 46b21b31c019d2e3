/*
 * Base class for plain Activities. On creation it loads the app's private SharedPreferences, the
 * AppHelper singleton and the launching Intent into public fields that subclasses read, and it
 * initialises DeviceUtils. Resume and pause report page start and end, keyed by the simple class
 * name, to both StatisticsUtils and TCAgent. A back-key press and a subclass's back() call both
 * finish the screen with the same slide-out transition.
 */
package com.ralnoria.lrjc.client.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.game.client.util.DeviceUtils;
import com.tendcloud.tenddata.TCAgent;

/**
 * 基础的 Activity
 */
public class BaseActivity extends Activity {
	public SharedPreferences preferences;
	public AppHelper helper;
	public Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These fields are set only here, so a subclass must call super.onCreate before it reads
		// preferences, helper or intent.
		preferences = getSharedPreferences("com.ralnoria.lrjc.client", MODE_PRIVATE);
		helper = AppHelper.getInstance(this);
		intent = getIntent();
		DeviceUtils.init(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.ralnoria.game.client.util.StatisticsUtils.onPageStart(getClass().getSimpleName());
		com.ralnoria.game.client.util.StatisticsUtils.onResume(this);
		TCAgent.onPageStart(this, getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.ralnoria.game.client.util.StatisticsUtils.onPageEnd(getClass().getSimpleName());
		com.ralnoria.game.client.util.StatisticsUtils.onPause(this);
		TCAgent.onPageEnd(this, getClass().getSimpleName());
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
		// Any key action other than ACTION_UP triggers back(). Returning true consumes the event,
		// so the default back handling does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			back();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	public void back() {
		finish();
		// Called right after finish() so the closing transition uses these animations.
		overridePendingTransition(R.anim.slide_no_move, R.anim.slide_right_out);
	}

	public void overrideEnterAnimation() {
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_no_move);
	}
}

/*
 * Entry screen that finishes immediately after choosing the next screen. While the "isFirst" flag
 * in the "isFirstData" preferences is unset or true, it opens GuideActivity; otherwise it opens
 * HomeActivity.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页：首次启动进入引导页，之后直接进入首页
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FirstLaunchPresenter.finishFirstLaunch clears this flag once a game has been chosen.
		boolean isFirst = getSharedPreferences("isFirstData", MODE_PRIVATE)
				.getBoolean("isFirst", true);
		Intent next;
		if (isFirst) {
			next = new Intent(this, GuideActivity.class);
		} else {
			next = new Intent(this, HomeActivity.class);
			// The "update" extra is sent only on later launches, never on the first.
			next.putExtra("update", true);
		}
		startActivity(next);
		// Finishing keeps this screen out of the back stack.
		finish();
	}
}

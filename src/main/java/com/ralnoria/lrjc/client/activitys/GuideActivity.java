/*
 * First-launch guide screen; GuidePresenter supplies the view and sets up the guide pages.
 */
package com.ralnoria.lrjc.client.activitys;

import android.os.Bundle;

import app.presenter.GuidePresenter;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
	private GuidePresenter guideHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is made before setContentView because the content view comes from its view
		// holder.
		guideHelper = new GuidePresenter(this);
		setContentView(guideHelper.getViewHolder().getView());
		// The third page's start button opens SelectGameActivity.
		guideHelper.setupPages();
	}
}

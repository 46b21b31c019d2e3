/*
 * Builds the About screen by stacking a header bar and the content view that SettingsPresenter
 * supplies into the shared main layout. Clicks from both views are routed to onViewClick. Feedback
 * opens FeedbackActivity with the slide-in animation, and the back button closes the screen with
 * the slide-out animation inherited from BaseActivity.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.presenter.SettingsPresenter;

import app.gamble.AboutView;
import app.gamble.HeaderBar;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements BetListener {

	private AboutView contentView;
	private SettingsPresenter aboutPresenter;
	private HeaderBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_main);

		aboutPresenter = new SettingsPresenter(this);

		titleBar = new HeaderBar(this);
		contentView = aboutPresenter.getViewHolder();

		// Both views report to the same listener, so onViewClick tells them apart only by view id.
		contentView.setListener(this);
		titleBar.setListener(this);

		// The order of addView calls sets the vertical order, so the header bar sits above the
		// content.
		layout.addView(titleBar.getView());
		layout.addView(contentView.getView());

		titleBar.setTitle("关于");
	}

	@Override
	public void onViewClick(int id, int arg) {
		switch (id) {
		case R.id.ll_feedback:
			Intent feedback = new Intent(this, FeedbackActivity.class);
			startActivity(feedback);
			overrideEnterAnimation();
			break;
		case R.id.bt_back:
			back();
			break;
		}
	}
}

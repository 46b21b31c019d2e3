/*
 * Daily mission screen: a title bar over the presenter's mission view, with clicks from both
 * dispatched in onViewClick. Missions are loaded in onResume rather than onCreate, so the list is
 * refreshed each time the screen returns, for instance after the phone binding screen.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.gamble.HeaderBar;
import app.gamble.MissionPage;
import app.presenter.MissionPresenter;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.StatisticsUtils;

/**
 *  每日任务界面
 */
public class MissionActivity extends BaseActivity implements BetListener {

	private LinearLayout mainLayout;//主布局
	private HeaderBar titleBar;//头布局

	private MissionPresenter missionHelper;
	private MissionPage missionContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		missionHelper = new MissionPresenter(MissionActivity.this);
		missionContent = missionHelper.getViewHolder();
		titleBar = new HeaderBar(this);

		mainLayout.addView(titleBar.getView());
		mainLayout.addView(missionContent.getView());

		missionContent.setListener(this);
		titleBar.setListener(this);

		titleBar.setTitle("每日任务");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also runs when the screen is first shown, so onCreate needs no separate load.
		missionHelper.loadMissions();
	}

	@Override
	public void onViewClick(int viewId, int pos) {
		switch (viewId) {
			case R.id.btn_sign:
				missionHelper.showSignDialog();
				break;
			case R.id.bt_back://返回键
				back();
				break;
			case R.id.btn_bind://绑定
				// The same button either claims the reward or, when the presenter does not allow
				// it, sends the user to bind a phone number.
				if (missionHelper.isCheckInAllowed()) {
					missionHelper.claimReward();
				} else {
					startActivity(new Intent(this, BindPhoneNumActivity.class));
					overrideEnterAnimation();
					StatisticsUtils.trackEvent(this, "myTask_mobile");
				}
				break;
			default:
				break;
		}

	}

}

/*
 * First-launch screen where the user picks one game. Each choice button passes a fixed code to
 * FirstLaunchPresenter.finishFirstLaunch and records a statistics event. The title bar's back
 * button is hidden, so the title bar offers no way out before a choice is made.
 */
package com.ralnoria.lrjc.client.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.gamble.FirstLaunchView;
import app.gamble.HeaderBar;
import app.presenter.FirstLaunchPresenter;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.StatisticsUtils;

/**
 * 选择游戏界面
 */
public class SelectGameActivity extends BaseActivity implements BetListener {

	private HeaderBar titleBar;
	private FirstLaunchPresenter gameListHelper;
	private FirstLaunchView gameContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.ll_main);//主布局
		titleBar = new HeaderBar(this);
		gameListHelper = new FirstLaunchPresenter(this);
		gameContent = gameListHelper.getViewHolder();

		titleBar.setListener(this);
		gameContent.setListener(this);

		mainLayout.addView(titleBar.getView());
		mainLayout.addView(gameContent.getView());

		titleBar.setTitle("选择游戏");
		titleBar.setBackVisible(false);
	}

	@Override
	public void onViewClick(int viewId, int pos) {
		switch (viewId) {
		case R.id.bt_lol://LOL
			// The three buttons pass 1, 2 and 3 in turn; the presenter decides what each code
			// means.
			gameListHelper.finishFirstLaunch(1);
			StatisticsUtils.trackEvent(this, "select_lol");
			break;
		case R.id.bt_dota://DOTA2
			gameListHelper.finishFirstLaunch(2);
			StatisticsUtils.trackEvent(this, "select_dota");
			break;
		case R.id.bt_hs:
			gameListHelper.finishFirstLaunch(3);
			StatisticsUtils.trackEvent(this, "select_hs");
			break;
		default:
			break;
		}

	}
}

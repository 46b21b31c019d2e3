/*
 * Detail screen that reads the serialized period data passed as the "buildData" extra and hands it
 * to BuildDetailPresenter, whose view sits under a header bar with a rule icon. Rule clicks from
 * either the view or the header open HelpTypeActivity with the building rules. Sending chat
 * broadcasts an intent that carries a need_login flag and, when the login is valid, the typed
 * message. Both the header back button and the hardware back key close the screen only when the
 * view's canGoBack() allows it.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.presenter.BuildDetailPresenter;

import app.gamble.BuildDetailView;
import app.gamble.HeaderBar;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetailData;
import com.ralnoria.game.client.util.StatisticsUtils;

/**
 * 捕金达人详情页面
 */
public class BuildDetailActivity extends BaseFragmentActivity implements BetListener {
	private BuildDetailView view;
	private BuildDetailPresenter presenter;
	private LinearLayout layout;
	private HeaderBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		layout = (LinearLayout) findViewById(R.id.ll_main);

		presenter = new BuildDetailPresenter(this);

		titleBar = new HeaderBar(this);
		view = presenter.getView();

		layout.addView(titleBar.getView());
		layout.addView(view.getView());

		titleBar.setListener(this);
		view.setListener(this);
		titleBar.setTitle("捕金达人");
		titleBar.setRightIcon(R.mipmap.help_rule);

		// This is null if the extra is absent, and the value goes straight to showDetail.
		TResResultPeriodDetailData buildData = (TResResultPeriodDetailData) intent.getSerializableExtra("buildData");

		presenter.showDetail(buildData);
		// Keeps the keyboard hidden on entry and resizes the window when the keyboard does open.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}


	@Override
	public void onViewClick(int id, int arg) {
		switch (id) {
			case R.id.iv_rule:
			case R.id.ib_right:
				Intent ruleIntent = new Intent(this, HelpTypeActivity.class);
				ruleIntent.putExtra("type", "rule_building");
				ruleIntent.putExtra("title", "竞猜规则");
				startActivity(ruleIntent);
				overrideEnterAnimation();
				StatisticsUtils.trackEvent(this, "gold_rule");

				break;
			case R.id.btn_send:
				// A receiver of this action reads need_login. The message is added only when the
				// login has not expired.
				Intent sendChatIntent = new Intent("com.ralnoria.lrjc.client.building.detail.sendchatdata");

				if (presenter.isLoginExpired()) {
					sendChatIntent.putExtra("need_login", true);
				} else {
					sendChatIntent.putExtra("need_login", false);
					sendChatIntent.putExtra("msg", view.getInputText());
					// The text has already been read into the intent, so clearing the input here
					// does not lose the outgoing message.
					view.clearInput();

					StatisticsUtils.trackEvent(this, "gold_chat_send");
				}

				sendBroadcast(sendChatIntent);

				break;
			case R.id.bt_back:
				// When canGoBack() is false the press does nothing.
				if (view.canGoBack()) {
					back();
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The back key is still consumed (result stays true) even when canGoBack() blocks closing,
		// so the base handler never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			if (view.canGoBack()) {
				back();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}

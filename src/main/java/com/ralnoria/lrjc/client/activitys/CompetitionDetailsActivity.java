/*
 * Match-guessing screen for the match_id passed in the intent. CompetitionLivePage builds the page
 * view, and this activity also acts as its LiveChecker by reporting whether the live view, rather
 * than chat, is showing. The flag starts true. The go-to-chat button broadcasts a gotochat action,
 * swaps the go-to-chat button for the send box and clears the flag; a received gotolive broadcast
 * swaps them back and sets it again. Sending chat needs a valid login, otherwise LoginActivity
 * opens. On destroy the receiver is unregistered and the presenter's quitGroup is called.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import app.presenter.CompetitionLivePage;

import app.gamble.HeaderBar;
import app.gamble.MatchDetailPage;

import listener.BetListener;

import com.ralnoria.lrjc.client.Permissions;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.StatisticsUtils;

public class CompetitionDetailsActivity extends BaseFragmentActivity implements MatchDetailPage.LiveChecker, BetListener {
	private CompetitionLivePage presenter;
	private LinearLayout layout;
	private MatchDetailPage view;
	/**
	 * The page reads this through isLive(). Only the gotochat click and the gotolive receiver
	 * change it.
	 */
	private boolean liveShown = true;
	private HeaderBar titleBar;
	private InputMethodManager inputMethodManager;

	private BroadcastReceiver goToLiveReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts from senders holding the app permission reach this receiver, as set
			// at registration in onCreate.
			view.setGotoChatVisibility(View.VISIBLE);
			view.setSendMessageVisibility(View.GONE);

			liveShown = true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		layout = (LinearLayout) findViewById(R.id.ll_main);
		// Kept for hideKeyboard, which runs when the emoticon panel opens.
		inputMethodManager = (InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE));

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		String matchId = intent.getStringExtra("match_id");

		// This activity is passed as both the first and the last argument, and it implements
		// MatchDetailPage.LiveChecker.
		presenter = new CompetitionLivePage(this, matchId, this);

		view = presenter.getPageView();
		titleBar = new HeaderBar(this);

		view.setListener(this);
		titleBar.setListener(this);

		layout.addView(titleBar.getView());
		layout.addView(view.getView());
		titleBar.setTitle("赛事竞猜");
		titleBar.setRightIcon(R.mipmap.help_rule);

		IntentFilter goToLiveFilter = new IntentFilter("com.ralnoria.lrjc.client.competition.detail.gotolive");
		registerReceiver(goToLiveReceiver, goToLiveFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(goToLiveReceiver);
		presenter.quitGroup();
	}

	@Override
	public void onViewClick(int id, int arg) {
		switch (id) {
			case R.id.iv_rule:
			case R.id.ib_right:
				Intent rule = new Intent(this, HelpTypeActivity.class);
				rule.putExtra("type", "rule_competion");
				rule.putExtra("title","竞猜规则");
				startActivity(rule);
				overrideEnterAnimation();
				break;
			case R.id.iv_emoticons_normal:
				// Opening the emoticon panel swaps the normal icon for the checked one and then
				// hides the keyboard.
				view.setMoreVisibility(View.VISIBLE);
				view.setEmoticonNormalVisibility(View.GONE);
				view.setEmoticonCheckedVisibility(View.VISIBLE);

				hideKeyboard();

				break;
			case R.id.iv_emoticons_checked:
				// Closing reverses the three visibility changes and does not reshow the keyboard.
				view.setMoreVisibility(View.GONE);
				view.setEmoticonNormalVisibility(View.VISIBLE);
				view.setEmoticonCheckedVisibility(View.GONE);

				break;
			case R.id.btn_send:
				if (presenter.isLoginExpired()) {
					// With an expired login nothing is sent and the input is kept. The user is
					// taken to the login screen.
					Intent i = new Intent(this, LoginActivity.class);
					startActivity(i);
					overrideEnterAnimation();
				} else {
					presenter.sendChatMessage();
					view.clearInput();

					StatisticsUtils.trackEvent(this, "match_chat_send");
				}
				break;
			case R.id.btn_gotochat:
				Intent i = new Intent("com.ralnoria.lrjc.client.competition.detail.gotochat");
				// Tells listeners to switch to chat, then swaps the buttons and clears
				// liveShown. The gotolive broadcast reverses this.
				sendBroadcast(i);

				view.setGotoChatVisibility(View.GONE);
				view.setSendMessageVisibility(View.VISIBLE);

				liveShown = false;

				StatisticsUtils.trackEvent(this, "match_chat_enter");
				break;
			case R.id.bt_back:
				back();
				break;
		}
	}

	@Override
	public boolean isLive() {
		return liveShown;
	}

	private void hideKeyboard() {
		// 隐藏输入法
		int mode = getWindow().getAttributes().softInputMode;
		// The window token comes from the focused view, so hiding is skipped when nothing has
		// focus or the soft input mode equals SOFT_INPUT_STATE_HIDDEN.
		if (mode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}

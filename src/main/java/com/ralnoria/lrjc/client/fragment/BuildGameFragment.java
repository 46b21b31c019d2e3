/*
 * Betting page of a period detail. onCreateView builds a BuildPeriodPresenter and passes itself as
 * a listener. It then embeds the chat view, loads data and shows the period detail from the
 * activity intent. A receiver for the chat SDK's new-message broadcast forwards each message to
 * the presenter. The bet button leads to one of three things: the latest period, the login screen,
 * or a bet submission. The dialog's confirm button opens the charge screen, and an OK result from
 * login or charge makes the presenter reload its chat group.
 */
package com.ralnoria.lrjc.client.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.dialog.CommonDialog;

import app.gamble.ChatView;

import app.presenter.BuildPeriodPresenter;

import listener.BetListener;
import listener.PeriodListener;

import com.ralnoria.lrjc.client.Permissions;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.ChargeActivity;
import com.ralnoria.lrjc.client.activitys.LoginActivity;
import com.ralnoria.lrjc.client.app.Constants;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetailData;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.lrjc.client.widget.StickyNavLayout;
import com.easemob.chat.EMChatManager;

/**
 * 竞猜活动详情-竞猜玩法页面
 * 
 * **/
@SuppressLint("ValidFragment")
public class BuildGameFragment extends BaseViewPagerFragment implements CommonDialog.CommonDialogListener, BetListener {
	/**
	 * Request code for the charge screen started from sure(). onActivityResult checks it only when
	 * the code is not Constants.REQUEST_CODE.
	 */
	private final int chargeRequestCode = 2222;
	private LinearLayout container;
	private BuildPeriodPresenter presenter;
	private ChatView gameView;
	private MessageReceiver messageReceiver;

	private StickyNavLayout navLayout;
	private PeriodListener periodListener;

	public BuildGameFragment() {
	}

	public BuildGameFragment(StickyNavLayout navLayout, PeriodListener periodListener) {
		this.navLayout = navLayout;
		this.periodListener = periodListener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		messageReceiver = new MessageReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 5, together with abortBroadcast in MessageReceiver, keeps lower-priority
		// receivers from getting new-message broadcasts while this page is registered.
		intentFilter.setPriority(5);
		activity.registerReceiver(messageReceiver, intentFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, null);
		this.container = (LinearLayout) view.findViewById(R.id.ll_main);
		
		presenter = new BuildPeriodPresenter(activity, periodListener, this);
		gameView = presenter.getChatView();
		gameView.setListener(this);

		this.container.addView(gameView.getView());

		// Data loading starts before the buildData detail is shown. A missing extra reaches
		// showPeriodDetail as null.
		presenter.loadData();

		TResResultPeriodDetailData buildData = (TResResultPeriodDetailData) intent.getSerializableExtra("buildData");
		presenter.showPeriodDetail(buildData);
		return view;
	}

	@Override
	public void onViewClick(int viewID, int position) {
		Intent intent;
		switch (viewID) {
		case R.id.et_gold:
			navLayout.scrollToContent();
			break;
		case R.id.bt_gold:
			// Checks run in order. A finished period opens the latest one, and an expired login
			// opens the login screen for a result. Only otherwise is the bet submitted and the
			// gold_bet event tracked.
			if (presenter.isFinished()) {
				// 当期赛事已结束
				presenter.openLatestPeriod();
				return;
			}
			// 未登录显示登陆页面
			if (presenter.isLoginExpired()) {
				intent = new Intent(activity, LoginActivity.class);
				startActivityForResult(intent, Constants.REQUEST_CODE);
				applySlideTransition();
				return;
			}
			// 当期赛事投注
			presenter.submitBet();
			StatisticsUtils.trackEvent(activity, "gold_bet");
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.showUserMessage();
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.saveMessages();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown and leaves the chat group, then unregisters the receiver registered
		// in onActivityCreated.
		presenter.stopCountdown();
		presenter.exitChatGroup();

		activity.unregisterReceiver(messageReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// After a login, the presenter enters the chat group with true and reloads it. After
		// charging, it only reloads the chat group. Results that are not OK do nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Constants.REQUEST_CODE) {
				presenter.enterChatGroup(true);
				presenter.loadChatGroup();
			} else if (requestCode == chargeRequestCode){
				presenter.loadChatGroup();
			}
		}
	}

	/**
	 * Dismissing the dialog needs no action here.
	 */
	@Override
	public void cancle() {

	}

	@Override
	public void sure() {
		Intent intent = new Intent(activity, ChargeActivity.class);
		startActivityForResult(intent, chargeRequestCode);
		applySlideTransition();
	}

	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
			presenter.onReceiveMessage(context, intent);
		}
	}
}

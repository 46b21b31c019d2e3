/*
 * Home list page. onCreateView creates a BuildListPresenter, appends its summary view and then its
 * pull list view to the container, and starts loading. A receiver for the bujin action is
 * registered in onActivityCreated and unregistered in onDestroy. It makes the presenter call
 * requestDetail with an empty string. Each resume asks the presenter to check whether a period is
 * open.
 */
package com.ralnoria.lrjc.client.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.gamble.BuildListView;
import app.gamble.HistoryView;

import app.presenter.BuildListPresenter;

import listener.BetListener;

import com.ralnoria.lrjc.client.Permissions;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.HelpTypeActivity;
import com.ralnoria.game.client.util.StatisticsUtils;

/**
 * 主页面盘面页-竞猜活动列表
 * 
 * **/
public class BuildFragment extends BaseViewPagerFragment implements BetListener {
	private LinearLayout container;
	private BuildListPresenter presenter;
	private BuildListView winnersView;
	private HistoryView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, null);
		this.container = (LinearLayout) view.findViewById(R.id.ll_main);

		presenter = new BuildListPresenter(activity);
		winnersView = presenter.getView();
		listView = presenter.getPullView();
		winnersView.setListener(this);
		listView.setListener(this);

		this.container.addView(winnersView.getView());
		this.container.addView(listView.getView());

		presenter.loadData();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		IntentFilter filter = new IntentFilter("com.ralnoria.lrjc.client.bujin");
		// Registered with the push-message permission, so only broadcasters holding it can trigger
		// requestDetail.
		activity.registerReceiver(awardReceiver, filter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
	}

	private BroadcastReceiver awardReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			presenter.requestDetail("");
		}
	};

	@Override
	public void onViewClick(int viewID, int position) {
		Intent intent;
		switch (viewID) {
		// The award view opens the help screen in its new_award mode with a fixed title and
		// records the newWin_share event. The network error view makes the presenter reload.
		case R.id.ll_award_view:
			intent = new Intent(activity, HelpTypeActivity.class);
			intent.putExtra("type", "new_award");
			intent.putExtra("title", "最新获奖");
			activity.startActivity(intent);
			applySlideTransition();
			StatisticsUtils.trackEvent(activity, "newWin_share");
			break;
		case R.id.ll_net_error:
			presenter.reload();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, which comes after onCreateView has created
		// the presenter.
		presenter.checkPeriodOpen();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(awardReceiver);
	}
}

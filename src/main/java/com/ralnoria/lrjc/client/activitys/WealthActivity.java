/*
 * Income and spending record screen built from a title bar, the record list and the view from
 * getPullView, with the list and that view supplied by ChargeListPresenter. Data is requested once
 * in onCreate. After that, clicks can reload it after a network error, exchange gold, or open the
 * charge screen. Any return from the charge screen refreshes the user info and shows the
 * refreshing state.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.gamble.ChargeListView;
import app.gamble.HeaderBar;
import app.gamble.HistoryView;
import app.presenter.ChargeListPresenter;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.app.Constants;
import com.ralnoria.game.client.util.StatisticsUtils;

/**
 *
 * 财富activity
 */
public class WealthActivity extends BaseActivity implements BetListener {
	private ChargeListPresenter accountHelper;//处理账户的类
	private ChargeListView recordContent;//充值与消费布局
	private HistoryView footerHelper;//充值与消费头部

	private HeaderBar titleBar;//标题布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);//获取主布局
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		accountHelper = new ChargeListPresenter(this);
		titleBar = new HeaderBar(this);
		recordContent = accountHelper.getView();
		// Both views belong to the presenter, so they are taken from it after it is created;
		// clicks from all three views land in onViewClick.
		footerHelper = accountHelper.getPullView();

		titleBar.setListener(this);
		recordContent.setListener(this);//监听器
		footerHelper.setListener(this);

		mainLayout.addView(titleBar.getView());
		mainLayout.addView(recordContent.getView());
		mainLayout.addView(footerHelper.getView());

		titleBar.setTitle("收支记录");//设置充值消费记录
		accountHelper.loadData();//请求数据
	}

	@Override
	public void onViewClick(int viewId, int pos) {
		switch (viewId) {
		case R.id.bt_back://返回键
			back();
			break;
		case R.id.bt_charge://充值按钮
			// Started for a result so that onActivityResult can refresh the data when the charge
			// screen closes.
			startActivityForResult(new Intent(this, ChargeActivity.class), Constants.REQUEST_CODE);
			overrideEnterAnimation();

			StatisticsUtils.trackEvent(this, "goldRecord_recharge");
			break;
		case R.id.bt_excharge://兑换
			accountHelper.exchangeGold();
			StatisticsUtils.trackEvent(this, "goldRecord_changeGold");
			break;
		case R.id.ll_net_error://网络异常的刷新按钮
			accountHelper.reload();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches on the request code alone, so the refresh happens whether or not the charge
		// screen reports success.
		if (requestCode == Constants.REQUEST_CODE) {
			accountHelper.requestUserInfo();
			footerHelper.setRefreshing(true);
		}
	}
}

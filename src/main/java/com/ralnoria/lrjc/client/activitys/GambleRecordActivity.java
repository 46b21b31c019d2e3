/*
 * Bet-record screen that stacks a header bar, a record view and a history list, all from one
 * GambleRecordPage presenter. Once the views are attached it asks the presenter to load data.
 * Clicks from all three views come back through onViewClick: the get button opens the shop, the
 * network error panel asks for a reload, and the back button leaves. Returning from the shop makes
 * the presenter request the prize data again.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.presenter.GambleRecordPage;

import app.gamble.GamblePrizePage;
import app.gamble.HeaderBar;
import app.gamble.HistoryView;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.app.Constants;

/**
 * 竞猜记录
 */
public class GambleRecordActivity extends BaseActivity implements
		BetListener {
	private LinearLayout ll_main;
	private GambleRecordPage frameFactory;
	private HeaderBar mTitleBar;
	private GamblePrizePage detailsFrame;
	private HistoryView historyFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		frameFactory = new GambleRecordPage(this);
		mTitleBar = new HeaderBar(this);
		detailsFrame = frameFactory.getRecordView();
		historyFrame = frameFactory.getListView();
		mTitleBar.setListener(this);
		// All three views share this activity as listener, so ids from any of them arrive in the
		// same switch.
		detailsFrame.setListener(this);
		historyFrame.setListener(this);
		ll_main.addView(mTitleBar.getView());
		ll_main.addView(detailsFrame.getView());
		ll_main.addView(historyFrame.getView());

		mTitleBar.setTitle("竞猜记录");
		frameFactory.loadData();
	}

	@Override
	public void onViewClick(int viewId,int pos) {
		Intent intent;
		switch (viewId) {
		case R.id.btn_get:
			intent = new Intent(this, ShopActivity.class);
			// ShopActivity receives the extra "type" set to "award" together with the query string
			// built by buildPrizeQuery.
			intent.putExtra("type", "award");
			intent.putExtra("param", frameFactory.buildPrizeQuery());
			// The request code must match the check in onActivityResult.
			startActivityForResult(intent, Constants.REQUEST_CODE);
			overrideEnterAnimation();
			break;
		case R.id.bt_back:
			back();
			break;
		case R.id.ll_net_error:
			frameFactory.reload();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Constants.REQUEST_CODE) {
			// Any result for this request, including a cancelled one, triggers requestBigPrize(true).
			frameFactory.requestBigPrize(true);
		}
	}

}

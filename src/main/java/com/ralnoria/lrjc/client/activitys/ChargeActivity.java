/*
 * Top-up screen. WeixinPayPresenter provides the payment view, and clicks on its three payment
 * rows call showPayChoice, payWithWeixin or payWithYLPay. Results arrive in two ways. A WeChat-pay
 * broadcast, accepted only from senders holding the app permission, forwards its msg to
 * confirmCharge. onActivityResult reads a pay_result extra, confirms on success and shows a toast
 * on fail or cancel. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ralnoria.lrjc.client.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.presenter.WeixinPayPresenter;

import app.gamble.ChargeView;
import app.gamble.HeaderBar;

import listener.BetListener;

import com.ralnoria.lrjc.client.Permissions;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.ToastUtils;

/**
 * 充值页面
 */
public class ChargeActivity extends BaseActivity implements BetListener {
	private LinearLayout layout;
	private ChargeView view;
	private WeixinPayPresenter presenter;
	private HeaderBar titleBar;
	// 微信支付结果广播
	private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The message, null if the extra is missing, is passed unchanged to confirmCharge.
			String msg = intent.getStringExtra("msg");
			presenter.confirmCharge(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_base);

		layout = (LinearLayout) findViewById(R.id.ll_main);

		titleBar = new HeaderBar(this);
		presenter = new WeixinPayPresenter(this);
		view = presenter.getPayView();

		titleBar.setListener(this);
		view.setListener(this);

		layout.addView(titleBar.getView());
		layout.addView(view.getView());

		titleBar.setTitle("充值");

		IntentFilter filter = new IntentFilter("com.weixinpay.finish");
		registerReceiver(payResultReceiver, filter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
	}

	@Override
	public void onViewClick(int id, int arg) {
		switch (id) {
			case R.id.ll_zfb:
				presenter.showPayChoice();

				break;
			case R.id.ll_wx:
				presenter.payWithWeixin();

				break;
			case R.id.ll_yl:
				presenter.payWithYLPay();

				break;
			case R.id.bt_back:
				back();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate. Without it the receiver would stay
		// registered after the activity is gone.
		unregisterReceiver(payResultReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A result that carries no intent is ignored entirely.
		if (intent != null) {
			// Matching ignores case: "SUCCESS" confirms the charge, while any value other than
			// success, fail or cancel produces no feedback.
			String payResult = intent.getExtras().getString("pay_result");
			if (payResult.equalsIgnoreCase("success")) {
				presenter.confirmCharge("充值成功，即将到账");
			} else if (payResult.equalsIgnoreCase("fail")) {
				ToastUtils.showToast(this, "支付失败");
			} else if (payResult.equalsIgnoreCase("cancel")) {
				ToastUtils.showToast(this, "取消支付");
			}
		}
	}
}

package com.ralnoria.lrjc.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnoria.game.client.util.ToastUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：WeChat starts this screen with its answer to a pay request. A paid order goes on to
 * the recharge screen as the "com.weixinpay.finish" broadcast (extra "msg"); a failed or cancelled
 * one is told in a toast. Then this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "", false);
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				Intent finish = new Intent("com.weixinpay.finish");
				finish.putExtra("msg", "充值成功，即将到账");
				sendBroadcast(finish);
			} else if (resp.errCode == -2) {
				ToastUtils.showToast(getApplicationContext(), "取消支付");
			} else {
				ToastUtils.showToast(getApplicationContext(), "支付失败");
			}
		}
	}
}

/*
 * Receives WeChat's answer to a sign-in request and passes it on as a broadcast to the login
 * screen. Each intent that arrives, at creation or through onNewIntent, goes to the WeChat API,
 * which calls back onResp, and the screen finishes straight away, so it never shows.
 */
package com.ralnoria.lrjc.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.presenter.LoginPresenter;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调：WeChat starts this screen with its answer to a sign-in; the answer goes on to the login
 * screen as LoginPresenter.ACTION_WEIXIN_LOGIN and this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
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
		// Replacing the stored intent keeps getIntent pointing at the newest answer, not the one
		// the screen was first started with.
		setIntent(intent);
		api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only sign-in answers are forwarded; any other kind of response is dropped without a
		// broadcast.
		if (resp instanceof SendAuth.Resp) {
			Intent login = new Intent(LoginPresenter.ACTION_WEIXIN_LOGIN);
			login.putExtra("errCode", resp.errCode);
			login.putExtra("code", ((SendAuth.Resp) resp).code);
			login.putExtra("open_id", resp.openId);
			sendBroadcast(login);
		}
	}
}

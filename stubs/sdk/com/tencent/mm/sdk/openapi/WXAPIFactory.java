// Stand-in for the WeChat SDK's WXAPIFactory: no WeChat app here. The IWXAPI it makes plays the WeChat app of this
// device, with a WeChat user signed in (openId): it answers a sign-in request (SendAuth.Req) at once as a user who
// allows it, by starting the app's <package>.wxapi.WXEntryActivity with a SendAuth.Resp in the extras, as WeChat does.
// Pay part: it supports pay and answers a pay request (PayReq) at once by starting the app's
// <package>.wxapi.WXPayEntryActivity with a PayResp in the extras. Billing: no money moves here, so the answer is always
// "not paid" (errCode -1); only test code may set paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
	/** The open id of the WeChat user signed in on this device. */
	public static String openId = "wx_open_10003";

	/** The API level of the WeChat app played here: 0x22000001, the first that pays. */
	public static final int SUPPORT_API = 0x22000001;

	/** Whether a pay request is answered as paid. For tests only; the app never sets it. */
	public static boolean paid = false;

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return SUPPORT_API;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				BaseResp resp;
				String entry;
				if (req instanceof SendAuth.Req) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.errCode = BaseResp.ErrCode.ERR_OK;
					auth.code = UUID.randomUUID().toString().replace("-", "");
					auth.state = ((SendAuth.Req) req).state;
					auth.openId = openId;
					resp = auth;
					entry = ".wxapi.WXEntryActivity";
				} else if (req instanceof PayReq) {
					PayResp pay = new PayResp();
					pay.errCode = paid ? 0 : -1;
					pay.prepayId = ((PayReq) req).prepayId;
					resp = pay;
					entry = ".wxapi.WXPayEntryActivity";
				} else {
					return false;
				}
				resp.transaction = req.transaction;
				Bundle extras = new Bundle();
				resp.toBundle(extras);
				String pkg = context.getPackageName();
				context.startActivity(new Intent().setClassName(pkg, pkg + entry).putExtras(extras)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				int type = intent.getIntExtra("_wxapi_command_type", 0);
				if (type == SendAuth.COMMAND_SENDAUTH) {
					handler.onResp(new SendAuth.Resp(intent.getExtras()));
				} else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
					handler.onResp(new PayResp(intent.getExtras()));
				} else {
					return false;
				}
				return true;
			}
		};
	}
}

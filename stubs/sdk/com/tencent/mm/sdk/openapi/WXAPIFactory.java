// Stand-in for the WeChat SDK's WXAPIFactory, pay part: no WeChat app here. The IWXAPI it makes plays an installed WeChat
// app that supports pay: it answers a pay request (PayReq) at once by starting the app's <package>.wxapi.WXPayEntryActivity
// with a PayResp in the extras, as WeChat does. Billing: no money moves here, so the answer is always "not paid" (errCode
// -1); only test code may set paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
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
				if (!(req instanceof PayReq)) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = paid ? 0 : -1;
				resp.prepayId = ((PayReq) req).prepayId;
				resp.transaction = req.transaction;
				Bundle extras = new Bundle();
				resp.toBundle(extras);
				String pkg = context.getPackageName();
				context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity").putExtras(extras)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
					return false;
				}
				handler.onResp(new PayResp(intent.getExtras()));
				return true;
			}
		};
	}
}

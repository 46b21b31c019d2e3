// Stand-in for the UnionPay payment plug-in's UPPayAssistEx: no plug-in here. startPay opens the stand-in cashier
// (com.unionpay.uppay.PayActivity) for the transaction number with startActivityForResult, as the plug-in does; its
// answer comes back to the caller's onActivityResult as the "pay_result" extra. The plug-in counts as installed.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = -1;

	public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		if (!(context instanceof Activity)) {
			return PLUGIN_NOT_FOUND;
		}
		Intent pay = new Intent(context, PayActivity.class);
		pay.putExtra("paydata", orderInfo);
		pay.putExtra("mode", mode);
		((Activity) context).startActivityForResult(pay, 10);
		return PLUGIN_VALID;
	}

	public static boolean installUPPayPlugin(Context context) {
		return true;
	}
}

// Stand-in for the Alipay SDK's PayTask: no Alipay here. pay() plays the Alipay cashier for an order (from the app's
// server) and answers at once in Alipay's form, resultStatus={..};memo={..};result={..}. Billing: no money moves here,
// so the answer is always "not paid" (resultStatus 4000); only test code may set paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Whether an order is answered as paid. For tests only; the app never sets it. */
	public static boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** Called off the main thread, as the real one must be. */
	public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}

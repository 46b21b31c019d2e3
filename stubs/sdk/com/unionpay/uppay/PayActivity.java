// Stand-in for the UnionPay plug-in's cashier screen: it answers at once with the "pay_result" extra. Billing: no money
// moves here, so the answer is always "fail"; only test code may set paid ("success").
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	/** Whether a payment is answered as paid. For tests only; the app never sets it. */
	public static boolean paid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "fail"));
		finish();
	}
}

/*
 * Password-reset screen: a header bar above the reset form, which comes from a PhoneBindPage
 * presenter. Clicks from the form and the header come back to onViewClick. The code button asks
 * the presenter to send a code. The complete button validates the form locally and only then asks
 * the presenter to reset the password. The presenter's countdown is stopped when the activity is
 * destroyed.
 */
package com.ralnoria.lrjc.client.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.presenter.PhoneBindPage;

import app.gamble.ForgetPasswordPage;
import app.gamble.HeaderBar;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.PhoneUtil;
import com.ralnoria.game.client.util.ToastUtils;

/**
 * 找回密码
 */
public class ForgetPasswordActivity extends BaseActivity implements
		BetListener {
	private LinearLayout ll_main;
	private ForgetPasswordPage forgetPasswordFrame;
	private PhoneBindPage phoneBindPage;
	private HeaderBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		phoneBindPage = new PhoneBindPage(this);
		forgetPasswordFrame = phoneBindPage.getPhoneView();
		titleBar = new HeaderBar(this);
		forgetPasswordFrame.setListener(this);
		titleBar.setListener(this);
		titleBar.setTitle("忘记密码");
		ll_main.addView(titleBar.getView());
		ll_main.addView(forgetPasswordFrame.getView());
	}

	@Override
	public void onViewClick(int viewId,int pos) {
		switch (viewId) {
		case R.id.tv_obtain_code:
			phoneBindPage.sendCode("1");
			break;
		case R.id.btn_complete:
			// Checks run in the order code, password, phone, and only the first failure is shown.
			// For example, code "123" has 3 characters and toasts the code error even if the
			// password is also invalid.
			if (!TextUtils.isEmpty(forgetPasswordFrame.getCode())
					&& forgetPasswordFrame.getCode().length() >= 4) {
				// The password must be 6 to 12 characters inclusive, so "abcdef" passes and a
				// 13-character password fails.
				if (!TextUtils.isEmpty(forgetPasswordFrame.getPassword())
						&& forgetPasswordFrame.getPassword().length() >= 6
						&& forgetPasswordFrame.getPassword().length() <= 12) {
					if (PhoneUtil.isMobileNumber(forgetPasswordFrame.getPhone())) {
						// Reads phone, code and password again from the form at the moment of the
						// call, so these are the values that were just validated.
						phoneBindPage.resetPassword(
								forgetPasswordFrame.getPhone(),
								forgetPasswordFrame.getCode(),
								forgetPasswordFrame.getPassword());
					} else {
						ToastUtils.showDurationToast(this, "手机号格式有误", Toast.LENGTH_LONG);
					}
				} else {
					ToastUtils.showDurationToast(this, "密码格式有误", Toast.LENGTH_LONG);
				}
			} else {
				ToastUtils.showDurationToast(this, "验证码格式有误", Toast.LENGTH_LONG);
			}
			break;
		case R.id.bt_back:
			back();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy so the presenter's countdown no longer runs once the
		// screen is gone.
		phoneBindPage.stopCountdown();
		super.onDestroy();
	}
}

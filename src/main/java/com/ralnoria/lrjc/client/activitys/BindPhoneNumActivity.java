/*
 * Screen for binding a phone number. PhoneBindPage supplies the form view, and the form's code and
 * complete buttons, plus the header's back button, reach onViewClick. Completing checks the
 * verification code, the password and the phone number locally, in that order, and shows a toast
 * for the first failure instead of calling the presenter. Only when all three pass does it call
 * bindPhone and log a statistics event. Destroying the screen stops the presenter's countdown.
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
import com.ralnoria.game.client.util.StatisticsUtils;

// 手机号绑定 Activity
public class BindPhoneNumActivity extends BaseActivity implements BetListener {
    private PhoneBindPage presenter;
    private LinearLayout layout;
    private HeaderBar titleBar;
    private ForgetPasswordPage phoneForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        layout = (LinearLayout) findViewById(R.id.ll_main);

        presenter = new PhoneBindPage(this);

        phoneForm = presenter.getPhoneView();
        titleBar = new HeaderBar(this);

        phoneForm.setListener(this);
        titleBar.setListener(this);

        titleBar.setTitle("绑定手机号");

        layout.addView(titleBar.getView());
        layout.addView(phoneForm.getView());
    }

    @Override
    public void onViewClick(int id, int arg) {
        switch (id) {
            case R.id.tv_obtain_code:
                presenter.sendCode("2");
                break;
            case R.id.btn_complete:
                // The code must have at least 4 characters: "123" fails and "1234" passes. Each
                // failing check breaks out of the switch, so the later checks and bindPhone are
                // skipped.
                if (TextUtils.isEmpty(phoneForm.getCode()) || phoneForm.getCode().length() < 4) {
                    ToastUtils.showDurationToast(this, "验证码格式有误", Toast.LENGTH_LONG);
                    break;
                }

                // The password length must be 6 to 12 inclusive: "abcde" (5) and a 13-character
                // string both fail.
                if (TextUtils.isEmpty(phoneForm.getPassword()) ||
                        phoneForm.getPassword().length() < 6 || phoneForm.getPassword().length() > 12) {
                    ToastUtils.showDurationToast(this, "密码格式有误", Toast.LENGTH_LONG);
                    break;
                }

                if (!PhoneUtil.isMobileNumber(phoneForm.getPhone())) {
                    ToastUtils.showDurationToast(this, "手机号格式有误", Toast.LENGTH_LONG);
                    break;
                }

                presenter.bindPhone(phoneForm.getPhone(), phoneForm.getCode(), phoneForm.getPassword());

                // The event is logged only on the path where all local checks passed and bindPhone
                // was called.
                StatisticsUtils.trackEvent(this, "myTask_mobile_complete");

                break;
            case R.id.bt_back:
                back();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's countdown together with the screen, before the base teardown runs.
        presenter.stopCountdown();
        super.onDestroy();
    }
}

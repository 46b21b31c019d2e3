/*
 * Drives the recharge screen through each payment channel and plays the outside app's answer the
 * way Android would deliver it. The WeChat reply arrives as a started WXPayEntryActivity, the
 * UnionPay cashier's answer as an activity result, and the Alipay answer needs no screen, so the
 * test only waits for its outcome. Static paid flags on the SDK classes choose the answer, and the
 * @After hook sets them back. ServerRule supplies the login and waitFor, which lets work running
 * off the test thread finish before the checks.
 */
package com.ralnoria.lrjc.client.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.lrjc.client.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ServerRule;

/**
 * J30-J32: recharging by WeChat Pay, Alipay and UnionPay. The billing stand-ins answer unpaid; only
 * these tests set them to paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void unpaid() {
        // The flags are static, so without this reset a paid test would leave later tests paid.
        WXAPIFactory.paid = false;
        PayTask.paid = false;
        PayActivity.paid = false;
    }

    private static ChargeActivity open(String amount) {
        // Logs in first, because a logged-out WeChat Pay click opens LoginActivity instead, as the
        // last test checks.
        ServerRule.login("13800000001", "123456");
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_charge_amount)).setText(amount);
        return activity;
    }

    /** Plays the WeChat app's answer: the screen it started with the answer, as Android would. */
    private static void answerWeixin() {
        Application app = RuntimeEnvironment.getApplication();
        // The reply screen is not started during the click itself, so the test polls until a
        // started activity is queued.
        ServerRule.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Any activity other than the reply screen fails here.
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the reply screen with the answer intent runs its lifecycle, which passes the
        // result on to the recharge screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    }

    /** Plays Android handing the UnionPay cashier's result back to the recharge screen. */
    private static void answerUnionPay(ChargeActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ServerRule.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        // The cashier is built from the requested intent and sets its result according to
        // PayActivity.paid. That result code and data are then handed back through receiveResult.
        Activity cashier = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        shadow.receiveResult(pay.intent, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
    }

    @Test
    public void weixinPayIsToldNotPaid() {
        ChargeActivity activity = open("6");
        activity.findViewById(R.id.ll_wx).performClick();
        answerWeixin();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // After a failed payment the screen stays open, so the user can pick again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alipayIsToldNotPaid() {
        ChargeActivity activity = open("6");
        activity.findViewById(R.id.ll_zfb).performClick();
        // No outside screen is played for Alipay. The answer arrives without help, so the test
        // waits for the toast.
        ServerRule.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unionPayIsToldNotPaid() {
        ChargeActivity activity = open("6");
        activity.findViewById(R.id.ll_yl).performClick();
        answerUnionPay(activity);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWeixinOrderThatFailsBeforeSendingLetsTheNextOneGo() {
        ChargeActivity activity = open("6");
        // login returns the login it stored. Replacing it with a login whose data is null makes
        // the first click fail before any request; the real login is then put back so the second
        // click must get through to the reply screen.
        TResResultLogin login = ServerRule.login("13800000001", "123456"), noData = new TResResultLogin();
        noData.setData(null);
        ServerRule.save("login", noData); // a login kept without its data
        activity.findViewById(R.id.ll_wx).performClick();
        ServerRule.save("login", login);
        activity.findViewById(R.id.ll_wx).performClick();
        answerWeixin();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrZeroAmountOrdersNothing() throws InterruptedException {
        // Six clicks, two amounts across three channels, each of which must be refused with no
        // toast and no started activity.
        ChargeActivity activity = open("");
        for (String amount : new String[]{"", "0"}) {
            ((EditText) activity.findViewById(R.id.et_charge_amount)).setText(amount);
            activity.findViewById(R.id.ll_wx).performClick();
            activity.findViewById(R.id.ll_zfb).performClick();
            activity.findViewById(R.id.ll_yl).performClick();
        }
        // The pause gives any request the clicks might have started time to answer before the
        // checks that none did.
        Thread.sleep(300);
        ServerRule.waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        // logged out, WeChat Pay first asks for a login
        com.ralnoria.game.client.util.AppHelper.getInstance(activity).clear();
        ((EditText) activity.findViewById(R.id.et_charge_amount)).setText("6");
        activity.findViewById(R.id.ll_wx).performClick();
        assertEquals("com.ralnoria.lrjc.client.activitys.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidAnswerConfirmsTheChargeAndReturnsOk() {
        // WeChat Pay: the paid answer comes back as the com.weixinpay.finish broadcast
        WXAPIFactory.paid = true;
        ChargeActivity weixin = open("6");
        weixin.findViewById(R.id.ll_wx).performClick();
        answerWeixin();
        // The dialog appears only after the paid answer is processed, so the test waits for it.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("充值成功，即将到账",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // The dialog's single button finishes the screen and returns RESULT_OK to whoever opened
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure_sigle).performClick();
        assertTrue(weixin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(weixin).getResultCode());

        // UnionPay: the paid answer comes back in onActivityResult
        PayActivity.paid = true;
        ChargeActivity unionPay = open("6");
        unionPay.findViewById(R.id.ll_yl).performClick();
        answerUnionPay(unionPay);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure_sigle).performClick();
        assertTrue(unionPay.isFinishing());

        // Alipay: the paid answer reaches the presenter through PayResultListener
        PayTask.paid = true;
        ChargeActivity alipay = open("6");
        alipay.findViewById(R.id.ll_zfb).performClick();
        // Waiting for a non-null dialog would pass at once, because the earlier channels' dialogs
        // are still the latest. isShowing waits for the Alipay dialog instead.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure_sigle).performClick();
        assertTrue(alipay.isFinishing());
    }
}

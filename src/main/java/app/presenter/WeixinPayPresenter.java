/*
 * Takes a top-up amount from ChargeView and starts a payment by one of three routes:
 * AlipayRecharge's recharge, WeChat Pay through the WeChat SDK, or payByUnionPay handed on to
 * YLPay. The WeChat and payByUnionPay routes first ask the server for an order and share
 * requestIdle, so only one such request is pending at a time; onResult and onError set it back.
 * The WeChat reply becomes a PayReq for the WeChat app, and the other reply's pay URL goes to
 * YLPay.pay. A successful result from AlipayRecharge reaches confirmCharge, which records the
 * charge and closes the activity with RESULT_OK.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnoria.lrjc.client.activitys.LoginActivity;
import com.ralnoria.lrjc.client.app.Constants;
import com.ralnoria.lrjc.client.type.TResResultWeixinPay;
import com.ralnoria.lrjc.client.type.TResResultWeixinPayData;
import com.ralnoria.lrjc.client.type.TResResultYLPay;
import com.ralnoria.game.client.util.DeviceUtils;
import com.ralnoria.game.client.util.EventReporter;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.dialog.CommonDialog;
import app.gamble.ChargeView;
import app.payment.AlipayRecharge;
import app.unionpay.YLPay;

import java.util.HashMap;

/**
 * 微信支付
 */
public class WeixinPayPresenter extends BasePage implements ResultListener, AlipayRecharge.PayResultListener {

    private ChargeView payView;
    private AlipayRecharge payDialog;
    private IWXAPI wxApi;
    private String orderInfo = "";
    /**
     * False while a WeChat or payByUnionPay order request is in flight; any result or error for
     * those two request codes resets it.
     */
    private boolean requestIdle = true;


    public WeixinPayPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        payView = new ChargeView(activity);
        // This presenter receives AlipayRecharge's outcome through onPayResult.
        payDialog = new AlipayRecharge(activity,this);

        wxApi = WXAPIFactory.createWXAPI(activity, "", false);
        wxApi.registerApp("");

    }

    public ChargeView getPayView() {
        return payView;
    }

    @Override
    public void loadData() {

    }

    public void showPayChoice() {
        orderInfo = "";
        // The amount is in fen; anything that is not a positive integer yields 0 and only a toast.
        int amount = getAmountFen();
        if(amount > 0){
            payDialog.recharge(amount + "");
        }else{
            ToastUtils.showToast(activity,"");
        }
    }

    public void payWithWeixin() {
        orderInfo = "";
        JsonResponseHandler handler;
        int amountFen = getAmountFen();
        if (amountFen == 0) {
            ToastUtils.showToast(activity, "");
        } else {
            // An expired login sends the user to LoginActivity instead of paying.
            if (isLoginExpired()) {
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                activity.startActivity(loginIntent);
            } else {
                if (wxApi.isWXAppInstalled()) {
                    // The installed WeChat app's supported API level must reach this threshold;
                    // older apps get the download dialog.
                    if (wxApi.getWXAppSupportAPI() >= 570425345) {
                        //微信版本支持
                        try {
                            // Rejects a second tap while an order request is pending.
                            if (!requestIdle) {
                                ToastUtils.showDurationToast(activity, "正在请求请稍后再试...", Toast.LENGTH_LONG);
                                return;
                            }
                            requestIdle = false;
                            String userId = getUserId();
                            String deviceId = DeviceUtils.getDeviceId();
                            // A failure anywhere in building this request is caught below, which
                            // resets requestIdle and shows the exception.
                            String openId = getLogin().getData().getOpen_id();
                            handler = new JsonResponseHandler("", activity, requestCode100034, this);
                            api.payByWeChat(userId, amountFen, "", deviceId, openId, handler);
                        } catch (Exception e) {
                            requestIdle = true;
                            ToastUtils.showExceptionToast(activity, e, Toast.LENGTH_LONG);
                        }
                    } else {
                        showUpgradeDialog("当前版本的微信不支持支付功能，请下载最新版本的微信");
                    }
                } else {
                    //提示安装微信
                    showUpgradeDialog("你还没有安装微信，请下载并安装微信");
                }
            }
        }
    }

    private void showUpgradeDialog(String content) {
        CommonDialog dialogCheck = new CommonDialog(activity, new CommonDialog.CommonDialogListener() {
            @Override
            public void sure() {
                //进入微信的下载界面
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Confirming opens the download page through an ACTION_VIEW intent started in a
                // new task.
                intent.setData(Uri.parse("http://weixin.qq.com/d"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void cancle() {

            }
        });
        dialogCheck.showSingleSure("").showCancelAndSure("").setContent(content);
    }

    public void payWithYLPay(){
        orderInfo = "";
        int amount = getAmountFen();
        JsonResponseHandler handler = null;
        if(amount == 0){
            ToastUtils.showToast(activity, "");
        }else{
            // Shares the same pending-request guard as the WeChat route.
            if(!requestIdle){
                ToastUtils.showDurationToast(activity, "正在请求请稍后再试...", Toast.LENGTH_LONG);
                return;
            }else{
                requestIdle = false;
                String userId = getUserId();
                handler = new JsonResponseHandler("", activity, requestCode100038, this);
                api.payByUnionPay(userId, amount, "", handler);
            }
        }

    }

    /**
     * Parses the input as whole yuan and converts it to fen, so "50" gives 5000. Empty or
     * non-numeric input gives 0, and inputs above 21474836 go past the int range when multiplied
     * and wrap.
     */
    private int getAmountFen() {
        String sAmount = payView.getAmountInput();
        int amount = 0;
        if (StringUtil.areAllNotEmpty(sAmount)) {
            try {
                amount = Integer.valueOf(sAmount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        //分为单位
        amount *= 100;

        return amount;
    }

    @Override
    public void onResult(int requestCode, Object result, Exception exception) {
        if (result != null) {
            if (requestCode == requestCode100034) {
                // The flag is reset before the reply is read so a new request may start; a status
                // other than success shows nothing.
                requestIdle = true;
                TResResultWeixinPay tResResultWeixinPay = (TResResultWeixinPay) result;
                final String status = tResResultWeixinPay.getStatus();
                if (Constants.STATUS_SUCCESS.equals(status)) {
                    final TResResultWeixinPayData data = tResResultWeixinPay.getData();
                    PayReq payReq = new PayReq();
                    // Each field is copied from the server's order data into the request. sendReq
                    // hands it to the WeChat app, and its outcome is not handled here.
                    payReq.appId = data.getAppId();
                    payReq.partnerId = data.getPartnerId();
                    payReq.prepayId = data.getPrepayId();
                    payReq.nonceStr = data.getNonceStr();
                    payReq.timeStamp = data.getTimeStamp();
                    payReq.packageValue = data.getPackageValue();
                    payReq.sign = data.getSign();

                    //进入支付界面
                    wxApi.sendReq(payReq);

                }
            }else if(requestCode == requestCode100038){
                requestIdle = true;
                TResResultYLPay ylPayResponse = (TResResultYLPay) result;
                handleYLPay(ylPayResponse);
            }
        } else {

            // Only the two order requests hold the guard, so only they release it.
            if(requestCode == requestCode100034 || requestCode == requestCode100038){
                requestIdle = true;
            }
            ToastUtils.showExceptionToast(activity, exception, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onError(int requestCode, int responseCode, Throwable e) {
        if(requestCode == requestCode100034 || requestCode == requestCode100038){
            requestIdle = true;
        }
    }

    /**
     * 处理银联支付的结果
     */
    private void handleYLPay(TResResultYLPay response){
        // A reply without data is ignored.
        if(response == null || response.getData() == null){
            return;
        }

        int payResult;
        String payInfo = response.getData().getPayUrl();
        payResult = YLPay.pay(activity, null, null, payInfo, "");
        // A return of -1 leads to YLPay.install.
        if (payResult == -1) {
            YLPay.install(activity);
        }


    }


    @Override
    public void onPayResult(boolean success,String message,int code) {
        // Failed results are ignored, and the screen stays open.
        if (success) {
            confirmCharge(message);
        }
    }


    /**
     * A non-empty message is shown in a dialog, and tracking runs only when the user confirms it;
     * an empty message closes the screen at once with RESULT_OK.
     */
    public void confirmCharge(final String message) {
        if(!TextUtils.isEmpty(message)) {
            CommonDialog commonDialog = new CommonDialog(activity, new CommonDialog.CommonDialogListener() {
                @Override
                public void sure() {
                    //RMB
                    int chargeAmount = getAmountFen() / 100;
                    HashMap<String,String> param = new HashMap<>();
                    param.put("",orderInfo);
                    param.put("",""+chargeAmount);
                    // Both tracking calls use an event name built from the device id, with the
                    // same parameters.
                    StatisticsUtils.trackEventWithParamsAndType(activity,"user_charge_" + DeviceUtils.getDeviceId(activity), param, chargeAmount);
                    EventReporter.reportEvent(activity, "user_charge_" + DeviceUtils.getDeviceId(activity), orderInfo, param);

                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }

                @Override
                public void cancle() {

                }
            });
            commonDialog.setTitle("").setContent(message).showSingleSure("");
        }else{
            //关闭界面
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}

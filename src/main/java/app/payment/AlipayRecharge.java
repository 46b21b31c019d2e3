package app.payment;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultApayOrder;
import com.ralnoria.lrjc.client.type.TResResultLogin;

import java.util.Map;

import app.api.ApiClient;
import app.api.JsonResponseHandler;
import app.api.ResultListener;
import constants.RequestCodes;

/**
 * 支付宝充值：asks the server for an Alipay order of the amount, pays it in the Alipay cashier (off the
 * main thread, as Alipay requires) and tells the listener the outcome on the main thread. A payment
 * that did not go through is also told to the user in a toast.
 */
public class AlipayRecharge implements ResultListener {

    /**
     * 支付结果回调
     */
    public interface PayResultListener {
        /**
         * @param success true only when Alipay answered paid (9000)
         * @param message the text to show the user
         * @param code    Alipay's resultStatus, e.g. 9000 paid, 8000 being confirmed, 6001 cancelled
         */
        void onPayResult(boolean success, String message, int code);
    }

    private Activity activity;
    private PayResultListener listener;
    private ApiClient api;

    public AlipayRecharge(Activity activity, PayResultListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.api = LRJCApplication.getApiClient();
    }

    /**
     * @param amountFen the amount in fen (1/100 yuan)
     */
    public void recharge(String amountFen) {
        JsonResponseHandler handler = new JsonResponseHandler(activity, RequestCodes.requestCode100004, this);
        api.payByAliPay(Integer.parseInt(amountFen), getUserId(), "", handler);
    }

    private String getUserId() {
        SaveData saveData = (SaveData) AppHelper.getInstance(activity).getAsObject("login");
        if (saveData == null) {
            return null;
        }
        return ((TResResultLogin) saveData.getObj()).getData().getUserid();
    }

    @Override
    public void onResult(int requestCode, Object result, Exception exception) {
        if (result == null) {
            ToastUtils.showExceptionToast(activity, exception, Toast.LENGTH_SHORT);
            return;
        }
        Object data = ((TResResultApayOrder) result).getData();
        if (!(data instanceof Map) || ((Map<?, ?>) data).get("orderInfo") == null) {
            ToastUtils.showToast(activity, "订单异常，请稍后再试");
            return;
        }
        final String orderInfo = String.valueOf(((Map<?, ?>) data).get("orderInfo"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String payResult = new PayTask(activity).pay(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPayResult(payResult);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onError(int requestCode, int responseCode, Throwable e) {
    }

    /**
     * Reads resultStatus out of Alipay's answer, "resultStatus={9000};memo={...};result={...}".
     */
    private void showPayResult(String payResult) {
        int code = 0;
        String key = "resultStatus={";
        int start = payResult == null ? -1 : payResult.indexOf(key);
        if (start >= 0) {
            int end = payResult.indexOf('}', start);
            try {
                code = Integer.parseInt(payResult.substring(start + key.length(), end));
            } catch (RuntimeException e) {
                code = 0;
            }
        }
        if (code == 9000) {
            listener.onPayResult(true, "充值成功，即将到账", code);
            return;
        }
        String message;
        if (code == 8000) {
            message = "支付结果确认中";
        } else if (code == 6001) {
            message = "取消支付";
        } else {
            message = "支付失败";
        }
        ToastUtils.showToast(activity, message);
        listener.onPayResult(false, message, code);
    }
}

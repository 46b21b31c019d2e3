package app.unionpay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：hands a UnionPay transaction number to the UnionPay payment plug-in. The plug-in's answer
 * comes back to the activity's onActivityResult as the "pay_result" extra: success, fail or cancel.
 */
public class YLPay {

    /**
     * @param payInfo the transaction number from the server
     * @param mode    the plug-in's mode, "00" production, "01" test
     * @return -1 when the plug-in is not installed (then install it), 0 when the payment started
     */
    public static int pay(Activity activity, String spId, String sysProvider, String payInfo, String mode) {
        return UPPayAssistEx.startPay(activity, spId, sysProvider, payInfo, mode);
    }

    /**
     * Installs the UnionPay payment plug-in.
     */
    public static void install(Activity activity) {
        UPPayAssistEx.installUPPayPlugin(activity);
    }
}

/*
 * Fetches the user's sign-in record, turns it into a SignDialog showing which day to highlight and
 * what reward is offered, and lets the user claim it. startTask requests the record under
 * requestCode100013. onResult then builds the dialog and tells the DailySignCallback whether a
 * reward is due. The host calls showDialog to display it. The dialog's listener call reaches
 * onComplete, which posts the sign-in under requestCode100014 and tracks a "day_sign" event. A
 * successful claim ends in onClaimSuccess, and closing the dialog ends in onDismissed.
 */
package app.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.dialog.SignDialog;

import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.type.TResResultGetSignData;
import com.ralnoria.lrjc.client.type.TResResultgetSign;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * Daily sign-in task.
 * <p>
 * Displays a dialog with the user's cumulative sign-in progress and allows
 * claiming the daily reward.
 * <p>
 * A reward is offered if the last sign-in was not today.
 * If the previous day sign-in, the counter increments; otherwise it resets to day one.
 * </p>
 */

public class DailySignTask extends BaseActivityTask implements SignDialog.SignListener, ResultListener {
    /**
     * Starts true and is set back to true at the top of each buildSignDialog; only the branches
     * that offer a reward clear it.
     */
    private boolean signedToday = true;
    private String accountId;
    private SignDialog signDialog;
    private DailySignCallback callback;
    /**
     * The same activity as the inherited field; used for the dialog, toasts and request handlers.
     */
    private Activity hostActivity;

    public DailySignTask(Activity activity, String userAccountId, DailySignCallback callback) {
        super(activity);
        hostActivity = activity;
        this.accountId = userAccountId;
        this.callback = callback;
    }

    @Override
    public void startTask() {
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler("\u8BF7\u7A0D\u5019", hostActivity, requestCode100013, this);
        serverApi.getUserSignMsg(accountId, jsonResponseHandler);
    }

    @Override
    public void onResult(int requestCode, Object object, Exception e) {
        // For both request codes a null object leads to a long toast of e's message, and the
        // callback is not told.
        if (object != null) {
            switch (requestCode) {
            case requestCode100013:
                TResResultgetSign sign = (TResResultgetSign) object;
                buildSignDialog(sign);
                // Runs after buildSignDialog: the flag it has just set is true once signed in today,
                // so a new reward is due when it is false.
                callback.onRewardState(!signedToday);
                break;
            case requestCode100014:
                ToastUtils.showDurationToast(hostActivity, "领取奖励成功", Toast.LENGTH_LONG);
                callback.onClaimSuccess();
                break;
            default:
                break;
            }
        } else {
            ToastUtils.showDurationToast(hostActivity, e.getMessage(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, Throwable e) {
    }

    /**
     * Exceptions here, including a NumberFormatException from a non-numeric signDays, are printed
     * and not rethrown. onResult then still reports the flag as it stands.
     */
    private void buildSignDialog(TResResultgetSign obj) {
        signedToday = true;
        try {
            signDialog = new SignDialog(hostActivity, this);

            TResResultGetSignData data = obj.getData();
            // A missing or empty sign status is treated as a first sign-in: day 1 with a fixed
            // reward of "100".
            if (data.getSignStatus() == null || TextUtils.equals(data.getSignStatus(), "")) {
                signDialog.setTaskOne("", "1/1", "100");
                signDialog.highlightSignedDays(1);
                signedToday = false;
            } else {
                //如果上次签到日期不是今天
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Only the date part of lastSignTime, the text before its first space, is compared
                // with today's date, formatted the same way in the device's default time zone.
                String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // This branch needs lastSignTime to hold a space and a date other than today. An
                // empty value or one without a space falls through to the else branch below.
                if (!TextUtils.isEmpty(data.getLastSignTime()) && data.getLastSignTime().contains(" ")
                        && !TextUtils.equals(data.getLastSignTime().split(" ")[0], date)) {
                    if (data.getSignDays() == null || TextUtils.isEmpty(data.getSignDays())) {
                        signDialog.setTaskOne("", "1/1", "100");
                        signDialog.highlightSignedDays(1);
                    } else {
                        // Worked case: a last sign-in yesterday with signDays "3" highlights day
                        // 4. With "7" the streak is full and day 1 is highlighted again, as it is
                        // when the last sign-in was earlier than yesterday. Both cases use the
                        // server's reward.
                        if (StringUtil.isYesterday(data.getLastSignTime().split(" ")[0]) && !TextUtils.equals(data.getSignDays(), "7")) {
                            signDialog.setTaskOne("", "1/1", data.getReward());
                            signDialog.highlightSignedDays(Integer.parseInt(data.getSignDays()) + 1);
                        } else {
                            signDialog.setTaskOne("", "1/1", data.getReward());
                            signDialog.highlightSignedDays(1);
                        }
                    }
                    signedToday = false;
                } else {
                    // Reached when lastSignTime is today or when it is empty or has no space. Only
                    // the second case offers a reward, after a warning toast; a sign-in dated
                    // today leaves signedToday true.
                    if (TextUtils.isEmpty(data.getLastSignTime()) || !data.getLastSignTime().contains(" ")) {
                        ToastUtils.showDurationToast(hostActivity, "获取签到信息异常，显示信息可能有所差异，奖励将按照正常情况领取", Toast.LENGTH_LONG);
                        signDialog.setTaskOne("", "1/1", "100");
                        signDialog.highlightSignedDays(1);
                        signedToday = false;
                    }
                }
            }
            // Registered after all branches, so every dialog built without an exception reports
            // its dismissal.
            signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callback.onDismissed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing until a successful record fetch has built the dialog.
     */
    public void showDialog() {
        if (signDialog != null) {
            signDialog.show();
        }
    }

    /**
     * SignDialog's listener callback; the server's reply is routed to onResult under
     * requestCode100014.
     */
    @Override
    public void onComplete() {
        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler("\u9886\u53d6\u4e2d", hostActivity, requestCode100014, this);
        serverApi.doUserSign(accountId, jsonResponseHandler);

        StatisticsUtils.trackEvent(hostActivity, "day_sign");
    }

    /**
     * onRewardState is called right after the dialog is built from a successful fetch.
     */
    public interface DailySignCallback {
        void onRewardState(boolean hasNewReward);

        void onClaimSuccess();

        void onDismissed();
    }
}

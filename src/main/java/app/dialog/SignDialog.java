/*
 * Displays a seven-day sign-in card with three task rows and a single complete button. The caller
 * fills the task rows through setTaskOne, setTaskTwo and setTaskThree, marks signed days with
 * highlightSignedDays, and then shows the dialog, since the constructor does not. Pressing the
 * button closes the dialog and calls SignListener.onComplete. Outside touches do not close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

/**
 * 签到弹窗
 */
public class SignDialog extends Dialog implements View.OnClickListener {

    // 上下文
    private Context context;

    // 签到回调
    private SignListener listener;

    // 标题1
    private TextView taskOneName;

    // 标题2
    private TextView taskTwoName;

    // 标题3
    private TextView taskThreeName;

    // 特权1
    private TextView taskOneProgress;

    // 特权2
    private TextView taskTwoProgress;

    // 特权3
    private TextView taskThreeProgress;

    // 奖励的金币1
    private TextView taskOneGold;

    // 奖励的金币2
    private TextView taskTwoGold;

    // 奖励的金币3
    private TextView taskThreeGold;

    // 完成任务或者去完成任务
    private Button completeButton;

    // 周一的整体布局
    private LinearLayout dayOneLayout;

    // 周一的掩码布局
    private ImageView dayOneImage;

    // 周二的整体布局
    private LinearLayout dayTwoLayout;

    // 周三的整体布局
    private LinearLayout dayThreeLayout;

    // 周四的整体布局
    private LinearLayout dayFourLayout;

    // 周五的整体布局
    private LinearLayout dayFiveLayout;

    // 周六的整体布局
    private LinearLayout daySixLayout;

    // 周日的整体布局
    private LinearLayout daySevenLayout;

    // 周一的标题
    private TextView dayOneText;

    // 周二的标题
    private TextView dayTwoText;

    // 周二的掩码图
    private ImageView dayTwoImage;

    // 周三的标题
    private TextView dayThreeText;

    // 周三的掩码图
    private ImageView dayThreeImage;

    // 周四的标题
    private TextView dayFourText;

    // 周四的掩码图
    private ImageView dayFourImage;

    // 周五的标题
    private TextView dayFiveText;

    // 周五的掩码图
    private ImageView dayFiveImage;

    // 周六的标题
    private TextView daySixText;

    // 周日的标题
    private TextView daySevenText;

    // 周六的掩码
    private ImageView daySixImage;

    // 周天的掩码
    private ImageView daySevenImage;

    // 周一的金币数量
    private TextView dayOneCoin;

    // 周二的金币数量
    private TextView dayTwoCoin;

    // 周三的金币数量
    private TextView dayThreeCoin;

    // 周四的金币数量
    private TextView dayFourCoin;

    // 周五的金币数量
    private TextView dayFiveCoin;

    // 周六的金币数量
    private TextView daySixCoin;

    // 周日的金币数量
    private TextView daySevenCoin;

    // 签到弹窗回调接口
    public interface SignListener {
        /**
         * 签到完成
         */
        void onComplete();
    }


    public SignDialog(Context context, SignListener listener) {
        // Uses the shared dialog style and sizes the window to its content, like the other dialogs
        // in this package.
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_sign);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.listener = listener;

        // initViews must finish before any setter or highlightSignedDays call, because those write
        // straight to the fields it fills.
        initViews();
        // Taps outside leave the card open, so only the complete button or the back key closes it.
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        // Looks up the three task rows and all seven day groups (layout, title, mask image, coin
        // label) by id; a missing id in dialog_sign leaves that field null and the first write to
        // it throws.
        taskOneName = (TextView) findViewById(R.id.tv_task1_name);
        taskTwoName = (TextView) findViewById(R.id.tv_task2_name);
        taskThreeName = (TextView) findViewById(R.id.tv_task3_name);
        taskOneProgress = (TextView) findViewById(R.id.tv_task1_progress);
        taskTwoProgress = (TextView) findViewById(R.id.tv_task2_progress);
        taskThreeProgress = (TextView) findViewById(R.id.tv_task3_progress);
        taskOneGold = (TextView) findViewById(R.id.tv_task1_gold);
        taskTwoGold = (TextView) findViewById(R.id.tv_task2_gold);
        taskThreeGold = (TextView) findViewById(R.id.tv_task3_gold);
        completeButton = (Button) findViewById(R.id.btn_complete);

        // The day groups are numbered 1 to 7 in their ids, matching the day argument of
        // highlightSignedDays.
        dayOneLayout = (LinearLayout) findViewById(R.id.ll_day1);
        dayTwoLayout = (LinearLayout) findViewById(R.id.ll_day2);
        dayThreeLayout = (LinearLayout) findViewById(R.id.ll_day3);
        dayFourLayout = (LinearLayout) findViewById(R.id.ll_day4);
        dayFiveLayout = (LinearLayout) findViewById(R.id.ll_day5);
        daySixLayout = (LinearLayout) findViewById(R.id.ll_day6);
        daySevenLayout = (LinearLayout) findViewById(R.id.ll_day7);

        dayOneText = (TextView) findViewById(R.id.tv_day1);
        dayTwoText = (TextView) findViewById(R.id.tv_day2);
        dayThreeText = (TextView) findViewById(R.id.tv_day3);
        dayFourText = (TextView) findViewById(R.id.tv_day4);
        dayFiveText = (TextView) findViewById(R.id.tv_day5);
        daySixText = (TextView) findViewById(R.id.tv_day6);
        daySevenText = (TextView) findViewById(R.id.tv_day7);

        dayOneImage = (ImageView) findViewById(R.id.iv_day1);
        dayTwoImage = (ImageView) findViewById(R.id.iv_day2);
        dayThreeImage = (ImageView) findViewById(R.id.iv_day3);
        dayFourImage = (ImageView) findViewById(R.id.iv_day4);
        dayFiveImage = (ImageView) findViewById(R.id.iv_day5);
        daySixImage = (ImageView) findViewById(R.id.iv_day6);
        daySevenImage = (ImageView) findViewById(R.id.iv_day7);

        dayOneCoin = (TextView) findViewById(R.id.tv_coin1);
        dayTwoCoin = (TextView) findViewById(R.id.tv_coin2);
        dayThreeCoin = (TextView) findViewById(R.id.tv_coin3);
        dayFourCoin = (TextView) findViewById(R.id.tv_coin4);
        dayFiveCoin = (TextView) findViewById(R.id.tv_coin5);
        daySixCoin = (TextView) findViewById(R.id.tv_coin6);
        daySevenCoin = (TextView) findViewById(R.id.tv_coin7);


        // Only the complete button gets a click listener; the day and task views are for display
        // only.
        completeButton.setOnClickListener(this);
    }

    /**
     * 配置第一个任务内容
     *
     * @param title    标题
     * @param progress 特权描述（不显示）
     * @param gold     奖励的金币
     */
    public void setTaskOne(String title, String progress, String gold) {
        // Each field is written only when its argument is non-empty, so passing "" keeps what the
        // layout or an earlier call put there. highlightSignedDays relies on this to change only
        // the gold text.
        if (!TextUtils.isEmpty(title)) {
            taskOneName.setText(title);
        }
        if (!TextUtils.isEmpty(progress)) {
        }
        if (!TextUtils.isEmpty(gold)) {
            taskOneGold.setText(gold);
        }
    }

    /**
     * 配置第二个任务内容
     *
     * @param title    标题
     * @param progress 特权描述（不显示）
     * @param gold     奖励的金币
     */
    public void setTaskTwo(String title, String progress, String gold) {
        // The same rule as setTaskOne, applied to the second task row.
        if (!TextUtils.isEmpty(title)) {
            taskTwoName.setText(title);
        }
        if (!TextUtils.isEmpty(progress)) {
        }
        if (!TextUtils.isEmpty(gold)) {
            taskTwoGold.setText(gold);
        }
    }

    /**
     * 配置第三个任务内容
     *
     * @param title    标题
     * @param progress 特权描述（不显示）
     * @param gold     奖励的金币
     */
    public void setTaskThree(String title, String progress, String gold) {
        // The same rule, applied to the third task row.
        if (!TextUtils.isEmpty(title)) {
            taskThreeName.setText(title);
        }
        if (!TextUtils.isEmpty(progress)) {
        }
        if (!TextUtils.isEmpty(gold)) {
            taskThreeGold.setText(gold);
        }
    }

    /**
     * 配置高亮的签到日，高亮第1天到第day天
     *
     * @param day 高亮的日期
     */
    public void highlightSignedDays(int day) {
        // Task one's gold becomes the day followed by "00", so day 3 gives "300"; the empty title
        // and progress leave those unchanged. This runs even when day is outside 1 to 7.
        setTaskOne("", "", day + "00");
        // No case breaks until case 1, so control falls through: day 5 enters at case 5 and
        // highlights days 5, 4, 3, 2 and 1. A day outside 1 to 7 matches no case and highlights
        // nothing.
        switch (day) {
            case 7:
                // Each highlighted day gets a red title, a red card background, white coin text
                // and the selected mask image.
                daySevenText.setTextColor(Color.parseColor("#E23534"));
                daySevenLayout.setBackgroundColor(Color.parseColor("#E2302F"));
                daySevenCoin.setTextColor(Color.parseColor("#FFFFFF"));
                daySevenImage.setImageResource(R.mipmap.dialog_sign_selected);

            // This case is reached directly for day 6 and by falling through from case 7.
            case 6:
                daySixText.setTextColor(Color.parseColor("#E23534"));
                daySixLayout.setBackgroundColor(Color.parseColor("#E2302F"));
                daySixCoin.setTextColor(Color.parseColor("#FFFFFF"));
                daySixImage.setImageResource(R.mipmap.dialog_sign_selected);

            case 5:
                dayFiveText.setTextColor(Color.parseColor("#E23534"));
                dayFiveLayout.setBackgroundColor(Color.parseColor("#E2302F"));
                dayFiveCoin.setTextColor(Color.parseColor("#FFFFFF"));
                dayFiveImage.setImageResource(R.mipmap.dialog_sign_selected);

            case 4:
                dayFourText.setTextColor(Color.parseColor("#E23534"));
                dayFourLayout.setBackgroundColor(Color.parseColor("#E2302F"));
                dayFourCoin.setTextColor(Color.parseColor("#FFFFFF"));
                dayFourImage.setImageResource(R.mipmap.dialog_sign_selected);

            case 3:
                dayThreeText.setTextColor(Color.parseColor("#E23534"));
                dayThreeLayout.setBackgroundColor(Color.parseColor("#E2302F"));
                dayThreeCoin.setTextColor(Color.parseColor("#FFFFFF"));
                dayThreeImage.setImageResource(R.mipmap.dialog_sign_selected);
            case 2:
                dayTwoText.setTextColor(Color.parseColor("#E23534"));
                dayTwoLayout.setBackgroundColor(Color.parseColor("#E2302F"));
                dayTwoCoin.setTextColor(Color.parseColor("#FFFFFF"));
                dayTwoImage.setImageResource(R.mipmap.dialog_sign_selected);
            case 1:
                // Day one is reached for every day from 1 to 7, and the break here ends the
                // fall-through.
                dayOneLayout.setBackgroundColor(Color.parseColor("#E2302F"));
                dayOneText.setTextColor(Color.parseColor("#E23534"));
                dayOneCoin.setTextColor(Color.parseColor("#FFFFFF"));
                dayOneImage.setImageResource(R.mipmap.dialog_sign_selected);
                // Nothing in this method resets colours, so calling it again with a smaller day
                // keeps the days highlighted by an earlier, larger call.
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before onComplete runs; with a null listener the button still
        // closes it.
        if (v == completeButton) {
            dismiss();
            if (null != listener) {
                listener.onComplete();
            }
        }
    }
}

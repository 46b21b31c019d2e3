/*
 * Collects a bet amount and shows the expected payout, computed from a rate the caller sets. The
 * dialog does not show itself, and neither button closes it. The caller calls show(), sets the
 * rate and labels through setRate and updateInfo, reads the amount through getInputText or
 * getCoinInput on onConfirm, and decides when to dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

/**
 * 比赛输入押注金额弹窗
 */
public class MatchPayDialog extends Dialog implements View.OnClickListener {

    // 弹窗回调
    private MatchPayListener listener;

    // 上下文
    private Context context;

    // 自己的总金额
    private TextView myCoinView;

    // 给xxx加的黑体字
    private TextView teamView;

    // 当前预计金额
    private TextView incomeView;

    // 金币输入框
    private EditText coinInput;

    // 确定按钮
    private Button confirmButton;

    // 关闭按钮
    private ImageView closeView;

    // 赔率
    private double rate = 0.0;

    public interface MatchPayListener {
        /**
         * 点击 x
         */
        void onClose();

        /**
         * 点击 确定
         */
        void onConfirm();
    }

    public MatchPayDialog(Context context, MatchPayListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_matchpay);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.listener = listener;

        initViews();

        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置赔率
     * @param rate 赔率
     */
    public void setRate(double rate) {
        // The watcher is attached only here, so the income label changes only for edits made after
        // the rate is set.
        this.rate = rate;
        coinInput.addTextChangedListener(coinWatcher);
    }

    public void updateInfo(String myCoinStr, String teamStr) {
        myCoinView.setText("我的金币：" + myCoinStr);
        // teamStr must be non-null; an empty one gives the plain "加" with no team name.
        if(teamStr.isEmpty()) {
            teamView.setText("加");
        }else {
            teamView.setText("给" + teamStr + "加");
        }
    }

    /**
     * 获取押注金额
     * @return  押注金额
     */
    public String getInputText() {
        // The text is trimmed but not checked, so testing that it is a number is left to the
        // caller.
        return coinInput.getText().toString().trim();
    }

    /**
     * 金额输入监听
     */
    private TextWatcher coinWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An emptied field, or one that is not a whole number of at most nine digits, leaves
            // the last income text unchanged.
            String coinStr = s.toString();
            if(!TextUtils.isEmpty(coinStr) && coinStr.matches("\\d{1,9}")) {
                // 根据赔率计算预计收益(舍去小数)
                int income = (int) (Integer.parseInt(coinStr) * rate);
                incomeView.setText("当前预计收益：" + income + "金币");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
        }
    };
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // 关闭
            case R.id.iv_cancle:
                // Neither case dismisses the dialog, and with no listener both taps are ignored.
                if(listener != null) {
                    listener.onClose();
                }
                break;
            // 确定
            case R.id.btn_confirm:
                if(listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    /**
     * 获取金币输入框
     * @return 金币输入框
     */
    public EditText getCoinInput() {
        // Gives the caller the live input field so it can change it directly.
        return coinInput;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Only the confirm button and the close icon get click handlers; the text views are
        // written by updateInfo and the watcher.
        myCoinView = (TextView) findViewById(R.id.tv_mycoin);
        teamView = (TextView) findViewById(R.id.tv_team);
        incomeView = (TextView) findViewById(R.id.tv_income);
        coinInput = (EditText) findViewById(R.id.et_coin);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        closeView = (ImageView) findViewById(R.id.iv_cancle);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }
}

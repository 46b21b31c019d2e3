/*
 * Lets the user pick how many coins to exchange, capped at the amount passed in, and reports the
 * choice through ExchangeListener. The text watcher caps every numeric edit at maxCoin, replaces
 * any other text with 0 and refreshes the income label. The confirm handler then converts the
 * entered count into the unit the listener receives. The dialog shows itself from the constructor
 * and closes on an outside touch.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;

/**
 * 兑换
 */
public class ExchangeDialog extends Dialog implements View.OnClickListener {

    // 可以兑换元宝（未扩大一百倍的元宝）
    private int maxCoin = 0;

    // 上下文
    private Context context;

    // 回调接口
    private ExchangeListener listener;

    // 我的元宝
    private TextView myCoinView;

    // 预计收益
    private TextView incomeView;

    // 兑换元宝数量，默认为1
    private EditText coinInput;

    // 兑换按钮
    private Button confirmButton;

    // 关闭按钮
    private ImageView closeView;

    /**
     * 界面回调接口
     */
    public interface ExchangeListener {
        /**
         * 兑换回调
         *
         * @param cash 兑换数量
         */
        void onExchange(int cash);
    }

    public ExchangeDialog(Context context, int max, ExchangeListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_exchange);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.maxCoin = max;
        this.listener = listener;
        initViews();

        // 设置元宝数量
        myCoinView.setText("" + maxCoin);
        // The default of 1 is written before the watcher is attached, so it is not capped and the
        // income label is not filled until the first edit.
        coinInput.setText("1");
        coinInput.setSelection(coinInput.getText().length());
        coinInput.addTextChangedListener(coinWatcher);
        setCanceledOnTouchOutside(true);
        show();
    }

    private void updateIncome() {
        String cashStr = coinInput.getText().toString().trim();
        if (StringUtil.isNumber(cashStr)) {
            int coin = Integer.valueOf(cashStr);
            // Income is the coin count times 1000, so 3 coins shows 3000; text that is not a
            // number leaves the label as it was.
            incomeView.setText("" + (coin * 1000));
        }
    }

    /**
     * 金额输入监听
     */
    private TextWatcher coinWatcher = new TextWatcher() {

        /** 输入字符串 */
        String lastText;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(final Editable s) {

            String str = s.toString();
            // setText below fires this watcher again, and remembering the last text makes the
            // nested call return once the text stops changing. Example with maxCoin 10: typing
            // "15" sets "10", the nested pass on "10" sets "10" again, and the third pass sees the
            // same text and returns.
            if (!str.equals(lastText)) {
                lastText = str;
            } else {
                return;
            }

            // 超过上限时按上限处理
            if (StringUtil.isNumber(str)) {
                int coin = Integer.valueOf(str);
                if (coin > maxCoin)
                    coin = maxCoin;
                coinInput.setText("" + coin);
            } else {
                coinInput.setText("0");
            }

            // Keeps the cursor after the last digit once the text has been replaced.
            coinInput.setSelection(coinInput.getText().length());

            // 更新数值
            updateIncome();
        }
    };

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // 关闭
            case R.id.iv_cancle:
                dismiss();
                break;
            // 兑换
            case R.id.bt_confirm:
                String coinStr = coinInput.getText().toString().trim();
                if (StringUtil.isNumber(coinStr)) {
                    // 待兑换的元宝数量
                    int coin = Integer.valueOf(coinStr);
                    // A count of zero brings up a toast asking for a count. A positive count is
                    // sent to the listener multiplied by 100, so 3 becomes 300, and the dialog
                    // closes only if a listener exists. Text that is not a number does nothing.
                    if (coin > 0) {
                        if (listener != null) {
                            listener.onExchange(coin * 100);
                            dismiss();
                        }
                    } else {
                        ToastUtils.showToast(context, "请输入您要兑换的数量");
                    }
                }
                break;
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        myCoinView = (TextView) findViewById(R.id.tv_my_yuanbao);
        incomeView = (TextView) findViewById(R.id.tv_income);
        coinInput = (EditText) findViewById(R.id.et_coin);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        closeView = (ImageView) findViewById(R.id.iv_cancle);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }
}

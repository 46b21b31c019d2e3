package app.gamble;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralnoria.lrjc.client.R;

/**
 * 充值界面：the amount to recharge, in yuan, and the three ways to pay, ll_zfb (Alipay), ll_wx
 * (WeChat Pay) and ll_yl (UnionPay), whose taps go to the listener.
 */
public class ChargeView extends BasePage {

    private EditText amountInput;
    private LinearLayout alipayRow;
    private LinearLayout weixinRow;
    private LinearLayout unionPayRow;

    public ChargeView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    public void initViews() {
        amountInput = (EditText) rootView.findViewById(R.id.et_charge_amount);
        alipayRow = (LinearLayout) rootView.findViewById(R.id.ll_zfb);
        weixinRow = (LinearLayout) rootView.findViewById(R.id.ll_wx);
        unionPayRow = (LinearLayout) rootView.findViewById(R.id.ll_yl);
    }

    @Override
    public void bindListeners() {
        alipayRow.setOnClickListener(this);
        weixinRow.setOnClickListener(this);
        unionPayRow.setOnClickListener(this);
    }

    /**
     * @return the amount typed, in yuan, trimmed; "" when nothing was typed
     */
    public String getAmountInput() {
        return amountInput.getText().toString().trim();
    }
}

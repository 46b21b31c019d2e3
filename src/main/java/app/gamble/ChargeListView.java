package app.gamble;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

/**
 * 财富头部：the wealth header above the income and spending records. It shows the user's 元宝 and
 * gold and forwards bt_charge (recharge) and bt_excharge (exchange 元宝 for gold) to the listener.
 */
public class ChargeListView extends BasePage {

    private TextView yuanbaoText;
    private TextView goldText;
    private Button chargeButton;
    private Button exchangeButton;

    public ChargeListView(Activity activity) {
        super(activity, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_charge_list;
    }

    @Override
    public void initViews() {
        yuanbaoText = (TextView) rootView.findViewById(R.id.tv_wealth_yuanbao);
        goldText = (TextView) rootView.findViewById(R.id.tv_wealth_gold);
        chargeButton = (Button) rootView.findViewById(R.id.bt_charge);
        exchangeButton = (Button) rootView.findViewById(R.id.bt_excharge);
    }

    @Override
    public void bindListeners() {
        chargeButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
    }

    /**
     * @param yuanbao whole 元宝 the user holds
     * @param gold    the user's gold balance
     */
    public void setGoldInfo(String yuanbao, String gold) {
        yuanbaoText.setText(yuanbao);
        goldText.setText(gold);
    }
}

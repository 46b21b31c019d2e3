package app.gamble;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

/**
 * Stake panel of a BuJin period: period number and countdown, the pot, the user's balance, the
 * odds of the amount typed, the stake input and button, and the list of stakes made in the
 * period. The button opens the latest period once this one has ended.
 */
public class ChatView extends BasePage {
    private TextView periodText;
    private TextView countdownText;
    private ProgressBar countdownBar;
    private TextView totalText;
    private TextView balanceText;
    private TextView oddsText;
    private EditText goldInput;
    private Button goldButton;
    private RecyclerView messageList;
    private ChatViewListener chatListener;
    /**
     * Gold in the period's pot.
     */
    private int total = 0;

    /**
     * Told when the amount typed changes, so the odds can be worked out again.
     */
    public interface ChatViewListener {
        void refreshOdds();
    }

    public ChatView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_build_game;
    }

    @Override
    public void initViews() {
        periodText = (TextView) rootView.findViewById(R.id.tv_period);
        countdownText = (TextView) rootView.findViewById(R.id.tv_countdown);
        countdownBar = (ProgressBar) rootView.findViewById(R.id.pb_countdown);
        totalText = (TextView) rootView.findViewById(R.id.tv_total);
        balanceText = (TextView) rootView.findViewById(R.id.tv_balance);
        oddsText = (TextView) rootView.findViewById(R.id.tv_odds);
        goldInput = (EditText) rootView.findViewById(R.id.et_gold);
        goldButton = (Button) rootView.findViewById(R.id.bt_gold);
        messageList = (RecyclerView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        messageList.setLayoutManager(new LinearLayoutManager(context));
        showTotal();
    }

    @Override
    public void bindListeners() {
        goldInput.setOnClickListener(this);
        goldButton.setOnClickListener(this);
        goldInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (chatListener != null) {
                    chatListener.refreshOdds();
                }
            }
        });
    }

    public void setListener(ChatViewListener listener) {
        chatListener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        messageList.setAdapter(adapter);
    }

    public void setUserMessage(String balance) {
        balanceText.setText("余额: " + balance);
    }

    public void setPeriod(String period, boolean finished) {
        periodText.setText("第" + period + "期");
        showFinished(finished);
    }

    /**
     * @param cent how far into the current minute the countdown is, out of 60
     */
    public void setCountdown(String time, int cent) {
        countdownText.setText(time);
        countdownBar.setProgress(cent);
    }

    public String getStakeAmount() {
        return goldInput.getText().toString();
    }

    public String getTotalAmount() {
        return "" + total;
    }

    public void setInputAmount(String amount) {
        goldInput.setText(amount);
        goldInput.setSelection(goldInput.getText().length());
    }

    /**
     * @param odds the share of the pot the amount typed would hold, in percent
     */
    public void setOdds(String odds, boolean finished) {
        oddsText.setText(finished ? "本期已结束" : "胜率: " + odds + "%");
    }

    public void addTotal(String amount) {
        try {
            total += Integer.valueOf(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        showTotal();
    }

    /**
     * The end state of the period: no more stakes, the button leads to the latest period.
     */
    public void reset() {
        showFinished(true);
    }

    public void scrollTo(int position) {
        messageList.scrollToPosition(position);
    }

    private void showTotal() {
        totalText.setText("奖池: " + total);
    }

    private void showFinished(boolean finished) {
        goldInput.setEnabled(!finished);
        goldButton.setText(finished ? "查看最新一期" : "投入金币");
    }
}

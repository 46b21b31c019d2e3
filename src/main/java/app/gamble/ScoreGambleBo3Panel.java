/*
 * Shows a best-of-three score pick for two teams: three avatars per team, each side's stake total
 * with a percentage split and progress bar, four final-score rows to choose from, and team and
 * complete buttons. initViews binds every widget and sets the row labels, and bindListeners then
 * wires the clicks. A row click only changes the highlight and selectedIndex in this panel. Button
 * clicks go to the BetListener with the view id, and the chosen row is read back through
 * getSelectedIndex. updateAmounts, the two avatar loaders and updateButtonsEnabled refresh the
 * panel from outside data, and they all need initViews to have run, since they use the fields it
 * fills.
 */
package app.gamble;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.lrjc.client.widget.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import listener.BetListener;

/**
 * Extends BasePage and fills in its hooks: getLayoutId names the layout, initViews looks up
 * widgets, bindListeners wires clicks and release has nothing to free.
 */
public class ScoreGambleBo3Panel extends BasePage {

    private View gambleRootView;
    private View titleView;
    private TextView titleText;
    private CircleImageView team1Avatar1;
    private CircleImageView team1Avatar2;
    private CircleImageView team1Avatar3;
    private CircleImageView team2Avatar1;
    private CircleImageView team2Avatar2;
    private CircleImageView team2Avatar3;
    private ProgressBar teamProgressBar;
    private TextView team1PercentText;
    private TextView team2PercentText;
    private TextView team1AmountText;
    private TextView team2AmountText;
    private Button team1Button;
    private Button team2Button;
    private View option1View;
    private View option2View;
    private View option3View;
    private View option4View;
    private TextView score1Text;
    private TextView score2Text;
    private TextView score3Text;
    private TextView score4Text;
    private View completeView;
    private Button completeButton;
    /**
     * The inner rl_main area of each option row; its background, together with the row's score
     * text colour, is what marks the chosen row after a click.
     */
    RelativeLayout option1Container;
    RelativeLayout option2Container;
    RelativeLayout option3Container;
    RelativeLayout option4Container;
    /**
     * Index of the chosen score row, 0 to 3 in the order set in initViews; -1 means no row has
     * been picked yet.
     */
    private int selectedIndex = -1;
    /**
     * Receives every team and complete button click without a null check, so it must be non-null
     * before any of those buttons is tapped.
     */
    private BetListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.layout_score_bo3;
    }

    public ScoreGambleBo3Panel(Activity activity, BetListener listener) {
        super(activity, true);
        this.listener = listener;
    }

    @Override
    public void initViews() {
        // The team widgets are looked up under gambleRootView, the option rows and the complete
        // view under the panel's own view.
        gambleRootView = rootView.findViewById(R.id.ll_score_gamble);
        // Parents are looked up before their children, because each child lookup calls
        // findViewById on the parent; a missing parent throws a NullPointerException at the next
        // lookup.
        titleView = gambleRootView.findViewById(R.id.ll_title);
        titleText = (TextView) titleView.findViewById(R.id.tv_title);
        team1Avatar1 = (CircleImageView) gambleRootView.findViewById(R.id.civ_user1);
        team1Avatar2 = (CircleImageView) gambleRootView.findViewById(R.id.civ_user2);
        team1Avatar3 = (CircleImageView) gambleRootView.findViewById(R.id.civ_user3);
        team2Avatar1 = (CircleImageView) gambleRootView.findViewById(R.id.civ_user4);
        team2Avatar2 = (CircleImageView) gambleRootView.findViewById(R.id.civ_user5);
        team2Avatar3 = (CircleImageView) gambleRootView.findViewById(R.id.civ_user6);
        teamProgressBar = (ProgressBar) gambleRootView.findViewById(R.id.progressBar);
        team1PercentText = (TextView) gambleRootView.findViewById(R.id.tv_team1_percent);
        team2PercentText = (TextView) gambleRootView.findViewById(R.id.tv_team2_percent);
        team1AmountText = (TextView) gambleRootView.findViewById(R.id.tv_team1_amount);
        team2AmountText = (TextView) gambleRootView.findViewById(R.id.tv_team2_amount);
        team1Button = (Button) gambleRootView.findViewById(R.id.btn_team1);
        team2Button = (Button) gambleRootView.findViewById(R.id.btn_team2);
        option1View = rootView.findViewById(R.id.layout1);
        option2View = rootView.findViewById(R.id.layout2);
        option3View = rootView.findViewById(R.id.layout3);
        option4View = rootView.findViewById(R.id.layout4);
        // Every option row reuses the same child ids, so each score text and container is found
        // inside its own row view, not under rootView, where findViewById would return only the
        // first match.
        score1Text = (TextView) option1View.findViewById(R.id.tv_score);
        score2Text = (TextView) option2View.findViewById(R.id.tv_score);
        score3Text = (TextView) option3View.findViewById(R.id.tv_score);
        score4Text = (TextView) option4View.findViewById(R.id.tv_score);
        option1Container = (RelativeLayout) option1View.findViewById(R.id.rl_main);
        option2Container = (RelativeLayout) option2View.findViewById(R.id.rl_main);
        option3Container = (RelativeLayout) option3View.findViewById(R.id.rl_main);
        option4Container = (RelativeLayout) option4View.findViewById(R.id.rl_main);
        completeView = rootView.findViewById(R.id.ll_complete);
        completeButton = (Button) completeView.findViewById(R.id.btn_complete);
        // Row texts fix the meaning of selectedIndex: 0 is "2 : 0", 1 is "2 : 1", 2 is "1 : 2", 3
        // is "0 : 2".
        titleText.setText("猜胜负");
        score1Text.setText("2 : 0");
        score2Text.setText("2 : 1");
        score3Text.setText("1 : 2");
        score4Text.setText("0 : 2");
    }

    /**
     * A null or empty amount counts as 0. Any other text goes through Integer.parseInt, so a
     * non-numeric value throws NumberFormatException and leaves the percentages and bar unchanged.
     */
    public void updateAmounts(String amount1, String amount2) {
        int amountValue1 = 0;
        int amountValue2 = 0;
        if (TextUtils.isEmpty(amount1)) {
            team1AmountText.setText("0血");
        } else {
            amountValue1 = Integer.parseInt(amount1);
            team1AmountText.setText(amountValue1 + "血");
        }
        if (TextUtils.isEmpty(amount2)) {
            team2AmountText.setText("0血");
        } else {
            amountValue2 = Integer.parseInt(amount2);
            team2AmountText.setText(amountValue2 + "血");
        }
        // Team 1's share of the total stake; an even split when nothing has been staked
        int team1Percent = 0;
        if (amountValue1 + amountValue2 == 0) {
            team1Percent = 50;
        } else {
            // Multiplying by 100L keeps the product in long range, and integer division truncates.
            // Stakes 1 and 2 give 100 / 3 = 33, so team 1 shows 33% and team 2 shows 67%; the two
            // shares always add to 100.
            team1Percent = (int) (amountValue1 * 100L / (amountValue1 + amountValue2));
        }
        team1PercentText.setText(team1Percent + "%");
        team2PercentText.setText((100 - team1Percent) + "%");
        // The bar carries only team 1's share; stakes 30 and 70 give it 30.
        teamProgressBar.setProgress(team1Percent);
    }

    /**
     * Fills all six avatar slots from the match data, three per team in order, with the default
     * user icon as the placeholder.
     */
    public void loadAvatars(TResResultMatchDetailData matchDetailData) {
        ImageLoader.displayImage(team1Avatar1, matchDetailData.getCsf1img_url1(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(team1Avatar2, matchDetailData.getCsf1img_url2(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(team1Avatar3, matchDetailData.getCsf1img_url3(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(team2Avatar1, matchDetailData.getCsf2img_url1(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(team2Avatar2, matchDetailData.getCsf2img_url2(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(team2Avatar3, matchDetailData.getCsf2img_url3(), R.mipmap.user_default_icon);
    }

    @Override
    public void bindListeners() {

        // One listener serves all four rows and tells them apart by view id. This works because it
        // is attached to the row views whose ids are layout1 to layout4; any other id changes
        // nothing.
        View.OnClickListener rowClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch(view.getId()) {
                    case R.id.layout1:
                        // Each case sets the index and then repaints all four rows, so exactly one
                        // row carries the highlight colour and the others are reset, whatever was
                        // chosen before.
                        selectedIndex = 0;
                        option1Container.setBackgroundColor(Color.parseColor("#FB4544"));
                        option2Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        option3Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        option4Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        score1Text.setTextColor(Color.parseColor("#FB4544"));
                        score2Text.setTextColor(Color.parseColor("#444f5d"));
                        score3Text.setTextColor(Color.parseColor("#444f5d"));
                        score4Text.setTextColor(Color.parseColor("#444f5d"));
                        break;
                    case R.id.layout2:
                        selectedIndex = 1;
                        option1Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        option2Container.setBackgroundColor(Color.parseColor("#FB4544"));
                        option3Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        option4Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        score1Text.setTextColor(Color.parseColor("#444f5d"));
                        score2Text.setTextColor(Color.parseColor("#FB4544"));
                        score3Text.setTextColor(Color.parseColor("#444f5d"));
                        score4Text.setTextColor(Color.parseColor("#444f5d"));
                        break;
                    case R.id.layout3:
                        selectedIndex = 2;
                        option1Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        option2Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        option3Container.setBackgroundColor(Color.parseColor("#FB4544"));
                        option4Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        score1Text.setTextColor(Color.parseColor("#444f5d"));
                        score2Text.setTextColor(Color.parseColor("#444f5d"));
                        score3Text.setTextColor(Color.parseColor("#FB4544"));
                        score4Text.setTextColor(Color.parseColor("#444f5d"));
                        break;
                    case R.id.layout4:
                        selectedIndex = 3;
                        option1Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        option2Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        option3Container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        option4Container.setBackgroundColor(Color.parseColor("#FB4544"));
                        score1Text.setTextColor(Color.parseColor("#444f5d"));
                        score2Text.setTextColor(Color.parseColor("#444f5d"));
                        score3Text.setTextColor(Color.parseColor("#444f5d"));
                        score4Text.setTextColor(Color.parseColor("#FB4544"));
                        break;
                }
            }
        };
        option1View.setOnClickListener(rowClickListener);
        option2View.setOnClickListener(rowClickListener);
        option3View.setOnClickListener(rowClickListener);
        option4View.setOnClickListener(rowClickListener);

        View.OnClickListener buttonClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the clicked button's id reaches the listener, with 0 as the second
                // argument. The chosen row is not passed and stays readable through
                // getSelectedIndex.
                listener.onViewClick(view.getId(), 0);
            }
        };
        team1Button.setOnClickListener(buttonClickListener);
        team2Button.setOnClickListener(buttonClickListener);
        completeButton.setOnClickListener(buttonClickListener);
    }

    /**
     * Puts the given player's avatar in a team's first slot and shifts that team's first two
     * match-data avatars into slots two and three, with the launcher icon as placeholder. teamMode
     * 1 targets team 1 and 2 targets team 2; any other value draws nothing. The other team's slots
     * keep what loadAvatars or an earlier call put there.
     */
    public void loadTeamAvatars(int teamMode, String playerAvatarUrl, TResResultMatchDetailData matchDetailData) {
        switch (teamMode) {
            case 1:
                ImageLoader.displayImage(team1Avatar1, playerAvatarUrl, R.mipmap.ic_launcher);
                ImageLoader.displayImage(team1Avatar2, matchDetailData.getCsf1img_url1(), R.mipmap.ic_launcher);
                ImageLoader.displayImage(team1Avatar3, matchDetailData.getCsf1img_url2(), R.mipmap.ic_launcher);
                break;
            case 2:
                ImageLoader.displayImage(team2Avatar1, playerAvatarUrl, R.mipmap.ic_launcher);
                ImageLoader.displayImage(team2Avatar2, matchDetailData.getCsf2img_url1(), R.mipmap.ic_launcher);
                ImageLoader.displayImage(team2Avatar3, matchDetailData.getCsf2img_url2(), R.mipmap.ic_launcher);
                break;
        }
    }

    // Betting buttons are disabled once the match time has passed
    public void updateButtonsEnabled(TResResultMatchDetailData matchDetailData) {
        String matchTime = matchDetailData.getMatch_time();
        try {
            // A new formatter is built on each call, and the match time must match this pattern in
            // the device's default time zone or parsing fails.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date matchTimeDate = dateFormat.parse(matchTime);
            Date now = new Date(System.currentTimeMillis());
            // Only a match time strictly before now disables the buttons. An equal or later time
            // enables all three, so this call also turns the buttons back on when the data points
            // to a future match.
            if (matchTimeDate.getTime() < now.getTime()) {
                team1Button.setEnabled(false);
                team2Button.setEnabled(false);
                completeButton.setEnabled(false);
            } else {
                team1Button.setEnabled(true);
                team2Button.setEnabled(true);
                completeButton.setEnabled(true);
            }
        } catch (ParseException e) {
            // On a parse failure the message is printed and all three buttons keep their current
            // enabled state.
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void release() {
    }

    /**
     * Returns -1 until a row has been clicked, so callers must handle the case where nothing is
     * chosen.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }
}

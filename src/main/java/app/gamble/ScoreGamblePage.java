/*
 * Drives a match-betting panel with a two-team stake comparison, three avatar seats per team, and
 * six fixed score options where one can be chosen. Views are cached in fields by initViews, so it
 * must run before the update and listener methods. Tapping an option only records its index in
 * selectedIndex and recolors the options. The team and complete buttons forward their view id to
 * the BetListener, which can read the choice back through getSelectedIndex. Other callers push the
 * stake amounts, avatars and match time in, and the match time decides whether the buttons are
 * enabled.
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

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.lrjc.client.widget.CircleImageView;

import listener.BetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScoreGamblePage extends BasePage {
    /**
     * Holds the title, avatars, progress bar and team buttons. The six option layouts and the
     * complete layout are found from rootView instead.
     */
    private View gambleLayout;
    private View optionLayout1;
    private View optionLayout2;
    private View optionLayout3;
    private View optionLayout4;
    private View optionLayout5;
    private View optionLayout6;
    private View completeLayout;

    private View titleLayout;
    private ProgressBar progressBar;

    /**
     * The inner rl_main of each option layout; its background is what the selection recolors.
     */
    private RelativeLayout optionMain1;
    private RelativeLayout optionMain2;
    private RelativeLayout optionMain3;
    private RelativeLayout optionMain4;
    private RelativeLayout optionMain5;
    private RelativeLayout optionMain6;

    private TextView titleText;
    private TextView team1Percent;
    private TextView team2Percent;
    private TextView team1Amount;
    private TextView team2Amount;
    /**
     * The score label inside each option; it is recolored with the background to mark the
     * selection.
     */
    private TextView score1Text;
    private TextView score2Text;
    private TextView score3Text;
    private TextView score4Text;
    private TextView score5Text;
    private TextView score6Text;

    private Button team1Button;
    private Button team2Button;
    private Button completeButton;

    /**
     * Seats 1 to 3 belong to the first team and seats 4 to 6 to the second, matching the csf1 and
     * csf2 getters used to fill them.
     */
    private CircleImageView user1Avatar;
    private CircleImageView user2Avatar;
    private CircleImageView user3Avatar;
    private CircleImageView user4Avatar;
    private CircleImageView user5Avatar;
    private CircleImageView user6Avatar;

    /**
     * Receives clicks from the team and complete buttons; this page does not act on those clicks
     * itself.
     */
    private BetListener listener;

    /**
     * Index of the chosen score option, 0 to 5. It stays -1 until an option is tapped.
     */
    private int selectedIndex = -1;

    public ScoreGamblePage(Activity activity, BetListener listener) {
        super(activity, true);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_score_bo5;
    }

    @Override
    public void initViews() {
        // gambleLayout is resolved first because the title, avatar, progress and button lookups
        // below search inside it.
        gambleLayout = rootView.findViewById(R.id.ll_score_gamble);
        titleLayout = gambleLayout.findViewById(R.id.ll_title);
        titleText = (TextView) titleLayout.findViewById(R.id.tv_title);

        user1Avatar = (CircleImageView) gambleLayout.findViewById(R.id.civ_user1);
        user2Avatar = (CircleImageView) gambleLayout.findViewById(R.id.civ_user2);
        user3Avatar = (CircleImageView) gambleLayout.findViewById(R.id.civ_user3);
        user4Avatar = (CircleImageView) gambleLayout.findViewById(R.id.civ_user4);
        user5Avatar = (CircleImageView) gambleLayout.findViewById(R.id.civ_user5);
        user6Avatar = (CircleImageView) gambleLayout.findViewById(R.id.civ_user6);

        progressBar = (ProgressBar) gambleLayout.findViewById(R.id.progressBar);
        team1Percent = (TextView) gambleLayout.findViewById(R.id.tv_team1_percent);
        team2Percent = (TextView) gambleLayout.findViewById(R.id.tv_team2_percent);
        team1Amount = (TextView) gambleLayout.findViewById(R.id.tv_team1_amount);
        team2Amount = (TextView) gambleLayout.findViewById(R.id.tv_team2_amount);
        team1Button = (Button) gambleLayout.findViewById(R.id.btn_team1);
        team2Button = (Button) gambleLayout.findViewById(R.id.btn_team2);

        // All six option layouts contain children with the same ids tv_score and rl_main. Each
        // lookup below is therefore scoped to its own option layout, since searching from rootView
        // would find only the first match.
        optionLayout1 = rootView.findViewById(R.id.layout1);
        optionLayout2 = rootView.findViewById(R.id.layout2);
        optionLayout3 = rootView.findViewById(R.id.layout3);
        optionLayout4 = rootView.findViewById(R.id.layout4);
        optionLayout5 = rootView.findViewById(R.id.layout5);
        optionLayout6 = rootView.findViewById(R.id.layout6);

        score1Text = (TextView) optionLayout1.findViewById(R.id.tv_score);
        score2Text = (TextView) optionLayout2.findViewById(R.id.tv_score);
        score3Text = (TextView) optionLayout3.findViewById(R.id.tv_score);
        score4Text = (TextView) optionLayout4.findViewById(R.id.tv_score);
        score5Text = (TextView) optionLayout5.findViewById(R.id.tv_score);
        score6Text = (TextView) optionLayout6.findViewById(R.id.tv_score);

        optionMain1 = (RelativeLayout) optionLayout1.findViewById(R.id.rl_main);
        optionMain2 = (RelativeLayout) optionLayout2.findViewById(R.id.rl_main);
        optionMain3 = (RelativeLayout) optionLayout3.findViewById(R.id.rl_main);
        optionMain4 = (RelativeLayout) optionLayout4.findViewById(R.id.rl_main);
        optionMain5 = (RelativeLayout) optionLayout5.findViewById(R.id.rl_main);
        optionMain6 = (RelativeLayout) optionLayout6.findViewById(R.id.rl_main);

        completeLayout = rootView.findViewById(R.id.ll_complete);
        completeButton = (Button) completeLayout.findViewById(R.id.btn_complete);

        // The title and the six score labels are fixed text, set once here rather than from match
        // data.
        titleText.setText("猜胜负");

        // Options 1 to 3 are wins for the first team and options 4 to 6 are wins for the second
        // team. Their order defines selectedIndex, which runs from 0 for "3 : 0" to 5 for "0 : 3".
        score1Text.setText("3 : 0");
        score2Text.setText("3 : 1");
        score3Text.setText("3 : 2");
        score4Text.setText("1 : 3");
        score5Text.setText("2 : 3");
        score6Text.setText("0 : 3");
    }

    /**
     * Shows each team's stake and the first team's share of the total, both as text and on the
     * progress bar. Null or empty strings count as zero. Any other text must be a plain integer,
     * or Integer.parseInt throws NumberFormatException.
     */
    public void updateAmounts(String team1amount, String team2amount) {
        int amount1 = 0, amount2 = 0;
        // An empty or null amount leaves amount1 at 0, so it still feeds into the percentage
        // below.
        if (TextUtils.isEmpty(team1amount)) {
            team1Amount.setText("0血");
        } else {
            amount1 = Integer.parseInt(team1amount);
            team1Amount.setText(amount1 + "血");
        }
        if (TextUtils.isEmpty(team2amount)) {
            team2Amount.setText("0血");
        } else {
            amount2 = Integer.parseInt(team2amount);
            team2Amount.setText(amount2 + "血");
        }
        int team1p;
        // With no stakes on either side the split shows as 50/50 instead of dividing by zero.
        if (amount1 + amount2 == 0) {
            team1p = 50;
        } else {
            // The multiplication is done in long so that amount1 * 100 cannot overflow int.
            // Integer division truncates: amounts 1 and 2 give 100 / 3 = 33, so the display is 33%
            // against 67%.
            team1p = (int) (amount1 * 100L / (amount1 + amount2));
        }
        team1Percent.setText(team1p + "%");
        // The second team gets the remainder, so the two percentages always add up to 100 even
        // after truncation.
        team2Percent.setText((100 - team1p) + "%");

        // The bar shows the first team's share, so its maximum is expected to be 100.
        progressBar.setProgress(team1p);
    }

    /**
     * Fills all six seats from the match detail, using the default user icon while loading or when
     * there is no image.
     */
    public void loadAvatars(TResResultMatchDetailData detailData) {
        ImageLoader.displayImage(user1Avatar, detailData.getCsf1img_url1(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(user2Avatar, detailData.getCsf1img_url2(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(user3Avatar, detailData.getCsf1img_url3(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(user4Avatar, detailData.getCsf2img_url1(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(user5Avatar, detailData.getCsf2img_url2(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(user6Avatar, detailData.getCsf2img_url3(), R.mipmap.user_default_icon);
    }

    @Override
    public void bindListeners() {
        // One listener serves all six options. Each case stores its index, then sets the tapped
        // option's background and label to the highlight color and resets the other five, so only
        // one option looks selected at a time.
        View.OnClickListener layoutListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout1:
                        // The index follows the order of the score labels set in initViews, so 0
                        // is "3 : 0" and 5 is "0 : 3".
                        selectedIndex = 0;
                        // Every option is set in every case, whatever was selected before, so no
                        // earlier highlight is left behind.
                        optionMain1.setBackgroundColor(Color.parseColor("#FB4544"));
                        optionMain2.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain3.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain4.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain5.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain6.setBackgroundColor(Color.parseColor("#F5F6F7"));

                        score1Text.setTextColor(Color.parseColor("#FB4544"));
                        score2Text.setTextColor(Color.parseColor("#444f5d"));
                        score3Text.setTextColor(Color.parseColor("#444f5d"));
                        score4Text.setTextColor(Color.parseColor("#444f5d"));
                        score5Text.setTextColor(Color.parseColor("#444f5d"));
                        score6Text.setTextColor(Color.parseColor("#444f5d"));
                        break;
                    case R.id.layout2:
                        selectedIndex = 1;
                        optionMain1.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain2.setBackgroundColor(Color.parseColor("#FB4544"));
                        optionMain3.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain4.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain5.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain6.setBackgroundColor(Color.parseColor("#F5F6F7"));

                        score1Text.setTextColor(Color.parseColor("#444f5d"));
                        score2Text.setTextColor(Color.parseColor("#FB4544"));
                        score3Text.setTextColor(Color.parseColor("#444f5d"));
                        score4Text.setTextColor(Color.parseColor("#444f5d"));
                        score5Text.setTextColor(Color.parseColor("#444f5d"));
                        score6Text.setTextColor(Color.parseColor("#444f5d"));
                        break;
                    case R.id.layout3:
                        selectedIndex = 2;
                        optionMain1.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain2.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain3.setBackgroundColor(Color.parseColor("#FB4544"));
                        optionMain4.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain5.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain6.setBackgroundColor(Color.parseColor("#F5F6F7"));

                        score1Text.setTextColor(Color.parseColor("#444f5d"));
                        score2Text.setTextColor(Color.parseColor("#444f5d"));
                        score3Text.setTextColor(Color.parseColor("#FB4544"));
                        score4Text.setTextColor(Color.parseColor("#444f5d"));
                        score5Text.setTextColor(Color.parseColor("#444f5d"));
                        score6Text.setTextColor(Color.parseColor("#444f5d"));
                        break;
                    case R.id.layout4:
                        selectedIndex = 3;
                        optionMain1.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain2.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain3.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain4.setBackgroundColor(Color.parseColor("#FB4544"));
                        optionMain5.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain6.setBackgroundColor(Color.parseColor("#F5F6F7"));

                        score1Text.setTextColor(Color.parseColor("#444f5d"));
                        score2Text.setTextColor(Color.parseColor("#444f5d"));
                        score3Text.setTextColor(Color.parseColor("#444f5d"));
                        score4Text.setTextColor(Color.parseColor("#FB4544"));
                        score5Text.setTextColor(Color.parseColor("#444f5d"));
                        score6Text.setTextColor(Color.parseColor("#444f5d"));
                        break;
                    case R.id.layout5:
                        selectedIndex = 4;
                        optionMain1.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain2.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain3.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain4.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain5.setBackgroundColor(Color.parseColor("#FB4544"));
                        optionMain6.setBackgroundColor(Color.parseColor("#F5F6F7"));

                        score1Text.setTextColor(Color.parseColor("#444f5d"));
                        score2Text.setTextColor(Color.parseColor("#444f5d"));
                        score3Text.setTextColor(Color.parseColor("#444f5d"));
                        score4Text.setTextColor(Color.parseColor("#444f5d"));
                        score5Text.setTextColor(Color.parseColor("#FB4544"));
                        score6Text.setTextColor(Color.parseColor("#444f5d"));
                        break;
                    case R.id.layout6:
                        selectedIndex = 5;
                        optionMain1.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain2.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain3.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain4.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain5.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain6.setBackgroundColor(Color.parseColor("#FB4544"));

                        score1Text.setTextColor(Color.parseColor("#444f5d"));
                        score2Text.setTextColor(Color.parseColor("#444f5d"));
                        score3Text.setTextColor(Color.parseColor("#444f5d"));
                        score4Text.setTextColor(Color.parseColor("#444f5d"));
                        score5Text.setTextColor(Color.parseColor("#444f5d"));
                        score6Text.setTextColor(Color.parseColor("#FB4544"));
                        break;
                }
            }
        };

        // Tapping again or tapping another option just overwrites selectedIndex; nothing here
        // clears a selection back to -1.
        optionLayout1.setOnClickListener(layoutListener);
        optionLayout2.setOnClickListener(layoutListener);
        optionLayout3.setOnClickListener(layoutListener);
        optionLayout4.setOnClickListener(layoutListener);
        optionLayout5.setOnClickListener(layoutListener);
        optionLayout6.setOnClickListener(layoutListener);

        // Shared by the two team buttons and the complete button. The listener tells them apart by
        // view id.
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is always 0 from this page.
                listener.onViewClick(v.getId(), 0);
            }
        };

        team1Button.setOnClickListener(buttonListener);
        team2Button.setOnClickListener(buttonListener);
        completeButton.setOnClickListener(buttonListener);
    }

    // The new user takes the team's first seat; the previous occupants move down one seat.
    public void loadAvatarsByIndex(int index, String url, TResResultMatchDetailData detailData) {
        switch (index) {
            // Index 1 refills the first team's seats: the given url goes to seat 1 and the old
            // first and second images move to seats 2 and 3, so the old third image is no longer
            // shown.
            case 1:
                ImageLoader.displayImage(user1Avatar, url, R.mipmap.ic_launcher);
                ImageLoader.displayImage(user2Avatar, detailData.getCsf1img_url1(), R.mipmap.ic_launcher);
                ImageLoader.displayImage(user3Avatar, detailData.getCsf1img_url2(), R.mipmap.ic_launcher);
                break;
            // Index 2 does the same for the second team's seats 4 to 6. Any index other than 1 or
            // 2 changes nothing.
            case 2:
                ImageLoader.displayImage(user4Avatar, url, R.mipmap.ic_launcher);
                ImageLoader.displayImage(user5Avatar, detailData.getCsf2img_url1(), R.mipmap.ic_launcher);
                ImageLoader.displayImage(user6Avatar, detailData.getCsf2img_url2(), R.mipmap.ic_launcher);
                break;
        }
    }

    @Override
    public void release() {
    }

    /**
     * Returns -1 if no score option has been tapped yet.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Enables the three bet buttons only while the match time has not yet passed.
     */
    public void updateBetEnabled(TResResultMatchDetailData detailData) {
        String matchTime = detailData.getMatch_time();

        // The match time must match this exact pattern. It is read in the device's default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date matchDate = formatter.parse(matchTime);
            Date currentTime = new Date(System.currentTimeMillis());
            // For example, a match at 10:00 checked at 10:05 disables all three buttons.
            if (matchDate.getTime() < currentTime.getTime()) {
                team1Button.setEnabled(false);
                team2Button.setEnabled(false);
                completeButton.setEnabled(false);
            } else {
                team1Button.setEnabled(true);
                team2Button.setEnabled(true);
                completeButton.setEnabled(true);
            }
        } catch (ParseException e) {
            // If parsing fails, only the message is printed and the buttons keep whatever enabled
            // state they had before.
            System.out.println(e.getMessage());
        }
    }
}

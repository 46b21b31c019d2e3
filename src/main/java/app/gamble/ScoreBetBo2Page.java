/*
 * Drives one screen with a single betting panel plus three score options and a complete button.
 * initViews looks up the widgets and sets the panel title and option labels; it must run before
 * the other methods, since the fields stay null until then. Tapping an option stores its position
 * in selectedIndex and highlights it, and getSelectedIndex exposes that choice. Taps on the two
 * side buttons and the complete button go to the BetListener with panel index 0.
 * updateButtonsByTime enables or disables those three buttons together by match time.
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

import listener.BetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScoreBetBo2Page extends BasePage {

    private View panel;

    private View titleBar;

    private TextView title;

    private CircleImageView avatar1;
    private CircleImageView avatar2;
    private CircleImageView avatar3;
    private CircleImageView avatar4;
    private CircleImageView avatar5;
    private CircleImageView avatar6;

    private Button team1Button;
    private Button team2Button;

    private ProgressBar progress;
    private TextView percent1;
    private TextView percent2;
    private TextView amount1;
    private TextView amount2;


    /**
     * Each option container holds rl_main, whose background marks the selection, and tv_score,
     * whose text color marks it too. The three containers share these child ids, so lookups go
     * through each container.
     */
    private View optionLayout1;
    private RelativeLayout optionMain1;
    private TextView optionScore1;

    private View optionLayout2;
    private RelativeLayout optionMain2;
    private TextView optionScore2;

    private View optionLayout3;
    private RelativeLayout optionMain3;
    private TextView optionScore3;

    /**
     * Holds btn_complete; its tap reaches the listener like the side buttons.
     */
    private View completeLayout;
    private Button completeButton;

    /**
     * Stays -1 until an option is tapped, then becomes 0, 1 or 2 for the options labeled 2 : 0, 1
     * : 1 and 0 : 2. Nothing in this class resets it to -1.
     */
    private int selectedIndex = -1;

    public ScoreBetBo2Page(Activity activity, BetListener listener) {
        super(activity, true);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_score_bo2;
    }

    @Override
    public void initViews() {
        // The panel's children are found inside ll_cyx rather than on rootView, matching how the
        // other page scopes each of its panels.
        panel = rootView.findViewById(R.id.ll_cyx);
        titleBar = panel.findViewById(R.id.ll_title);
        title = (TextView) titleBar.findViewById(R.id.tv_title);
        avatar1 = (CircleImageView) panel.findViewById(R.id.civ_user1);
        avatar2 = (CircleImageView) panel.findViewById(R.id.civ_user2);
        avatar3 = (CircleImageView) panel.findViewById(R.id.civ_user3);
        avatar4 = (CircleImageView) panel.findViewById(R.id.civ_user4);
        avatar5 = (CircleImageView) panel.findViewById(R.id.civ_user5);
        avatar6 = (CircleImageView) panel.findViewById(R.id.civ_user6);
        progress = (ProgressBar) panel.findViewById(R.id.progressBar);
        percent1 = (TextView) panel.findViewById(R.id.tv_team1_percent);
        percent2 = (TextView) panel.findViewById(R.id.tv_team2_percent);
        amount1 = (TextView) panel.findViewById(R.id.tv_team1_amount);
        amount2 = (TextView) panel.findViewById(R.id.tv_team2_amount);
        team1Button = (Button) panel.findViewById(R.id.btn_team1);
        team2Button = (Button) panel.findViewById(R.id.btn_team2);

        optionLayout1 = rootView.findViewById(R.id.layout1);
        optionLayout2 = rootView.findViewById(R.id.layout2);
        optionLayout3 = rootView.findViewById(R.id.layout3);

        optionMain1 = (RelativeLayout) optionLayout1.findViewById(R.id.rl_main);
        optionMain2 = (RelativeLayout) optionLayout2.findViewById(R.id.rl_main);
        optionMain3 = (RelativeLayout) optionLayout3.findViewById(R.id.rl_main);
        optionScore1 = (TextView) optionLayout1.findViewById(R.id.tv_score);
        optionScore2 = (TextView) optionLayout2.findViewById(R.id.tv_score);
        optionScore3 = (TextView) optionLayout3.findViewById(R.id.tv_score);

        completeLayout = rootView.findViewById(R.id.ll_complete);
        completeButton = (Button) completeLayout.findViewById(R.id.btn_complete);

        title.setText("猜一血");
        // Label order matches selectedIndex: option 1 is index 0, option 2 is index 1, option 3 is
        // index 2.
        optionScore1.setText("2 : 0");
        optionScore2.setText("1 : 1");
        optionScore3.setText("0 : 2");
    }

    /**
     * Shows both stake totals with a unit suffix and derives the split and bar position. An empty
     * or null string counts as 0, and non-numeric text makes Integer.parseInt throw. Example: "0"
     * and "8" give p1 = 0 / 8 = 0, so the labels read 0% and 100%; two empty strings give 50%
     * each.
     */
    public void updateStats(String amount1, String amount2) {
        int u1Amount = 0;
        int u2Amount = 0;
        if (TextUtils.isEmpty(amount1)) {
            this.amount1.setText("0血");
        } else {
            u1Amount = Integer.parseInt(amount1);
            this.amount1.setText(u1Amount + "血");
        }
        if (TextUtils.isEmpty(amount2)) {
            this.amount2.setText("0血");
        } else {
            u2Amount = Integer.parseInt(amount2);
            this.amount2.setText(u2Amount + "血");
        }

        // 100 * u1Amount is taken in a long, so large stakes do not overflow.
        int p1 = (u1Amount + u2Amount) == 0 ? 50 : (int) (100L * u1Amount / (u1Amount + u2Amount));
        this.percent1.setText(p1 + "%");
        this.percent2.setText(100 - p1 + "%");

        progress.setProgress(p1);
    }

    /**
     * Fills the six avatars from the Cyx getters only: side 1's url1 to url3 go to slots 1 to 3
     * and side 2's to slots 4 to 6, with user_default_icon as the fallback.
     */
    public void loadAvatars(TResResultMatchDetailData details) {
        ImageLoader.displayImage(avatar1, details.getCyx1img_url1(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(avatar2, details.getCyx1img_url2(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(avatar3, details.getCyx1img_url3(), R.mipmap.user_default_icon);

        ImageLoader.displayImage(avatar4, details.getCyx2img_url1(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(avatar5, details.getCyx2img_url2(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(avatar6, details.getCyx2img_url3(), R.mipmap.user_default_icon);
    }

    @Override
    public void bindListeners() {
        // The switch uses the id of the tapped option container. Each branch gives its option the
        // highlight colors and resets the other two to the neutral ones, so exactly one option
        // stays highlighted after any tap.
        final View.OnClickListener optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout1:
                        selectedIndex = 0;
                        optionMain1.setBackgroundColor(Color.parseColor("#FB4544"));
                        optionMain2.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain3.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionScore1.setTextColor(Color.parseColor("#FB4544"));
                        optionScore2.setTextColor(Color.parseColor("#444f5d"));
                        optionScore3.setTextColor(Color.parseColor("#444f5d"));
                        break;
                    case R.id.layout2:
                        selectedIndex = 1;
                        optionMain1.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain2.setBackgroundColor(Color.parseColor("#FB4544"));
                        optionMain3.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionScore1.setTextColor(Color.parseColor("#444f5d"));
                        optionScore2.setTextColor(Color.parseColor("#FB4544"));
                        optionScore3.setTextColor(Color.parseColor("#444f5d"));
                        break;
                    case R.id.layout3:
                        selectedIndex = 2;
                        optionMain1.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain2.setBackgroundColor(Color.parseColor("#F5F6F7"));
                        optionMain3.setBackgroundColor(Color.parseColor("#FB4544"));
                        optionScore1.setTextColor(Color.parseColor("#444f5d"));
                        optionScore2.setTextColor(Color.parseColor("#444f5d"));
                        optionScore3.setTextColor(Color.parseColor("#FB4544"));
                        break;
                }
            }
        };

        optionLayout1.setOnClickListener(optionClickListener);
        optionLayout2.setOnClickListener(optionClickListener);
        optionLayout3.setOnClickListener(optionClickListener);

        // All three buttons report panel 0, since this page has one panel; the button id tells
        // team 1, team 2 and complete apart.
        View.OnClickListener baseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(v.getId(), 0);
            }
        };

        team1Button.setOnClickListener(baseClickListener);
        team2Button.setOnClickListener(baseClickListener);
        completeButton.setOnClickListener(baseClickListener);
    }

    @Override
    public void release() {

    }

    /**
     * Target of the button taps bound in bindListeners; it is assigned once, in the constructor.
     */
    private BetListener listener;

    /**
     * Returns -1 if no option has been tapped yet, otherwise 0, 1 or 2.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Uses the numbering of the second panel on ScoreBetBo1Page: 3 is the team 1 side and 4 the
     * team 2 side, and any other index changes nothing. userIcon takes the first slot and the
     * side's url1 and url2 move to slots two and three, so url3 drops out of view. ic_launcher is
     * the fallback image here.
     */
    public void loadAvatarsAt(int index, String userIcon, TResResultMatchDetailData details) {
        switch (index) {
            case 3:
                ImageLoader.displayImage(avatar1, userIcon, R.mipmap.ic_launcher);
                ImageLoader.displayImage(avatar2, details.getCyx1img_url1(), R.mipmap.ic_launcher);
                ImageLoader.displayImage(avatar3, details.getCyx1img_url2(), R.mipmap.ic_launcher);
                break;
            case 4:
                ImageLoader.displayImage(avatar4, userIcon, R.mipmap.ic_launcher);
                ImageLoader.displayImage(avatar5, details.getCyx2img_url1(), R.mipmap.ic_launcher);
                ImageLoader.displayImage(avatar6, details.getCyx2img_url2(), R.mipmap.ic_launcher);
                break;
        }
    }

    /**
     * Enables the two side buttons and the complete button while the match time is ahead, and
     * disables them once it has passed; the option containers stay tappable either way. The time
     * must be in yyyy-MM-dd HH:mm:ss form, read in the default time zone. If parsing fails, the
     * message is printed and the buttons keep their previous state.
     */
    public void updateButtonsByTime(TResResultMatchDetailData details) {
        //判断比赛时间和当前时间
        String matchTime = details.getMatch_time();
        Date dateMatch = null;
        try {
            dateMatch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(matchTime);
            Date dateNow = new Date(System.currentTimeMillis());
            boolean isExpired = dateMatch.getTime() < dateNow.getTime();
            if (isExpired) {
                team1Button.setEnabled(false);
                team2Button.setEnabled(false);
                completeButton.setEnabled(false);
            } else {
                team1Button.setEnabled(true);
                team2Button.setEnabled(true);
                completeButton.setEnabled(true);
            }
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
    }
}

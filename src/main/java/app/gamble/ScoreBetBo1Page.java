/*
 * Drives one screen with two betting panels that share a layout: each has a title, six avatar
 * slots (three per side), two side buttons, a progress bar, and percentage and amount labels.
 * initViews looks up every widget through each panel's own container, because both panels reuse
 * the same child ids. It must run before any other method here, since the fields stay null until
 * then. bindListeners forwards button taps to the BetListener tagged with panel 0 or 1. The other
 * public methods refill labels, avatars and button states from strings or a
 * TResResultMatchDetailData.
 */
package app.gamble;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.lrjc.client.widget.CircleImageView;

import listener.BetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScoreBetBo1Page extends BasePage {

    /**
     * Container of the first panel; every child lookup for it goes through this view so it does
     * not pick up the second panel's widget with the same id.
     */
    private View panel1Panel;

    private View panel1TitleBar;

    private TextView panel1Title;

    /**
     * Avatars 1 to 3 form the team 1 side of the first panel and 4 to 6 the team 2 side, which is
     * how loadAvatars and loadAvatarsAt fill them.
     */
    private CircleImageView panel1Avatar1;
    private CircleImageView panel1Avatar2;
    private CircleImageView panel1Avatar3;
    private CircleImageView panel1Avatar4;
    private CircleImageView panel1Avatar5;
    private CircleImageView panel1Avatar6;

    private Button panel1Team1Button;
    private Button panel1Team2Button;

    /**
     * Receives the same team 1 percentage, from 0 to 100, that panel1Percent1 shows.
     */
    private ProgressBar panel1Progress;
    private TextView panel1Percent1;
    private TextView panel1Percent2;
    private TextView panel1Amount1;
    private TextView panel1Amount2;

    /**
     * Second panel, laid out like the first; its fields are found by the same child ids under this
     * container.
     */
    private View panel2Panel;

    private View panel2TitleBar;

    private TextView panel2Title;

    private CircleImageView panel2Avatar1;
    private CircleImageView panel2Avatar2;
    private CircleImageView panel2Avatar3;
    private CircleImageView panel2Avatar4;
    private CircleImageView panel2Avatar5;
    private CircleImageView panel2Avatar6;

    private Button panel2Team1Button;
    private Button panel2Team2Button;

    private ProgressBar panel2Progress;
    private TextView panel2Percent1;
    private TextView panel2Percent2;
    private TextView panel2Amount1;
    private TextView panel2Amount2;

    public ScoreBetBo1Page(Activity activity, BetListener listener) {
        super(activity, true);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_score_bo1;
    }

    @Override
    public void initViews() {
        // Each panel is found on rootView first, and its children inside it. Calling
        // rootView.findViewById for a shared id would return the same first match for both panels.
        panel1Panel = rootView.findViewById(R.id.ll_score_csf);
        panel1TitleBar = panel1Panel.findViewById(R.id.ll_title);
        panel1Title = (TextView) panel1TitleBar.findViewById(R.id.tv_title);

        panel1Avatar1 = (CircleImageView) panel1Panel.findViewById(R.id.civ_user1);
        panel1Avatar2 = (CircleImageView) panel1Panel.findViewById(R.id.civ_user2);
        panel1Avatar3 = (CircleImageView) panel1Panel.findViewById(R.id.civ_user3);
        panel1Avatar4 = (CircleImageView) panel1Panel.findViewById(R.id.civ_user4);
        panel1Avatar5 = (CircleImageView) panel1Panel.findViewById(R.id.civ_user5);
        panel1Avatar6 = (CircleImageView) panel1Panel.findViewById(R.id.civ_user6);

        panel1Progress = (ProgressBar) panel1Panel.findViewById(R.id.progressBar);
        panel1Percent1 = (TextView) panel1Panel.findViewById(R.id.tv_team1_percent);
        panel1Percent2 = (TextView) panel1Panel.findViewById(R.id.tv_team2_percent);
        panel1Amount1 = (TextView) panel1Panel.findViewById(R.id.tv_team1_amount);
        panel1Amount2 = (TextView) panel1Panel.findViewById(R.id.tv_team2_amount);

        panel1Team1Button = (Button) panel1Panel.findViewById(R.id.btn_team1);
        panel1Team2Button = (Button) panel1Panel.findViewById(R.id.btn_team2);

        panel2Panel = rootView.findViewById(R.id.ll_score_cyx);
        panel2TitleBar = panel2Panel.findViewById(R.id.ll_title);
        panel2Title = (TextView) panel2TitleBar.findViewById(R.id.tv_title);

        panel2Avatar1 = (CircleImageView) panel2Panel.findViewById(R.id.civ_user1);
        panel2Avatar2 = (CircleImageView) panel2Panel.findViewById(R.id.civ_user2);
        panel2Avatar3 = (CircleImageView) panel2Panel.findViewById(R.id.civ_user3);
        panel2Avatar4 = (CircleImageView) panel2Panel.findViewById(R.id.civ_user4);
        panel2Avatar5 = (CircleImageView) panel2Panel.findViewById(R.id.civ_user5);
        panel2Avatar6 = (CircleImageView) panel2Panel.findViewById(R.id.civ_user6);

        panel2Progress = (ProgressBar) panel2Panel.findViewById(R.id.progressBar);
        panel2Percent1 = (TextView) panel2Panel.findViewById(R.id.tv_team1_percent);
        panel2Percent2 = (TextView) panel2Panel.findViewById(R.id.tv_team2_percent);
        panel2Amount1 = (TextView) panel2Panel.findViewById(R.id.tv_team1_amount);
        panel2Amount2 = (TextView) panel2Panel.findViewById(R.id.tv_team2_amount);

        panel2Team1Button = (Button) panel2Panel.findViewById(R.id.btn_team1);
        panel2Team2Button = (Button) panel2Panel.findViewById(R.id.btn_team2);

        // Both title bars contain tv_title, so each title is reached through its own title bar,
        // and only this text tells the panels apart on screen.
        panel1Title.setText("猜胜负");
        panel2Title.setText("猜一血");
    }

    @Override
    public void bindListeners() {
        // Both panels' buttons share the ids btn_team1 and btn_team2, so v.getId() alone cannot
        // tell which panel was tapped; the second argument, 0 here and 1 below, carries that.
        View.OnClickListener panel1Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(v.getId(), 0);
            }
        };

        View.OnClickListener panel2Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(v.getId(), 1);
            }
        };

        panel1Team1Button.setOnClickListener(panel1Listener);
        panel1Team2Button.setOnClickListener(panel1Listener);
        panel2Team1Button.setOnClickListener(panel2Listener);
        panel2Team2Button.setOnClickListener(panel2Listener);
    }

    /**
     * The page holds only views and the listener, so there is nothing to free here.
     */
    @Override
    public void release() {

    }

    /**
     * Shows the two stake totals with a unit suffix and derives both percentages and the bar
     * position. An empty or null string counts as 0; any other string goes through
     * Integer.parseInt, which throws NumberFormatException for non-numeric text and is not caught
     * here. Example: "30" and "10" give p1 = 3000 / 40 = 75, so the labels read 75% and 25% and
     * the bar sits at 75.
     */
    public void updatePanel1Stats(String amount1, String amount2) {
        int u1Amount = 0;
        int u2Amount = 0;
        if (TextUtils.isEmpty(amount1)) {
            panel1Amount1.setText("0血");
        } else {
            u1Amount = Integer.parseInt(amount1);
            panel1Amount1.setText(u1Amount + "血");
        }
        if (TextUtils.isEmpty(amount2)) {
            panel1Amount2.setText("0血");
        } else {
            u2Amount = Integer.parseInt(amount2);
            panel1Amount2.setText(u2Amount + "血");
        }

        // With no stakes on either side, the split is shown as 50/50 and the zero division is
        // avoided. Otherwise integer division truncates: 1 vs 2 gives 100*1/3 = 33, and team 2
        // shows 100-33 = 67. The two percentages therefore always add up to 100. The product is
        // taken in a long, so large stakes do not overflow.
        int p1 = (u1Amount + u2Amount) == 0 ? 50 : (int) (100L * u1Amount / (u1Amount + u2Amount));
        panel1Percent1.setText(p1 + "%");
        panel1Percent2.setText(100 - p1 + "%");

        panel1Progress.setProgress(p1);
    }

    /**
     * Same computation as updatePanel1Stats, written to the second panel's labels and bar. With
     * both strings empty, both sides show 0 and the split is 50% / 50%.
     */
    public void updatePanel2Stats(String amount1, String amount2) {
        int u1Amount = 0;
        int u2Amount = 0;
        if (TextUtils.isEmpty(amount1)) {
            panel2Amount1.setText("0血");
        } else {
            u1Amount = Integer.parseInt(amount1);
            panel2Amount1.setText(u1Amount + "血");
        }
        if (TextUtils.isEmpty(amount2)) {
            panel2Amount2.setText("0血");
        } else {
            u2Amount = Integer.parseInt(amount2);
            panel2Amount2.setText(u2Amount + "血");
        }

        // Example: "5" and empty give 500 / 5 = 100, so team 1 shows 100% and team 2 shows 0%.
        int p1 = (u1Amount + u2Amount) == 0 ? 50 : (int) (100L * u1Amount / (u1Amount + u2Amount));
        panel2Percent1.setText(p1 + "%");
        panel2Percent2.setText(100 - p1 + "%");

        panel2Progress.setProgress(p1);
    }

    /**
     * Fills all twelve avatar slots. The Csf getters feed the first panel and the Cyx getters the
     * second, with side 1's url1 to url3 going to slots 1 to 3 and side 2's to slots 4 to 6.
     * user_default_icon is the fallback image handed to ImageLoader.
     */
    public void loadAvatars(TResResultMatchDetailData details) {
        ImageLoader.displayImage(panel1Avatar1, details.getCsf1img_url1(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(panel1Avatar2, details.getCsf1img_url2(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(panel1Avatar3, details.getCsf1img_url3(), R.mipmap.user_default_icon);

        ImageLoader.displayImage(panel1Avatar4, details.getCsf2img_url1(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(panel1Avatar5, details.getCsf2img_url2(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(panel1Avatar6, details.getCsf2img_url3(), R.mipmap.user_default_icon);

        ImageLoader.displayImage(panel2Avatar1, details.getCyx1img_url1(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(panel2Avatar2, details.getCyx1img_url2(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(panel2Avatar3, details.getCyx1img_url3(), R.mipmap.user_default_icon);

        ImageLoader.displayImage(panel2Avatar4, details.getCyx2img_url1(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(panel2Avatar5, details.getCyx2img_url2(), R.mipmap.user_default_icon);
        ImageLoader.displayImage(panel2Avatar6, details.getCyx2img_url3(), R.mipmap.user_default_icon);
    }

    /**
     * Receives the taps forwarded by bindListeners; it is assigned once, in the constructor.
     */
    private BetListener listener;

    /**
     * Enables all four side buttons while the match time is still ahead and disables them once it
     * has passed. The time must be in yyyy-MM-dd HH:mm:ss form and is read in the device's default
     * time zone. If it fails to parse, the message is printed and the buttons keep their previous
     * state. A match time equal to now still counts as open, because the comparison is strict.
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
                panel1Team1Button.setEnabled(false);
                panel1Team2Button.setEnabled(false);
                panel2Team1Button.setEnabled(false);
                panel2Team2Button.setEnabled(false);
            } else {
                panel1Team1Button.setEnabled(true);
                panel1Team2Button.setEnabled(true);
                panel2Team1Button.setEnabled(true);
                panel2Team2Button.setEnabled(true);
            }
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Refreshes one side's three avatars: index 1 and 2 are the first panel's team 1 and team 2
     * sides, and 3 and 4 are the second panel's. userIcon takes the first slot and the side's url1
     * and url2 move to slots two and three, so url3 is no longer shown. Any other index changes
     * nothing. ic_launcher is the fallback image here, not user_default_icon.
     */
    public void loadAvatarsAt(int index, String userIcon, TResResultMatchDetailData details) {
        switch (index) {
            case 1:
                ImageLoader.displayImage(panel1Avatar1, userIcon, R.mipmap.ic_launcher);
                ImageLoader.displayImage(panel1Avatar2, details.getCsf1img_url1(), R.mipmap.ic_launcher);
                ImageLoader.displayImage(panel1Avatar3, details.getCsf1img_url2(), R.mipmap.ic_launcher);
                break;
            case 2:
                ImageLoader.displayImage(panel1Avatar4, userIcon, R.mipmap.ic_launcher);
                ImageLoader.displayImage(panel1Avatar5, details.getCsf2img_url1(), R.mipmap.ic_launcher);
                ImageLoader.displayImage(panel1Avatar6, details.getCsf2img_url2(), R.mipmap.ic_launcher);
                break;
            case 3:
                ImageLoader.displayImage(panel2Avatar1, userIcon, R.mipmap.ic_launcher);
                ImageLoader.displayImage(panel2Avatar2, details.getCyx1img_url1(), R.mipmap.ic_launcher);
                ImageLoader.displayImage(panel2Avatar3, details.getCyx1img_url2(), R.mipmap.ic_launcher);
                break;
            case 4:
                ImageLoader.displayImage(panel2Avatar4, userIcon, R.mipmap.ic_launcher);
                ImageLoader.displayImage(panel2Avatar5, details.getCyx2img_url1(), R.mipmap.ic_launcher);
                ImageLoader.displayImage(panel2Avatar6, details.getCyx2img_url2(), R.mipmap.ic_launcher);
                break;
        }
    }
}

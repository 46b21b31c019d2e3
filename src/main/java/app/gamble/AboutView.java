/*
 * Full-height page built from activity_about. Its only wired view, the ll_feedback row, sends taps
 * through BasePage.onClick to the BetListener as onViewClick with the row's id. No data is loaded.
 */
package app.gamble;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ralnoria.lrjc.client.R;

/**
 * 关于页面: the app's name and version, and the way to feedback.
 */
public class AboutView extends BasePage {
    private LinearLayout feedbackLayout;

    public AboutView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.ll_feedback);
    }

    @Override
    public void bindListeners() {
        feedbackLayout.setOnClickListener(this);
    }
}

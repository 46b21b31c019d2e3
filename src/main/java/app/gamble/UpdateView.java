package app.gamble;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

/**
 * 设置页面: version check (with the new-version mark), licence agreement, clean cache and log out.
 */
public class UpdateView extends BasePage {
    private LinearLayout versionLayout;
    private LinearLayout agreementLayout;
    private LinearLayout cleanLayout;
    private TextView updateMark;
    private Button exitButton;

    public UpdateView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        versionLayout = (LinearLayout) rootView.findViewById(R.id.ll_version);
        agreementLayout = (LinearLayout) rootView.findViewById(R.id.ll_agreement);
        cleanLayout = (LinearLayout) rootView.findViewById(R.id.ll_clean);
        updateMark = (TextView) rootView.findViewById(R.id.tv_update_soft);
        exitButton = (Button) rootView.findViewById(R.id.bt_exit);
    }

    @Override
    public void bindListeners() {
        versionLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    /**
     * Log out is offered only to a logged-in user.
     */
    public void setSwitchEnabled(boolean enabled) {
        exitButton.setEnabled(enabled);
    }

    /**
     * Marks the version row when a newer version was found.
     */
    public void setUpdateSoft(boolean updateSoft) {
        updateMark.setVisibility(updateSoft ? View.VISIBLE : View.GONE);
    }
}

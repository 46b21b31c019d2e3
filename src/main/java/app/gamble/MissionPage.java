/*
 * Shows a mission screen with a sign-in button, a bind-and-claim button with progress and a coin
 * amount, and a list of missions. initViews sets up the list with a linear layout manager and
 * default item animations. setMissions attaches a new adapter and item click listener, and the two
 * state setters rewrite button text and enablement. Button clicks go to the inherited click
 * handler, and showLoading and hideLoading wrap a loading dialog around work the caller does.
 */
package app.gamble;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.LoadingDialog;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.adapter.MissionAdapter;
import com.ralnoria.lrjc.client.type.TResResultMissionDataItem;
import com.ralnoria.lrjc.client.widget.LinearLayoutManagerEx;

import java.util.List;

/**
 * 任务页面
 */
public class MissionPage extends BasePage {
    private Button signButton;
    private Button bindButton;
    private TextView progressText;
    private TextView coinText;
    private RecyclerView missionList;
    private MissionAdapter missionAdapter;

    private LoadingDialog loadingDialog;

    public MissionPage(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mission;
    }

    @Override
    public void initViews() {
        signButton = (Button) rootView.findViewById(R.id.btn_sign);
        bindButton = (Button) rootView.findViewById(R.id.btn_bind);
        progressText = (TextView) rootView.findViewById(R.id.tv_progress);
        coinText = (TextView) rootView.findViewById(R.id.tv_coin);
        missionList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // 创建一个线性布局管理器
        missionList.setLayoutManager(new LinearLayoutManagerEx(context));
        // 设置增加或删除条目的动画
        missionList.setItemAnimator(new DefaultItemAnimator());
        missionList.setHasFixedSize(false);
    }

    public void setSignState(boolean canSign) {
        if (canSign) {
            signButton.setEnabled(true);
            signButton.setText("签到");
        } else {
            signButton.setEnabled(false);
            signButton.setText("已签到");
        }
    }

    /**
     * hasGetBonus takes precedence over canGetBonus. (true, any) gives a disabled claimed button
     * at 1/1, (false, true) an enabled claim button at 1/1, and (false, false) an enabled bind
     * button at 0/1. The coin text is always 5000.
     */
    public void setMissionState(boolean canGetBonus, boolean hasGetBonus) {
        coinText.setText("5000");
        if (hasGetBonus) {
            bindButton.setEnabled(false);
            bindButton.setText("已领取");
            progressText.setText("1/1");
        } else if (canGetBonus) {
            bindButton.setEnabled(true);
            bindButton.setText("领取");
            progressText.setText("1/1");
        } else {
            bindButton.setEnabled(true);
            bindButton.setText("绑定");
            progressText.setText("0/1");
        }
    }

    /**
     * Each call builds a new adapter over the given list, so getMissionAdapter returns null until
     * the first call.
     */
    public void setMissions(List<TResResultMissionDataItem> missions, MissionAdapter.OnItemClickListener listener) {
        missionAdapter = new MissionAdapter(missions);
        missionAdapter.setOnItemClickListener(listener);
        missionList.setAdapter(missionAdapter);
    }

    public MissionAdapter getMissionAdapter() {
        return missionAdapter;
    }

    @Override
    public void bindListeners() {
        signButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    /**
     * Each call creates a new dialog and keeps only that one, which hideLoading later dismisses.
     * Calling hideLoading before any showLoading does nothing.
     */
    public void showLoading() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("请稍候");
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initData() {

    }
}

/*
 * Builds the top title bar from the header layout. initViews looks up the title text and four
 * buttons, bindListeners routes their clicks to this page's inherited click handler, and the
 * public setters change text, enablement, icons and visibility afterwards. Every setter uses
 * fields that only initViews fills, so setters must run after it. The back button and the left
 * icon button share one slot: showing either one hides the other.
 */
package app.gamble;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

/**
 * 顶部标题栏
 */
public class HeaderBar extends BasePage {
    private TextView titleText;
    private Button backButton;
    private Button updateButton;
    private ImageButton rightButton;
    private ImageButton leftButton;

    public HeaderBar(Activity activity) {
        super(activity, false);
    }

    /**
     * 此方法由子类实现，返回布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.header_normal;
    }

    @Override
    public void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        backButton = (Button) rootView.findViewById(R.id.bt_back);
        updateButton = (Button) rootView.findViewById(R.id.bt_update);
        rightButton = (ImageButton) rootView.findViewById(R.id.ib_right);
        leftButton = (ImageButton) rootView.findViewById(R.id.ib_left);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setBackText(String text) {
        backButton.setText(text);
    }

    public void setUpdateText(String text) {
        updateButton.setText(text);
    }

    public void setUpdateEnabled(boolean enabled) {
        updateButton.setEnabled(enabled);
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the button takes no space in the bar while
     * hidden.
     */
    public void setUpdateVisible(boolean visible) {
        if (visible) {
            updateButton.setVisibility(View.VISIBLE);
        } else {
            updateButton.setVisibility(View.GONE);
        }
    }

    public void setRightVisible(boolean visible) {
        if (visible) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Setting an icon also shows the button, so callers need no separate setRightVisible(true).
     */
    public void setRightIcon(int resId) {
        rightButton.setImageDrawable(context.getResources().getDrawable(resId));
        setRightVisible(true);
    }

    /**
     * Showing the left button calls setBackVisible(false). That call only takes the hide branch,
     * so the two methods never recurse more than one step.
     */
    public void setLeftVisible(boolean visible) {
        if (visible) {
            leftButton.setVisibility(View.VISIBLE);
            setBackVisible(false);
        } else {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void setLeftIcon(int resId) {
        leftButton.setImageDrawable(context.getResources().getDrawable(resId));
        setLeftVisible(true);
    }

    /**
     * Works like setLeftVisible: true here hides the left button. For example, setLeftIcon
     * followed by setBackVisible(true) leaves only the back button visible.
     */
    public void setBackVisible(boolean visible) {
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
            setLeftVisible(false);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }
}

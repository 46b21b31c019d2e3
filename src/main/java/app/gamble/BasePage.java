package app.gamble;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import listener.BetListener;

/**
 * Base of the view holders: inflates getLayoutId(), then runs initViews, bindListeners and
 * initData from the constructor. Views are looked up under rootView, so a page works before it is
 * added to the screen. Clicks go to the BetListener as onViewClick(id, 0).
 */
public abstract class BasePage implements View.OnClickListener {
    protected Activity activity;
    protected Context context;
    protected View rootView;
    protected BetListener listener;

    /**
     * @param fill true for a block that fills the height left to it, false for a strip that wraps
     *             its content (header, banner)
     */
    public BasePage(Activity activity, boolean fill) {
        this.activity = activity;
        this.context = activity;
        rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        bindListeners();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public void bindListeners() {
    }

    public void initData() {
    }

    public void release() {
    }

    public View getView() {
        return rootView;
    }

    public void setListener(BetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onViewClick(v.getId(), 0);
        }
    }
}

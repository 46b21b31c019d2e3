/*
 * Presenter for the about screen: initView creates the AboutView that getViewHolder returns, null
 * until then; loadData does nothing.
 */
package app.presenter;

import android.app.Activity;

import app.gamble.AboutView;

public class SettingsPresenter extends BasePage{

    private AboutView viewHolder;
    public SettingsPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        viewHolder = new AboutView(activity);
    }

    @Override
    public void loadData() {

    }

    public AboutView getViewHolder() {
        return viewHolder;
    }
}

/*
 * Ends the first-launch flow: finishFirstLaunch passes the game id to setGameId, clears the
 * isFirst flag, opens HomeActivity with update set to true and finishes this activity.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;

import app.gamble.FirstLaunchView;
import com.ralnoria.lrjc.client.activitys.HomeActivity;

public class FirstLaunchPresenter extends BasePage{
    private FirstLaunchView viewHolder;

    public FirstLaunchPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        // getViewHolder returns null until this runs.
        viewHolder = new FirstLaunchView(activity);
    }

    public FirstLaunchView getViewHolder() {
        return viewHolder;
    }

    @Override
    public void loadData() {

    }

    public void finishFirstLaunch(int gameId) {
        setGameId(gameId);
        // commit() writes the flag synchronously, so it is stored before HomeActivity is started.
        activity.getSharedPreferences("isFirstData", Activity.MODE_PRIVATE).edit()
                .putBoolean("isFirst", false).commit();
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("update", true);
        activity.startActivity(intent);
        activity.finish();
    }
}

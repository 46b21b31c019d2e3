/*
 * Gives activity-bound tasks one shared setup: the activity, the app-wide API client, the
 * AppHelper store and a private preferences file. saveData and loadData keep values in that store
 * by name, wrapped in time-stamped SaveData records.
 */
package app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiClient;
import app.api.ResultListener;
import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.game.client.util.DateUtils;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.SaveData;
import constants.RequestCodes;

/**
 * Base for activity tasks. It shares the activity, the server client, the AppHelper store and the
 * app's private preferences. Subclasses begin their work in startTask.
 */
public abstract class BaseActivityTask implements RequestCodes, ResultListener {
    public Activity activity;
    public ApiClient serverApi;
    public AppHelper storage;
    public SharedPreferences preferences;

    public BaseActivityTask(Activity activity) {

        this.activity = activity;
        this.storage = AppHelper.getInstance(activity);
        this.serverApi = LRJCApplication.getApiClient();
        preferences = this.activity.getSharedPreferences("com.ralnoria.lrjc.client", Context.MODE_PRIVATE);
    }

    /**
     * Stamps the value with DateUtils' current time, so a reader gets both the object and when it
     * was saved under that name.
     */
    public void saveData(Object obj, String name) {
        SaveData sd = new SaveData();
        sd.setTime(DateUtils.currentTimeMillis());
        sd.setObj(obj);
        storage.put(name, sd);
    }

    /**
     * The cast assumes the entry under this name came from saveData; callers then cast getObj to
     * the type they stored, as ChatGroup does for "login" and "easemob_id".
     */
    public SaveData loadData(String name) {
        return (SaveData) storage.getAsObject(name);
    }
    
    public abstract void startTask();
}

package com.ralnoria.game.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.UUID;

public class DeviceUtils {
    private static Context appContext;

    /**
     * Keeps the application context for {@link #getDeviceId()}.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * ANDROID_ID, or when there is none a random UUID saved once in the app's preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("com.ralnoria.lrjc.client", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).commit();
            }
        }
        return id;
    }

    /**
     * Needs {@link #init(Context)} first.
     */
    public static String getDeviceId() {
        return getDeviceId(appContext);
    }

    /**
     * From API 19 makes the status bar translucent and grows topView by the status bar height, so
     * its content stays below the bar.
     */
    public static void adjustTopView(Activity activity, View topView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
            ViewGroup.LayoutParams lp = topView.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                topView.setLayoutParams(lp);
            }
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + statusBarHeight,
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }
}

package com.ralnoria.game.client.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 此类是埋点统计的工具类
 */
public class StatisticsUtils {
    /**
     * Plain events go to two sinks; the parameterised variants below reach only the first.
     */
    public static void trackEvent(Context context, String umengEvent) {
        MobclickAgent.onEvent(context, umengEvent);

        EventReporter.report(context, umengEvent);

    }

    public static void trackEventWithParams(Context context, String umengEvent, Map<String, String> params) {
        MobclickAgent.onEvent(context, umengEvent, params);

    }

    public static void trackEventWithParamsAndType(Context context, String umengEvent, Map<String, String> params, int type) {
        MobclickAgent.onEventValue(context, umengEvent, params, type);

    }

    /**
     * Page start and end pair by name; resume and pause pair per activity.
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Called on exit, once every activity is finished, so the analytics data is saved.
     */
    public static void onKillProcess(Context context){
        MobclickAgent.onKillProcess(context);
    }
}

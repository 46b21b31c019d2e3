// Stand-in for the Umeng analytics SDK's MobclickAgent: no analytics service here; each call is logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.i(TAG, "onEvent " + eventId + " " + map);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		Log.i(TAG, "onEventValue " + eventId + " " + map + " " + value);
	}

	/** Saves the data before the app's activities are all finished. */
	public static void onKillProcess(Context context) {
		Log.i(TAG, "onKillProcess");
	}

	public static void onPageStart(String pageName) {
		Log.i(TAG, "onPageStart " + pageName);
	}

	public static void onPageEnd(String pageName) {
		Log.i(TAG, "onPageEnd " + pageName);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}
}

// Stand-in for the TalkingData analytics SDK's TCAgent: no analytics service here; each call is logged.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
	private static final String TAG = "TCAgent";

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	/**
	 * Installs no crash handler here, unlike TalkingData's SDK, where true makes it report
	 * uncaught exceptions.
	 */
	public static void setReportUncaughtExceptions(boolean enabled) {
		Log.i(TAG, "setReportUncaughtExceptions " + enabled);
	}

	public static void onPageStart(Context context, String pageName) {
		Log.i(TAG, "onPageStart " + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		Log.i(TAG, "onPageEnd " + pageName);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, String> map) {
		Log.i(TAG, "onEvent " + eventId + " " + label + " " + map);
	}
}

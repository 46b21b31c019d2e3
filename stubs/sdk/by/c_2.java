// Stand-in for the Umeng analytics SDK's MobclickAgent under its obfuscated name by.c_2: no analytics service here;
// each call is logged.
package by;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class c_2 {
	private static final String TAG = "MobclickAgent";

	/** onEvent(context, eventId) */
	public static void b(Context context, String eventId) {
		Log.i(TAG, "onEvent " + eventId);
	}

	/** onEvent(context, eventId, map) */
	public static void a(Context context, String eventId, Map<String, String> map) {
		Log.i(TAG, "onEvent " + eventId + " " + map);
	}

	/** onEventValue(context, eventId, map, value) */
	public static void a(Context context, String eventId, Map<String, String> map, int value) {
		Log.i(TAG, "onEventValue " + eventId + " " + map + " " + value);
	}

	/** The call StatisticsUtils.initStatistics makes. */
	public static void e(Context context) {
		Log.i(TAG, "initStatistics");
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

// Stand-in for the JPush SDK's JPushInterface: no push service here; init makes a registration id once and keeps it
// in the app's SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
	private static final String TAG = "JPushInterface";
	private static final String PREFS = "jpush";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		if (getRegistrationID(context).isEmpty()) {
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
					.putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).commit();
		}
		if (debug) {
			Log.d(TAG, "init, registration id " + getRegistrationID(context));
		}
	}

	/** "" until init has run. */
	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
	}
}

/*
 * Picks the detector class for the running API level and attaches the listener. Below Eclair it
 * uses the single-pointer base detector, below Froyo the multi-touch one, and from Froyo on the
 * one with pinch scaling.
 */
package gesture;

import android.content.Context;
import android.os.Build;

/**
 * Factory used to instantiate a specific GestureDetector depending on the
 * API level
 */
public final class GestureDetectorFactory {
    public static GestureDetector create(Context context, GestureListener listener) {
    	final int sdkVersion = android.os.Build.VERSION.SDK_INT;
    	GestureDetector gestureDetector;
    	if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
        	gestureDetector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
        	gestureDetector = new MultiTouchGestureDetector(context);
        } else {
        	gestureDetector = new FroyoGestureDetector(context);
        }
    	gestureDetector.setListener(listener);
        return gestureDetector;
    }
}

/*
 * Adds pinch scaling to the multi-touch drag and fling detector. Each event goes first to a
 * platform ScaleGestureDetector and then to the parent's drag handling. Finite scale factors reach
 * the listener's onScale together with the pinch focus point, and isScaling reports whether a
 * pinch is in progress.
 */
package gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;

@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoGestureDetector extends MultiTouchGestureDetector {
    protected final ScaleGestureDetector scaleDetector;

    public FroyoGestureDetector(Context context) {
        super(context);

        OnScaleGestureListener scaleListener = new OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
            	final float scaleFactor = detector.getScaleFactor();
                boolean handled = false;
                
                // A NaN or infinite factor is dropped and false is returned, so the detector keeps
                // its previous span and measures the next factor from it.
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                	listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                	handled = true;
                } 
                return handled;
               
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a two-finger gesture can produce drag callbacks as
        // well as scale callbacks.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}

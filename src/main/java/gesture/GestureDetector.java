package gesture;

import android.view.MotionEvent;

/**
 * Generic interface for our own GestureDetector
 */
public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    /**
     * True only while a pinch is in progress. The base detector always returns false.
     */
    boolean isScaling();

    void setListener(GestureListener listener);
}

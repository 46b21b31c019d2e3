/*
 * Turns a stream of MotionEvents into drag and fling callbacks on a GestureListener. A press
 * starts a VelocityTracker and records the position. Moves become a drag once their distance from
 * that point reaches the system touch slop; after that each move reports its delta and becomes the
 * new reference. On release, a fast enough drag becomes a fling. getEventX and getEventY are the
 * hooks subclasses override to follow a chosen pointer, and isScaling here is always false.
 */
package gesture;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseGestureDetector implements GestureDetector {
	
    private static final String LOG_TAG = "CupcakeGestureDetector";

    /**
     * Package-visible so MultiTouchGestureDetector can move the reference point when the tracked
     * pointer changes.
     */
    float previousX, previousY;
    /**
     * Must be set before the first move that becomes a drag, since onDrag and onFling are called
     * on it without a null check.
     */
    protected GestureListener listener;
    private VelocityTracker velocityTracker;
    private boolean dragging;

    /**
     * Both are read once from ViewConfiguration and are already scaled to the screen density.
     */
    final float minFlingVelocity;
    final float touchSlop;

    @Override
    public void setListener(GestureListener listener) {
        this.listener = listener;
    }
    
    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A fresh tracker for each gesture; it is recycled on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                } else {
                    Log.i(LOG_TAG, "Velocity tracker is null");
                }

                previousX = getEventX(event);
                previousY = getEventY(event);
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(event);
                final float y = getEventY(event);
                final float dx = x - previousX, dy = y - previousY;

                // Until dragging starts, dx and dy are measured from the down point, because
                // previousX and previousY are not updated yet. With a touch slop of 8, a move of
                // (3,4) gives 5 and is ignored, while (6,8) gives 10 and starts the drag.
                if (!dragging) {
                    // Use Pythagoras to see if drag length reaches the
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);

                    previousX = x;
                    previousY = y;

                    // Only drag moves feed the tracker, so the fling velocity reflects the dragged
                    // part of the gesture.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    previousX = getEventX(event);
                    previousY = getEventY(event);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                    // If the velocity is at least the minimum fling velocity,
                    // call listener
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        // The listener receives the release position and the negated velocities.
                        listener.onFling(previousX, previousY, -vX, -vY);
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        // Every event is reported as consumed, including actions not handled above.
        return true;
    }

}

/*
 * Makes the base drag and fling logic follow one pointer among several. Before delegating each
 * event, it updates which pointer id is active and resolves that pointer's current index. The
 * overridden getEventX and getEventY then read that index.
 */
package gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiTouchGestureDetector extends BaseGestureDetector {

    private static final int INVALID_POINTER_ID = -1;
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Recomputed from activePointerId on every event, because a pointer's index can change between
     * events while its id stays the same.
     */
    private int activePointerIndex = 0;

    public MultiTouchGestureDetector(Context context) {
        super(context);		
    }

    @Override
    float getEventX(MotionEvent event) {
    	float x;
    	try{
    		// An out-of-range index, such as -1 from findPointerIndex, throws and falls back to
    		// the first pointer's coordinate.
    		x = event.getX(activePointerIndex);
    	}catch(Exception e){
    		x = event.getX();
    	}
        return x;
    }

    @Override
    float getEventY(MotionEvent event) {
    	float y;
    	try{
    		y = event.getY(activePointerIndex);
    	}catch(Exception exc){
    		y = event.getY();
    	}
        return y;
    }
    

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            activePointerId = event.getPointerId(0);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activePointerId = INVALID_POINTER_ID;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            final int pointerIndex = com.ralnoria.lrjc.client.photoView.PointerCompat.getPointerIndex(event.getAction());
            final int pointerId = event.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // When the active finger lifts, another takes over: if index 0 lifts, index 1 is
                // used, otherwise index 0. The reference point moves to it so the next move does
                // not jump.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = event.getPointerId(newPointerIndex);
                previousX = event.getX(newPointerIndex);
                previousY = event.getY(newPointerIndex);
                
            }
            break;
        }
        activePointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return super.onTouchEvent(event);
    }
}

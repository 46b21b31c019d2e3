package com.ralnoria.lrjc.client.photoView;

import android.view.MotionEvent;

/**
 * Reads the pointer index packed into a MotionEvent action.
 */
public class PointerCompat {

    /**
     * @return the index of the pointer an ACTION_POINTER_DOWN/UP action is about
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}

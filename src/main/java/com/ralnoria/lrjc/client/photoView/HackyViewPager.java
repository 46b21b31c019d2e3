package com.ralnoria.lrjc.client.photoView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import logging.LoggerRegistry;

/**
 * A ViewPager of zoomable photos. A pinch that starts or ends on the pager can reach ViewPager with
 * a pointer index it no longer tracks, which throws IllegalArgumentException; that event is
 * dropped instead of closing the app.
 */
public class HackyViewPager extends ViewPager {

    private static final String LOG_TAG = "HackyViewPager";

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LoggerRegistry.getLogger().warn(LOG_TAG, "pointer index out of range", e);
            return false;
        }
    }
}

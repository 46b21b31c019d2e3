package com.ralnoria.lrjc.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnoria.lrjc.client.R;

/**
 * A vertical layout of a top view (id_stickynavlayout_topview), a tab indicator
 * (id_stickynavlayout_indicator) and a pager (id_stickynavlayout_viewpager). The pager gets the
 * whole height below the indicator, so scrolling the top view away leaves the indicator stuck
 * at the top above the content.
 */
public class StickyNavLayout extends LinearLayout {
    private View topView;
    private View indicator;
    private View viewPager;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        indicator = findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewPager != null) {
            int below = getMeasuredHeight() - (indicator == null ? 0 : indicator.getMeasuredHeight());
            viewPager.getLayoutParams().height = below;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    /**
     * Scrolls the top view out of sight, so the indicator and the content fill the layout.
     */
    public void scrollToContent() {
        scrollTo(0, topView == null ? 0 : topView.getMeasuredHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, topView == null ? 0 : topView.getMeasuredHeight())));
    }
}

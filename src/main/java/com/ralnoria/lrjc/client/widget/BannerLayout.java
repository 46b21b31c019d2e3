/*
 * Pages horizontally: children are laid side by side, and the view scrolls its own content so that
 * one page fills its width. Dragging scrolls the content directly, at quarter speed when pulling
 * past the first or last page. On release, snapToPage picks a page and a Scroller animates there
 * through computeScroll. While autoPlaying is set, a Handler loop advances one page every
 * autoPlayInterval, and a token counter makes older queued messages void whenever play stops or a
 * touch begins.
 */
package com.ralnoria.lrjc.client.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class BannerLayout extends ViewGroup {

    /**
     * Decelerating scroller with factor 4 that drives page animations; its offsets are applied in
     * computeScroll.
     */
    private Scroller scroller;

    private float lastTouchX;

    /**
     * Index of the page shown. It is updated while dragging, when a scroll to a page starts, and
     * on each auto-play step.
     */
    private int currentScreen = 0;

    private OnPageChangeListener pageChangeListener;
    private float downTouchX;
    /**
     * Direction of the current drag, set on each move and read on release to choose the snap rule.
     */
    boolean scrollingBack;
    /**
     * Becomes true once a move passes the 4 px threshold. A release without it counts as a tap.
     */
    private boolean hasMoved = false;

    private OnItemClickListener onItemClickListener;

    public BannerLayout(Context context) {
        super(context);
        initScroller(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator(4));
    }

    private boolean autoPlaying = false;

    /**
     * Milliseconds between auto-play steps.
     */
    private int autoPlayInterval = 3000;

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int childCount = getChildCount();
        int h = 0;
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            h = Math.max(h, getChildAt(i).getMeasuredHeight());
        }

        // Height is the tallest child capped at the spec size, uncapped when the spec is
        // unspecified; with no children it stays 0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
            h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));

        // Width is taken straight from the spec size, whatever the spec mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only children that are not GONE take space, each placed right after the previous one at
        // its measured width. When every child fills the width, page i starts at i times the
        // width.
        int childLeft = 0;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth,
                        childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    /**
     * Runs during drawing. While the scroller is active, each frame moves to the scroller's x and
     * asks for another frame, until the animation ends.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0)
            return false;

        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops auto-play and bumps the token, so messages already queued are
                // ignored.
                autoPlaying = false;
                autoPlayToken++;

                lastTouchX = x;
                downTouchX = x;

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                hasMoved = false;
                // Reset, so a tap without a drag snaps to the page it is on, not back one page.
                scrollingBack = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (lastTouchX - x);
                // Moves of 4 px or less are ignored until a drag has begun. After that, every move
                // scrolls.
                boolean xmoved = Math.abs(deltaX) > 4;

                if (!hasMoved && !xmoved)
                    break;

                lastTouchX = x;

                // Pulling beyond the first or last page scrolls at a quarter of the finger's
                // movement, so a 40 px pull moves 10 px.
                if ((currentScreen == 0 && deltaX < 0)
                        || (getChildCount() - 1 == currentScreen && deltaX > 0)) {
                    scrollBy(deltaX / 4, 0);
                } else {
                    scrollBy(deltaX, 0);
                }

                hasMoved = true;
                // A finger moving left heads to the next page, one moving right back to the
                // previous page.
                if (downTouchX - x > 0) {
                    scrollingBack = false;
                } else {
                    scrollingBack = true;
                }
                int width = getWidth();
                // Picks the page nearest the view's centre. With width 1000 and scrollX 1600,
                // (1600 + 500) / 1000 = 2.
                currentScreen = (getScrollX() + (width / 2)) / width;
                return true;

            case MotionEvent.ACTION_UP:
                snapToPage(scrollingBack);// 滚动到正确的位置
                // Auto-play restarts after each release or cancel, because the touch-down stopped
                // it.
                if (!autoPlaying)
                    startAutoPlay();
                if (!hasMoved && onItemClickListener != null) {
                    //点击
                    int pageWidth = getWidth();
                    // startScroll has not moved the view yet, so getScrollX is still the pre-snap
                    // offset. With width 1000, scrollX 2000 and x 300, the tapped index is 2.
                    int showIndex = (int) ((getScrollX() + x) / pageWidth);
                    onItemClickListener.onClick(showIndex, getChildAt(showIndex));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToPage(scrollingBack);
                if (!autoPlaying)
                    startAutoPlay();
                break;
        }

        // Up, cancel and sub-threshold moves return false; only down and real drags return true.
        return false;
    }

    private void scrollToScreen(int screen) {

        // A target past the last child is pulled back to the last index. The scroll then animates
        // to screen times width over 1500 ms.
        if (screen >= getChildCount()) {
            screen = getChildCount() - 1;
        }

        int scrollWidth = screen * getWidth();

        scroller.startScroll(
                getScrollX(),
                0,
                scrollWidth-getScrollX(),
                0,
                1500);

        invalidate();
        currentScreen = screen;
        // The listener hears every scroll target, including each auto-play step and a snap back to
        // the same page.
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(currentScreen);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener l) {
        this.pageChangeListener = l;
    }

    /**
     * According to the position of current layout
     * scroll to the destination page.
     */
    private void snapToPage(boolean scrollingBack) {

        int scrollX = getScrollX();
        int pageWidth = getWidth();

        if (!scrollingBack) {
            // Moving forward, the next page is chosen once one sixth of it has come into view.
            // With width 1000 and scrollX 1200, (1200 + 833) / 1000 = 2.
            int destPage = (scrollX + pageWidth * 5 / 6) / pageWidth;
            scrollToScreen(destPage);

        } else {
            // Moving back, the target is the page containing the point one fifth of a width left
            // of the scroll offset. With width 1000 and scrollX 1700, (1700 - 200) / 1000 = 1.
            int destPage = (scrollX - pageWidth * 1/5) / pageWidth;
            scrollToScreen(destPage);

        }
    }

    public int getCurrentScreenIndex() {
        return currentScreen;
    }

    /**
     * Incremented on stop and on touch-down. Each queued message carries the token value from when
     * it was sent, and it runs only if that value still matches.
     */
    private int autoPlayToken = 0;
    private Handler autoPlayHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (autoPlaying && autoPlayToken == msg.what && getChildCount() > 0) {
                // Wraps around, so with 3 children the step after page 2 is page 0.
                currentScreen = (currentScreen + 1) % getChildCount();
                scrollToScreen(currentScreen);
                Log.i("a","handleMessage scrollToScreen:"+currentScreen);
                // Reposts with the same token, so the chain continues until a stop or touch
                // changes the token.
                if (autoPlaying)
                    autoPlayHandler.sendEmptyMessageDelayed(autoPlayToken,
                            autoPlayInterval);
            }
        }

        ;
    };

    public void startAutoPlay() {
        autoPlaying = true;
        autoPlayHandler.sendEmptyMessageDelayed(autoPlayToken, autoPlayInterval);
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }

    /**
     * Only clears the flag and bumps the token. Messages already queued still arrive but do
     * nothing.
     */
    public void stopAutoPlay() {
        autoPlaying = false;
        autoPlayToken++;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A removed banner stops playing, so it no longer reposts messages that hold it.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Receives the target index each time a scroll to a page starts, whether from a snap or from
     * auto-play.
     */
    public static interface OnPageChangeListener {
        public void onPageSelected(int currentIndex);
    }


    /**
     * A listener will be invoked every time when getting click action during
     * flipping
     */
    public static interface OnItemClickListener {
        /**
         * A callback method invoked while one item in the flipper got
         * clicked.
         *
         * @param position position of the item you clicked
         * @param view view being clicked
         */
        void onClick(int position, View view);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

/*
 * Shows a picture through three matrices. The base matrix fits the drawable into the view, the
 * supp matrix holds the user's zoom and pan, and the draw matrix is base followed by supp and is
 * what the ImageView draws with. Drag, pinch and fling callbacks change the supp matrix, then
 * checkAndDisplayMatrix pulls the picture back into view, applies the draw matrix and records
 * which side edge is reached. onDrag reads that edge to hand the touch to the parent. A new
 * drawable or a new view size refits the picture and resets any zoom.
 */
package com.ralnoria.lrjc.client.photoView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

import gesture.GestureDetector;
import gesture.GestureDetectorFactory;
import gesture.GestureListener;
import logging.LoggerRegistry;
import scroll.ScrollerCompat;

/**
 * An ImageView whose picture is fitted to the view, then zoomed by a pinch (1x to 3x), moved by a
 * drag and flung. While the picture is not zoomed, or a drag pushes past its left or right edge,
 * the parent (a HackyViewPager) may take the touch and turn the page.
 */
public class PhotoView extends ImageView implements GestureListener {

    private static final String LOG_TAG = "PhotoView";
    /**
     * Limits on the supp matrix scale, so 1 is the fitted picture and 3 is three times that.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * Which side edge the picture rests on; EDGE_BOTH means it is no wider than the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /** Fits the drawable into the view; the user's zoom and pan are applied on top of it. */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Reset whenever the base matrix is rebuilt, so zoom and pan never carry over to a new picture
     * or size.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused on every call and recomputed each time, never kept as state.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * getDisplayRect returns this same object each time, so a returned rectangle changes on the
     * next call.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    /**
     * Starts at EDGE_BOTH so a drag before any layout lets the parent take the touch.
     */
    private int scrollEdge = EDGE_BOTH;
    private FlingRunnable currentFling;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matrix scale type is required for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = GestureDetectorFactory.create(context, this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets the drawable before the matrices exist.
        if (suppMatrix != null) {
            // A new picture is refitted and its zoom reset.
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * @return the zoom on top of the fitted picture, 1 when not zoomed
     */
    public float getScale() {
        // Scaling is always applied equally to both axes, so the X scale is the whole zoom.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drawable there is nothing to move, so the normal ImageView handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Keep the touch until onDrag finds the picture at its edge.
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // A new touch stops any running fling so the picture stays under the finger.
            cancelFling();
        }
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags are ignored during a pinch so the two gestures do not fight.
        if (gestureDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();

        ViewParent parent = getParent();
        // The parent may take over when the picture is no wider than the view, or when it rests on
        // its left edge and the drag moves right by at least 1 px, or on its right edge and the
        // drag moves left. A picture resting on its left edge and dragged 5 px right therefore
        // lets the pager turn back a page.
        if (parent != null && (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
                || (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        LoggerRegistry.getLogger().debug(LOG_TAG, "onFling. sX: " + startX + " sY: " + startY
                + " Vx: " + velocityX + " Vy: " + velocityY);
        cancelFling();
        currentFling = new FlingRunnable(getContext());
        // The full view size is passed, without padding subtracted.
        currentFling.fling(getWidth(), getHeight(), (int) velocityX, (int) velocityY);
        ViewCompat.postOnAnimation(this, currentFling);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // With scale 2.5 and factor 1.5, the target 3.75 is clamped to 3, so the matrix is scaled
        // by 1.2 around the focus point.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        LoggerRegistry.getLogger().debug(LOG_TAG, "onScale: " + scale + " -> " + target);
        // postScale multiplies the current scale, so the ratio of target to current is applied
        // rather than the target itself.
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        checkAndDisplayMatrix();
    }

    private void cancelFling() {
        if (currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Before layout, or for a drawable without an intrinsic size, the base matrix stays
        // identity.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        checkAndDisplayMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // The drawable's own bounds mapped through the draw matrix give the picture's rectangle on
        // screen.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the fit first and the user's changes after it.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Keeps the picture on screen: centred on an axis where it is smaller than the view, else
     * with no gap at its edges; notes which side edge it rests on.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float deltaX = 0, deltaY = 0;
            // If the view is 1000 px high and the picture is 600 px high with its top at 50,
            // deltaY is 200 - 50 = 150, which puts the top at 200 and centres it.
            if (rect.height() <= viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
                scrollEdge = EDGE_BOTH;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
                scrollEdge = EDGE_LEFT;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
                scrollEdge = EDGE_RIGHT;
            } else {
                // Both sides reach past the view, so any horizontal drag stays inside the picture.
                scrollEdge = EDGE_NONE;
            }
            // The correction goes into the supp matrix, so the next gesture starts from the
            // corrected position.
            suppMatrix.postTranslate(deltaX, deltaY);
        }
        setImageMatrix(getDrawMatrix());
    }

    /**
     * Moves the picture frame by frame as the scroller runs, within the picture's bounds.
     */
    private class FlingRunnable implements Runnable {
        private final ScrollerCompat scroller;
        /**
         * The scroller position from the previous frame, used to turn absolute positions into
         * per-frame moves.
         */
        private int currentX, currentY;

        FlingRunnable(Context context) {
            scroller = ScrollerCompat.getScroller(context);
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            // Scroller coordinates are the scroll offset, the negative of the picture's left edge,
            // so a left edge at -200 gives startX 200.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            // An axis on which the picture fits the view has no room to move.
            int minX = startX, maxX = startX, minY = startY, maxY = startY;
            // A 3000 px wide picture in a 1000 px view can scroll from 0 to 2000.
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            }
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            }
            currentX = startX;
            currentY = startY;
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // The offset grows as the picture moves left, so it is translated by old minus
                // new; going from 200 to 260 moves it 60 px left.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                // Each frame is pulled back into bounds and updates scrollEdge.
                checkAndDisplayMatrix();
                currentX = newX;
                currentY = newY;
                // Reposts itself for the next frame until the scroller reports no further offset.
                ViewCompat.postOnAnimation(PhotoView.this, this);
            }
        }
    }
}

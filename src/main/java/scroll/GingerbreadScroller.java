/*
 * Adapts OverScroller to ScrollerCompat. Its fling forwards the overscroll distances, so a fling
 * may pass its bounds by up to overX and overY before the scroller brings it back.
 */
package scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GingerbreadScroller extends ScrollerCompat {
    private boolean flingPending = false;
    /**
     * Protected so IcsScroller can call it directly.
     */
    protected final OverScroller scroller;
		    
    public GingerbreadScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        if (flingPending) {
            scroller.computeScrollOffset();
            flingPending = false;
        }
        // Advances the current position to the present time and returns true while the animation
        // is still running.
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velX, int velY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velX, velY, minX, maxX, minY, maxY, overX, overY);
    		
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}

package scroll;

import android.content.Context;
import android.os.Build;

/**
 * The scroller a zoomed photo flings with, whichever of Scroller and OverScroller the platform has.
 */
public abstract class ScrollerCompat {

    /**
     * Picks a scroller by API level, like gesture.GestureDetectorFactory: plain Scroller below
     * Gingerbread, OverScroller below Ice Cream Sandwich, the ICS wrapper otherwise.
     */
    public static ScrollerCompat getScroller(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new EclairScroller(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new GingerbreadScroller(context);
        } else {
            return new IcsScroller(context);
        }
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velX, int velY, int minX, int maxX, int minY, int maxY,
                               int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}

/*
 * Expands and collapses a view by height: while the base class's progress is in range,
 * applyProgress sets the height between startHeight and endHeight, and outside it setExpanded
 * shows or hides the view at WRAP_CONTENT.
 */
package collapsible;

import android.view.View;
import android.view.ViewGroup;

public class HeightCollapsibleView extends CollapsibleView {

    private int startHeight;
    private int endHeight;

    public HeightCollapsibleView(int startHeight, int endHeight) {
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    public int getHeightRange() {
        // Negative when endHeight is below startHeight, which makes the view shrink as progress
        // grows.
        return endHeight - startHeight;
    }

    public void setStartHeight(int startHeight) {
        this.startHeight = startHeight;
    }

    public int getEndHeight() {
        return endHeight;
    }

    public int getStartHeight() {
        return startHeight;
    }

    public void setEndHeight(int endHeight) {
        this.endHeight = endHeight;
    }

    @Override
    public void setExpanded(boolean expanded) {
        if (expanded) {
            show();
        } else {
            hide();
        }
    }

    public void show() {
        // Both end states reset the height to WRAP_CONTENT, so the last height set during progress
        // is dropped; the view may already be visible, so the new height is laid out here.
        getView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView().setVisibility(View.VISIBLE);
        getView().requestLayout();
    }

    public void hide() {
        // Hiding also resets to WRAP_CONTENT, so a later show starts at the content height.
        getView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView().setVisibility(View.GONE);
    }

    @Override
    protected void applyProgress(float fraction) {
        View view = getView();
        view.setVisibility(View.VISIBLE);
        // Example: startHeight 100, endHeight 300, fraction 0.25 gives 100 + 200 * 0.25 = 150; the
        // cast truncates toward zero.
        view.getLayoutParams().height = (int) (getStartHeight() + getHeightRange() * fraction);
        view.requestLayout();
    }
}

/*
 * A collapsible part whose progress and expanded state change nothing.
 */
package collapsible;

public class StaticCollapsibleView extends CollapsibleView {
    @Override
    protected void applyProgress(float fraction) {
    }

    @Override
    public void setExpanded(boolean expanded) {
    }
}

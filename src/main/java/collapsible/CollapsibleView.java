package collapsible;

import android.view.View;

/**
 * Maps a shared progress value onto one view whose own window runs from startValue to startValue +
 * length.
 */
public abstract class CollapsibleView {
    private View view;
    private float startValue;
    private float length;
    private boolean expanded;

    public void setProgress(float value) {
        // if we are within our range
        if (isWithinRange(value)) {
            // Inside the window the view is driven by a fraction from 0 at the start to 1 at the
            // end.
            expanded = true;
            applyProgress(getFraction(value));
        } else if (expanded) {
            expanded = false;
            // we are out of our range, still expanded, that means we just getting out off range
            // decide which state to apply
            setExpanded(Math.round(getFraction(value)) >= 1);
        } else {
            // we are not expanded already, this means we are somewhere out of our range, but still
            // need to decide whether we were collapsed earlier or later
            if (startValue > value) {
                // still before our start value: collapse
                setExpanded(false);
            } else if (value > getEndValue()) {
                // past our end value: expand
                setExpanded(true);
            }
        }
    }

    public abstract void setExpanded(boolean expanded);

    protected abstract void applyProgress(float fraction);

    public void setView(View view) {
        this.view = view;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public View getView() {
        return view;
    }

    public float getStartValue() {
        return startValue;
    }

    public float getLength() {
        return length;
    }

    protected float getEndValue() {
        return startValue + length;
    }

    protected boolean isWithinRange(float value) {
        return startValue <= value && value <= getEndValue();
    }

    protected float getFraction(float value) {
        // Length must not be zero; for example start 100, length 50 and value 125 give 0.5.
        return (value - getStartValue()) * 1f / getLength();
    }
}

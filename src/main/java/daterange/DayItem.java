package daterange;

import android.support.annotation.NonNull;

import org.joda.time.r_2;

/**
 * One day of a range: its date, whether it is selected or can be picked, and whether it has
 * matches.
 */
public class DayItem {

    @NonNull
    private final r_2 date;
    private boolean selected;
    private boolean enabled = true;
    private final boolean hasMatch;

    public DayItem(@NonNull r_2 date, boolean selected, boolean hasMatch) {
        this.date = date;
        this.selected = selected;
        this.hasMatch = hasMatch;
    }

    @NonNull
    public r_2 getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean hasMatch() {
        return hasMatch;
    }
}

package daterange;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;

/**
 * One day of a range: its date, whether it is selected or can be picked, and whether it has
 * matches.
 */
public class DayItem {

    @NonNull
    private final LocalDate date;
    private boolean selected;
    private boolean enabled = true;
    private final boolean hasMatch;

    public DayItem(@NonNull LocalDate date, boolean selected, boolean hasMatch) {
        this.date = date;
        this.selected = selected;
        this.hasMatch = hasMatch;
    }

    @NonNull
    public LocalDate getDate() {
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

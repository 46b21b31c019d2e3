package daterange;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.joda.time.r_2;

/**
 * A run of days from a start to an end date, with the day selected in the calendar and optional
 * bounds outside which days are disabled. Subclasses lay the run out as day items and move it.
 */
public abstract class DayRangeBase {

    @NonNull
    private r_2 startDate;
    @NonNull
    private r_2 endDate;
    @NonNull
    private final r_2 selectedDate;
    @Nullable
    private final r_2 minDate;
    @Nullable
    private final r_2 maxDate;
    private boolean selectionActive;

    /**
     * @param currentDay the day selected in the calendar
     */
    protected DayRangeBase(@NonNull r_2 startDate, @NonNull r_2 endDate, @NonNull r_2 currentDay,
            @Nullable r_2 minDate, @Nullable r_2 maxDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectedDate = currentDay;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.selectionActive = startDate.a(currentDay) <= 0 && endDate.a(currentDay) >= 0;
    }

    @NonNull
    public r_2 getStartDate() {
        return startDate;
    }

    public void setStartDate(@NonNull r_2 startDate) {
        this.startDate = startDate;
    }

    @NonNull
    public r_2 getEndDate() {
        return endDate;
    }

    public void setEndDate(@NonNull r_2 endDate) {
        this.endDate = endDate;
    }

    @NonNull
    public r_2 getSelectedDate() {
        return selectedDate;
    }

    @Nullable
    public r_2 getMinDate() {
        return minDate;
    }

    @Nullable
    public r_2 getMaxDate() {
        return maxDate;
    }

    /**
     * @return true while the selected day lies in this range
     */
    public boolean isSelectionActive() {
        return selectionActive;
    }

    public void setSelectionActive(boolean selectionActive) {
        this.selectionActive = selectionActive;
    }

    public abstract boolean canExtendForward();

    public abstract boolean canExtendBackward();

    public abstract boolean shiftForward();

    public abstract boolean shiftBackward();

    public abstract int getSelectionType();

    public abstract void unselectDay(@NonNull r_2 day);

    public abstract boolean selectDay(@NonNull r_2 day);

    public abstract void rebuildDayItems();

    @Nullable
    abstract r_2 findDay(@NonNull r_2 day);
}

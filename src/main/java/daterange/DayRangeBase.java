package daterange;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.joda.time.LocalDate;

/**
 * A run of days from a start to an end date, with the day selected in the calendar and optional
 * bounds outside which days are disabled. Subclasses lay the run out as day items and move it.
 */
public abstract class DayRangeBase {

    @NonNull
    private LocalDate startDate;
    @NonNull
    private LocalDate endDate;
    @NonNull
    private final LocalDate selectedDate;
    @Nullable
    private final LocalDate minDate;
    @Nullable
    private final LocalDate maxDate;
    private boolean selectionActive;

    /**
     * @param currentDay the day selected in the calendar
     */
    protected DayRangeBase(@NonNull LocalDate startDate, @NonNull LocalDate endDate, @NonNull LocalDate currentDay,
            @Nullable LocalDate minDate, @Nullable LocalDate maxDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectedDate = currentDay;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.selectionActive = startDate.compareTo(currentDay) <= 0 && endDate.compareTo(currentDay) >= 0;
    }

    @NonNull
    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(@NonNull LocalDate startDate) {
        this.startDate = startDate;
    }

    @NonNull
    public LocalDate getEndDate() {
        return endDate;
    }

    public void setEndDate(@NonNull LocalDate endDate) {
        this.endDate = endDate;
    }

    @NonNull
    public LocalDate getSelectedDate() {
        return selectedDate;
    }

    @Nullable
    public LocalDate getMinDate() {
        return minDate;
    }

    @Nullable
    public LocalDate getMaxDate() {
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

    public abstract void unselectDay(@NonNull LocalDate day);

    public abstract boolean selectDay(@NonNull LocalDate day);

    public abstract void rebuildDayItems();

    @Nullable
    abstract LocalDate findDay(@NonNull LocalDate day);
}

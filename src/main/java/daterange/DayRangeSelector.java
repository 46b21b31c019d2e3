/*
 * Keeps a one-week range of seven DayItem entries, Monday to Sunday, and moves it a week at a time
 * within optional min and max dates. Each rebuild marks days found in
 * CompetitionFragment.calendarCache as match days, carries over the selected date from the base
 * class and enables only days within the bounds. selectDay and unselectDay act only on days inside
 * the current week.
 */
package daterange;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralnoria.lrjc.client.fragment.CompetitionFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class DayRangeSelector extends DayRangeBase {

    /**
     * After every rebuild it holds the seven days in date order, so index 0 is the first day and
     * index 6 the last.
     */
    @NonNull
    private final List<DayItem> dayItems = new ArrayList<>(7);

    /**
     * The range is day.withDayOfWeek(1) to day.withDayOfWeek(7), so it always spans seven consecutive days built from the
     * given day.
     */
    public DayRangeSelector(@NonNull LocalDate day, @NonNull LocalDate currentDay, @Nullable LocalDate minDate, @Nullable LocalDate maxDate) {
        // The week is set first, because rebuildDayItems reads the start and end dates from the
        // base class.
        super(day.withDayOfWeek(1), day.withDayOfWeek(7), currentDay, minDate, maxDate);

        rebuildDayItems();
    }

    @Override
    public boolean canExtendForward() {
        final LocalDate maxDate = getMaxDate();
        // isAfter is strict: a maxDate equal to the last day stops forward moves, and a null
        // maxDate never does.
        return maxDate == null ? true : maxDate.isAfter(dayItems.get(6).getDate());
    }

    @Override
    public boolean canExtendBackward() {
        final LocalDate minDate = getMinDate();
        return minDate == null ? true : minDate.isBefore(dayItems.get(0).getDate());
    }

    @Override
    public boolean shiftForward() {
        boolean result = true;

        if (canExtendForward()) {
            // Both ends move together so the range stays seven days, and the items are rebuilt for
            // the new dates.
            setStartDate(getStartDate().plusWeeks(1));
            setEndDate((getEndDate().plusWeeks(1)));
            rebuildDayItems();
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean shiftBackward() {
        boolean result = true;

        if (canExtendBackward()) {

            setStartDate(getStartDate().minusWeeks(1));
            setEndDate((getEndDate().minusWeeks(1)));
            rebuildDayItems();
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int getSelectionType() {
        return 1;
    }

    @Override
    public void unselectDay(@NonNull final LocalDate day) {
        // Bounds are inclusive; a day outside the week leaves the selection untouched, and a day
        // inside clears every item.
        if (day != null && getStartDate().compareTo(day) <= 0 && getEndDate().compareTo(day) >= 0) {
            setSelectionActive(false);

            for (DayItem dayItem : dayItems) {
                dayItem.setSelected(false);
            }
        }
    }

    @Override
    public boolean selectDay(@NonNull final LocalDate day) {
        boolean result = false;

        if (day != null && getStartDate().compareTo(day) <= 0 && getEndDate().compareTo(day) >= 0) {
            setSelectionActive(true);

            for (DayItem dayItem : dayItems) {
                // Only the item with an equal date stays selected; the result is true only when
                // the day lies in the week.
                dayItem.setSelected(dayItem.getDate().isEqual(day));
            }

            result = true;
        }

        return result;
    }


    @NonNull
    public List<DayItem> getDayItems() {
        // Returns the live list, which the next rebuild clears and refills.
        return dayItems;
    }

    @Override
    public void rebuildDayItems() {
        // Gathers the date strings of every cache entry into one list; a day matches when its
        // LocalDate.toString() form, year-month-day, is in that list.
        List<String> matchDays = new ArrayList<String>();
        String strDate;
        for (Map.Entry<String, List<String>> e : CompetitionFragment.calendarCache.entrySet()) {
            matchDays.addAll(e.getValue());
        }
        // Cleared so a rebuild replaces the seven items instead of appending to them.
        dayItems.clear();

        for (LocalDate date = getStartDate(); date.compareTo(getEndDate()) <= 0; date = date.plusDays(1)) {
            DayItem dayItem = null;
            strDate = date.toString();
            if (matchDays.contains(strDate)) {
                dayItem = new DayItem(date, date.equals(getSelectedDate()), true);
            } else {
                dayItem = new DayItem(date, date.equals(getSelectedDate()), false);
            }
            // Enabled is set apart from the match flag, so a match day outside the bounds is still
            // disabled.
            dayItem.setEnabled(isDayEnabled(date));
            dayItems.add(dayItem);
        }
    }

    private boolean isDayEnabled(@NonNull final LocalDate date) {
        boolean result = false;
        final LocalDate minDate = getMinDate();
        // Both bounds are inclusive, so a date equal to minDate or maxDate is enabled; a null
        // bound sets no limit.
        if (minDate == null || !date.isBefore(minDate)) {
            final LocalDate maxDate = getMaxDate();
            if (maxDate == null || !date.isAfter(maxDate)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Finds equal day (regardless year/era) within selected range.
     *
     * @param day Day to find
     * @return Day found within current Range or null
     */
    @Override
    @Nullable
    LocalDate findDay(@NonNull final LocalDate day) {
        LocalDate result = null;
        if (day != null) {
            final int dm = day.getMonthOfYear();
            final int dd = day.getDayOfMonth();

            // Matches on the two fields getMonthOfYear() and getDayOfMonth() alone, so the first date in the range with
            // both equal wins.
            for (LocalDate date = getStartDate(); date.compareTo(getEndDate()) <= 0; date = date.plusDays(1)) {
                final int rm = date.getMonthOfYear();
                final int rd = date.getDayOfMonth();
                if (dm == rm && dd == rd) {
                    result = date;
                    break;
                }
            }
        }

        return result;
    }
}

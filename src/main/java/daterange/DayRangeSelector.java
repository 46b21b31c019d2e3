package daterange;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralnoria.lrjc.client.fragment.CompetitionFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.r_2;

public class DayRangeSelector extends DayRangeBase {

    /**
     * Always holds one item per day from start to end date, rebuilt whenever the range moves.
     */
    @NonNull
    private final List<DayItem> dayItems = new ArrayList<>(7);

    /**
     * The range is day.t(1) to day.t(7), so it always spans seven consecutive days built from the
     * given day.
     */
    public DayRangeSelector(@NonNull r_2 day, @NonNull r_2 currentDay, @Nullable r_2 minDate, @Nullable r_2 maxDate) {
        super(day.t(1), day.t(7), currentDay, minDate, maxDate);

        rebuildDayItems();
    }

    @Override
    public boolean canExtendForward() {
        final r_2 maxDate = getMaxDate();
        // With no max date the range can always move forward; otherwise the answer comes from
        // comparing the max date with the last of the seven items.
        return maxDate == null ? true : maxDate.c(dayItems.get(6).getDate());
    }

    @Override
    public boolean canExtendBackward() {
        final r_2 minDate = getMinDate();
        // With no min date the range can always move backward; otherwise the answer comes from
        // comparing the min date with the first item.
        return minDate == null ? true : minDate.d(dayItems.get(0).getDate());
    }

    @Override
    public boolean shiftForward() {
        boolean result = true;

        if (canExtendForward()) {
            // Start and end move together by the same amount, so the range keeps its length before
            // the items are rebuilt.
            setStartDate(getStartDate().d(1));
            setEndDate((getEndDate().d(1)));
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

            setStartDate(getStartDate().h(1));
            setEndDate((getEndDate().h(1)));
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
    public void unselectDay(@NonNull final r_2 day) {
        // Acts only when the day lies inside the range (start <= day <= end); a day outside it
        // leaves the selection untouched.
        if (day != null && getStartDate().a(day) <= 0 && getEndDate().a(day) >= 0) {
            setSelectionActive(false);

            for (DayItem dayItem : dayItems) {
                dayItem.setSelected(false);
            }
        }
    }

    @Override
    public boolean selectDay(@NonNull final r_2 day) {
        boolean result = false;

        // Returns false for a null day or one outside the range, without changing any item.
        if (day != null && getStartDate().a(day) <= 0 && getEndDate().a(day) >= 0) {
            setSelectionActive(true);

            for (DayItem dayItem : dayItems) {
                // Only the item matching the day stays selected; every other item in the range is
                // cleared.
                dayItem.setSelected(dayItem.getDate().e(day));
            }

            result = true;
        }

        return result;
    }


    @NonNull
    public List<DayItem> getDayItems() {
        return dayItems;
    }

    @Override
    public void rebuildDayItems() {
        List<String> list = new ArrayList<String>();
        String strDate;
        // Flattens all cached value lists into one list, so a day's string is looked up in every
        // cache entry.
        for (Map.Entry<String, List<String>> e : CompetitionFragment.calendarCache.entrySet()) {
            list.addAll(e.getValue());
        }
        dayItems.clear();

        // Walks inclusively from start to end, one item per date, so the list order follows the
        // dates.
        for (r_2 date = getStartDate(); date.a(getEndDate()) <= 0; date = date.e(1)) {
            DayItem dayItem = null;
            strDate = date.toString();
            // The third constructor flag is true only when the date's string form appears in the
            // cached list.
            if (list.contains(strDate)) {
                dayItem = new DayItem(date, date.equals(getSelectedDate()), true);
            } else {
                dayItem = new DayItem(date, date.equals(getSelectedDate()), false);
            }
            dayItem.setEnabled(isDayEnabled(date));
            dayItems.add(dayItem);
        }
    }

    private boolean isDayEnabled(@NonNull final r_2 date) {
        boolean result = false;
        final r_2 minDate = getMinDate();
        // A null bound counts as open; a date is enabled unless it fails either bound check.
        if (minDate == null || !date.d(minDate)) {
            final r_2 maxDate = getMaxDate();
            if (maxDate == null || !date.c(maxDate)) {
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
    r_2 findDay(@NonNull final r_2 day) {
        r_2 result = null;
        if (day != null) {
            final int dm = day.o();
            final int dd = day.q();

            // Matches on the two fields o() and q() alone, so the first date in the range with
            // both equal wins.
            for (r_2 date = getStartDate(); date.a(getEndDate()) <= 0; date = date.e(1)) {
                final int rm = date.o();
                final int rd = date.q();
                if (dm == rm && dd == rd) {
                    result = date;
                    break;
                }
            }
        }

        return result;
    }
}

package com.ralnoria.lrjc.client.calendar.widget;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

import daterange.DayRangeSelector;

/**
 * State of the calendar: the month shown, the selected day, and a move to the month before or
 * after that waits for that month's match counts.
 */
public class CalendarManager {

    @NonNull
    private LocalDate selectedDay;
    /** First day of the month shown. */
    @NonNull
    private LocalDate activeMonth;
    /** -1 or 1 while a move to the previous or next month waits for its counts, else 0. */
    private int pendingMove = 0;

    public CalendarManager(@NonNull LocalDate selected) {
        selectedDay = selected;
        activeMonth = selected.withDayOfMonth(1);
    }

    @NonNull
    public LocalDate getSelectedDay() {
        return selectedDay;
    }

    @NonNull
    public LocalDate getActiveMonth() {
        return activeMonth;
    }

    /**
     * Selects a day of the month shown.
     *
     * @return false for a day outside that month
     */
    public boolean selectDay(@NonNull LocalDate day) {
        if (day.getYear() != activeMonth.getYear() || day.getMonthOfYear() != activeMonth.getMonthOfYear()) {
            return false;
        }
        selectedDay = day;
        return true;
    }

    /**
     * The weeks (Monday to Sunday) that hold the days of the month shown; days of the next or
     * previous month in the first and last week are disabled.
     */
    @NonNull
    public List<DayRangeSelector> getWeeks() {
        LocalDate first = activeMonth;
        LocalDate last = activeMonth.dayOfMonth().withMaximumValue();
        List<DayRangeSelector> weeks = new ArrayList<>(6);
        for (LocalDate day = first; day.withDayOfWeek(1).compareTo(last) <= 0; day = day.plusWeeks(1)) {
            weeks.add(new DayRangeSelector(day, selectedDay, first, last));
        }
        return weeks;
    }

    /** Marks that the previous month was asked for and the calendar moves once its counts arrive. */
    public void requestPreviousMonth() {
        pendingMove = -1;
    }

    /** Marks that the next month was asked for and the calendar moves once its counts arrive. */
    public void requestNextMonth() {
        pendingMove = 1;
    }

    /**
     * Makes the move to the previous month that waited for its counts.
     *
     * @return true when the month shown changed
     */
    public boolean needsPreviousMonth() {
        return pendingMove == -1 && previousMonth();
    }

    /**
     * Makes the move to the next month that waited for its counts.
     *
     * @return true when the month shown changed
     */
    public boolean needsNextMonth() {
        return pendingMove == 1 && nextMonth();
    }

    public boolean previousMonth() {
        pendingMove = 0;
        activeMonth = activeMonth.minusMonths(1);
        return true;
    }

    public boolean nextMonth() {
        pendingMove = 0;
        activeMonth = activeMonth.plusMonths(1);
        return true;
    }
}

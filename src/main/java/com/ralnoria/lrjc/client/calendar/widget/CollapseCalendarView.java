/*
 * Builds a month grid from the weeks of CalendarManager, one row of day cells per week, each row
 * wrapped in a CollapsibleView. The week holding the active selection gets a static wrapper and
 * stays visible, while the other rows collapse or expand together. refresh() rebuilds every row
 * from the manager's state and then reapplies the expanded flag. Day taps and month buttons change
 * the manager first and refresh afterwards. When a DateRangeListener is set, the month buttons
 * only flag a request and notify the listener, and this view does not refresh at that point.
 * DragListener on the toggle bar feeds one 0 to 1 progress value to every row and settles through
 * setExpanded on release.
 */
package com.ralnoria.lrjc.client.calendar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

import collapsible.CollapsibleView;
import collapsible.HeightCollapsibleView;
import collapsible.StaticCollapsibleView;
import daterange.DateRangeListener;
import daterange.DayItem;
import daterange.DayRangeSelector;

/**
 * Month calendar that collapses to the week of the selected day. Days with matches carry a dot;
 * the month buttons ask the DateRangeListener for the neighbour month's counts before moving.
 * Tap the bar below the weeks to expand or collapse, or drag it.
 */
public class CollapseCalendarView extends LinearLayout implements View.OnClickListener {

    /**
     * Seven header labels, one per column, built with the same equal-weight cells as the day rows
     * so the columns line up.
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * Starts at today's date and is the only source refresh() reads the month, weeks and selection
     * from.
     */
    private final CalendarManager manager = new CalendarManager(LocalDate.now());
    /**
     * Holds one wrapper per row in weeksView, in the same order; it is cleared and rebuilt on
     * every refresh.
     */
    private final List<CollapsibleView> rows = new ArrayList<>();
    private TextView titleView;
    private LinearLayout weeksView;
    private TextView toggleView;
    private OnDateSelectedListener listener;
    private DateRangeListener dateRangeListener;
    /**
     * Survives rebuilds because refresh() ends by reapplying it to the new rows.
     */
    private boolean expanded = false;
    /**
     * Used as the row height, the minimum cell height and the unit of drag distance.
     */
    private final int rowHeight;

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The 40dp value is converted to pixels, so a display with density 3 gives 120 px.
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        // Attaching to this view puts the layout's children inside it, which has to happen before
        // the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.calendar_collapse_view, this, true);
        titleView = (TextView) findViewById(R.id.calendar_title);
        weeksView = (LinearLayout) findViewById(R.id.calendar_weeks);
        toggleView = (TextView) findViewById(R.id.calendar_toggle);
        findViewById(R.id.calendar_prev).setOnClickListener(this);
        findViewById(R.id.calendar_next).setOnClickListener(this);
        toggleView.setOnClickListener(this);
        // DragListener consumes every touch on the bar and turns a touch that does not move into
        // performClick, which reaches onClick below.
        toggleView.setOnTouchListener(new DragListener());
        LinearLayout names = (LinearLayout) findViewById(R.id.calendar_week_names);
        for (String name : WEEK_DAYS) {
            TextView text = newCell();
            text.setText(name);
            text.setTextColor(Color.parseColor("#8B929B"));
            names.addView(text);
        }
        // Builds the first grid; no listeners are set yet at this point.
        refresh();
    }

    public CalendarManager getManager() {
        return manager;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setDateRangeListener(DateRangeListener dateRangeListener) {
        this.dateRangeListener = dateRangeListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Shows the whole month, or only the week of the selected day (the first week when the
     * selected day is in another month).
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The row of the selected week is a static wrapper and ignores the collapse, so a
        // collapsed calendar still shows that one week.
        for (CollapsibleView row : rows) {
            row.setExpanded(expanded);
        }
        toggleView.setText(expanded ? "收起 ▲" : "展开 ▼");
    }

    /**
     * Rebuilds the weeks of the month shown from the manager and the cached match days.
     */
    public void refresh() {
        LocalDate month = manager.getActiveMonth();
        // Shows only the two-digit month number, so March becomes "03 月"; this replaces any text
        // given to setTitle.
        titleView.setText(String.format("%02d 月", month.getMonthOfYear()));
        weeksView.removeAllViews();
        rows.clear();
        List<DayRangeSelector> weeks = manager.getWeeks();
        // If no week has an active selection, the first week stays visible; if several do, the
        // last one checked wins.
        int staticRow = 0;
        for (int i = 0; i < weeks.size(); i++) {
            if (weeks.get(i).isSelectionActive()) {
                staticRow = i;
            }
        }
        for (int i = 0; i < weeks.size(); i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (DayItem day : weeks.get(i).getDayItems()) {
                row.addView(newDayView(day));
            }
            weeksView.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
            // Only the selected week is static; every other row can shrink from rowHeight down to
            // 0.
            CollapsibleView collapsible = i == staticRow ? new StaticCollapsibleView()
                    : new HeightCollapsibleView(0, rowHeight);
            collapsible.setView(row);
            // Every row gets the same start and length, so the single 0 to 1 progress from
            // DragListener moves all rows in step.
            collapsible.setStartValue(0);
            collapsible.setLength(1);
            rows.add(collapsible);
        }
        // Reapplies the current state to the new rows and updates the toggle text.
        setExpanded(expanded);
    }

    private TextView newCell() {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        // A width of 0 with weight 1 splits each row equally among its cells.
        text.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return text;
    }

    private View newDayView(final DayItem day) {
        TextView text = newCell();
        LocalDate date = day.getDate();
        // LocalDate.toString gives the ISO yyyy-MM-dd form.
        text.setTag(date.toString());
        text.setMinHeight(rowHeight);
        text.setEnabled(day.isEnabled());
        // A day with matches shows its number above a dot on a second line, in 12sp instead of
        // 14sp so both lines fit the row.
        text.setText(day.hasMatch() ? date.getDayOfMonth() + "\n●" : String.valueOf(date.getDayOfMonth()));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, day.hasMatch() ? 12 : 14);
        // Disabled is checked before selected, so a disabled day never shows the selected
        // background.
        if (!day.isEnabled()) {
            text.setTextColor(Color.parseColor("#CCCCCC"));
        } else if (day.isSelected()) {
            text.setTextColor(Color.WHITE);
            text.setBackgroundResource(R.drawable.calendar_day_selected);
        } else {
            text.setTextColor(day.hasMatch() ? Color.parseColor("#E2302F") : Color.parseColor("#333333"));
        }
        // Today is drawn in bold on top of whatever colour the branches above chose.
        if (date.equals(LocalDate.now())) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Disabled days get no click listener, so tapping them does nothing.
        if (day.isEnabled()) {
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDay(day.getDate());
                }
            });
        }
        return text;
    }

    private void selectDay(LocalDate date) {
        // A false return from selectDay leaves both the grid and the listener untouched.
        if (manager.selectDay(date)) {
            refresh();
            if (listener != null) {
                // The listener runs after refresh(), so the grid already shows the new selection
                // when it is called.
                listener.onDateSelected(date);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calendar_prev) {
            // With a listener set, the view only marks the request on the manager and does not
            // redraw here; without one, it refreshes only when previousMonth reports a change.
            if (dateRangeListener != null) {
                manager.requestPreviousMonth();
                dateRangeListener.loadPreviousMonth();
            } else if (manager.previousMonth()) {
                refresh();
            }
        } else if (id == R.id.calendar_next) {
            if (dateRangeListener != null) {
                manager.requestNextMonth();
                dateRangeListener.loadNextMonth();
            } else if (manager.nextMonth()) {
                refresh();
            }
        } else if (id == R.id.calendar_toggle) {
            setExpanded(!expanded);
        }
    }

    /**
     * Dragging the bar opens or closes the other weeks by the distance dragged; on release the
     * calendar settles on the nearer state. A touch that does not move is a click.
     */
    private class DragListener implements OnTouchListener {
        /**
         * Raw screen Y is used, so the bar moving as rows resize does not change the measured
         * distance.
         */
        private float downY;
        private float progress;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                // The starting progress matches the current state, so a cancelled or tiny drag
                // changes nothing.
                progress = expanded ? 1 : 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                // Once the slop is passed, the gesture stays a drag even if the finger comes back.
                if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && rows.size() > 1) {
                    // The full travel is rowHeight times the number of collapsible rows. With 5
                    // rows of 120 px a collapsed calendar dragged down 240 px reaches 0.5, while
                    // an expanded one dragged up 240 px also gives 0.5; values outside 0 to 1 are
                    // clamped.
                    progress = Math.max(0, Math.min(1, (expanded ? 1 : 0) + dy / (rowHeight * (rows.size() - 1))));
                    for (CollapsibleView row : rows) {
                        row.setProgress(progress);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Exactly halfway counts as expanded.
                    setExpanded(progress >= 0.5f);
                } else {
                    v.performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Reapplies the state held before the drag, undoing any partial progress.
                setExpanded(expanded);
                break;
            default:
                break;
            }
            // Returning true for every action keeps the MOVE and UP events coming to this
            // listener.
            return true;
        }
    }

    /**
     * Called only after a selection the manager accepted and after the grid has been redrawn.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(LocalDate date);
    }
}

/*
 * Tests CompetitionFragment, the match list under a collapsible month calendar, hosted by adding
 * it to a plain FragmentActivity. The fragment caches each month's match days in the static
 * calendarCache, keyed by year and two-digit month, and reads the game from the app's shared
 * preferences; the month buttons fill the cache from the server before the calendar moves, and a
 * cached month moves at once. Days with matches carry a ● in their text, and a day's TextView is
 * found by its ISO date tag. rows() waits until the list both holds and lays out the expected
 * count before reading titles.
 */
package com.ralnoria.lrjc.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.calendar.widget.CollapseCalendarView;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ServerRule;

/**
 * J11: the match tab (calendar and the day's matches) hosted in a plain FragmentActivity against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private FragmentActivity activity;
    private CollapseCalendarView calendar;
    private RecyclerView list;

    @Before
    public void setUp() {
        // The cache is static and outlives each test, so it is cleared first; otherwise months
        // cached by an earlier test would change when the calendar moves.
        CompetitionFragment.calendarCache.clear();
    }

    private void open(int gameId) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The game id must be in the preferences before the fragment is added, as the fragment
        // reads it when it loads.
        setGame(gameId);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CompetitionFragment()).commitNow();
        calendar = (CollapseCalendarView) activity.findViewById(R.id.calendar_view);
        list = (RecyclerView) activity.findViewById(R.id.rv_competition_list);
    }

    private void setGame(int gameId) {
        activity.getSharedPreferences("com.ralnoria.lrjc.client", Context.MODE_PRIVATE).edit()
                .putInt("game_id", gameId).commit();
    }

    /** The titles of the rows shown, once the list holds count rows. */
    private String rows(int count) {
        // Waiting for both the adapter count and the child count ensures the rows are laid out, so
        // getChildAt below does not return null; rows(0) waits for an empty list.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_team1_name);
            text.append(name.getText()).append(';');
        }
        return text.toString();
    }

    private TextView day(LocalDate date) {
        // Day views are tagged with the date's ISO string, for example YYYY-MM-DD.
        return (TextView) calendar.findViewWithTag(date.toString());
    }

    private String month(LocalDate date) {
        // The first seven characters of the ISO date, YYYY-MM, tell whether two days share a
        // month.
        return date.toString().substring(0, 7);
    }

    @Test
    public void showsTheDaysMatchesMarksMatchDaysAndReloads() {
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        open(1);
        rows(1);
        // The ● marks a day with matches; it appears once the month's counts have loaded.
        ServerRule.waitFor(() -> day(today).getText().toString().contains("●"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_competition_empty).getVisibility());

        // Another day: its matches load (when tomorrow is next month, the calendar moves there first).
        if (!month(tomorrow).equals(month(today))) {
            // When tomorrow falls in the next month its day view may not exist or be enabled until
            // the calendar has moved there.
            activity.findViewById(R.id.calendar_next).performClick();
            ServerRule.waitFor(() -> day(tomorrow) != null && day(tomorrow).isEnabled());
        }
        assertTrue(day(tomorrow).getText().toString().contains("●"));
        day(tomorrow).performClick();
        assertEquals(2, rows(2).split(";").length);
        // A tap opens the match's details.
        list.getChildAt(0).performClick();
        // Tapping the first of tomorrow's two matches opens its details with match_id 3.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralnoria.lrjc.client.activitys.CompetitionDetailsActivity", started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("match_id"));

        // The side menu's game change reloads the selected day's matches of DOTA2 (LGD-EHOME), without the empty text.
        setGame(2);
        // Sends the same broadcast the side menu sends after a game change, after the preference
        // holds the new id.
        activity.sendBroadcast(new Intent("com.ralnoria.lrjc.client.homemenu.game.change"));
        assertEquals("LGD;", rows(1));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_competition_empty).getVisibility());
    }

    private static String key(LocalDate month) {
        // Builds the calendarCache key as the year followed by the month padded to two digits, so
        // month 3 gives a key ending in 03.
        return String.format("%d%02d", month.getYear(), month.getMonthOfYear());
    }

    private int visibleWeeks() {
        android.view.ViewGroup weeks = (android.view.ViewGroup) calendar.findViewById(R.id.calendar_weeks);
        int visible = 0;
        // Counts week rows currently visible; in the collapsed calendar this is 1.
        for (int i = 0; i < weeks.getChildCount(); i++) {
            visible += weeks.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    @Test
    public void monthButtonsLoadNeighbourCountsThenMoveAndTheWeeksCollapse() {
        LocalDate today = LocalDate.now(), first = today.withDayOfMonth(1), previous = first.minusMonths(1);
        open(1);
        rows(1);
        // The previous month's counts (100002) are asked for; the calendar moves once they came.
        activity.findViewById(R.id.calendar_prev).performClick();
        // The calendar moves only after the month's counts arrive, so the wait is needed before
        // checking the cache.
        ServerRule.waitFor(() -> calendar.getManager().getActiveMonth().equals(previous));
        assertTrue(CompetitionFragment.calendarCache.containsKey(key(previous)));
        // The day looked up is the first of the previous month, which has no matches.
        assertFalse(day(previous).getText().toString().contains("●"));
        // Back to this month: its counts, cached under 100011, mark today.
        activity.findViewById(R.id.calendar_next).performClick();
        ServerRule.waitFor(() -> calendar.getManager().getActiveMonth().equals(first));
        assertTrue(CompetitionFragment.calendarCache.get(key(first)).contains(today.toString()));
        assertTrue(day(today).getText().toString().contains("●"));
        // A month already cached is shown at once, without a request.
        activity.findViewById(R.id.calendar_prev).performClick();
        // No wait here: a cached month must show at once, so checking straight after the click
        // proves no request was needed.
        assertEquals(previous, calendar.getManager().getActiveMonth());
        activity.findViewById(R.id.calendar_next).performClick();
        ServerRule.waitFor(() -> calendar.getManager().getActiveMonth().equals(first));

        // Collapsed, only the selected day's week shows; the bar opens the whole month and closes it.
        assertEquals(1, visibleWeeks());
        // The toggle bar expands every week row, and a second tap collapses back to the selected
        // week.
        calendar.findViewById(R.id.calendar_toggle).performClick();
        assertEquals(((android.view.ViewGroup) calendar.findViewById(R.id.calendar_weeks)).getChildCount(), visibleWeeks());
        calendar.findViewById(R.id.calendar_toggle).performClick();
        assertEquals(1, visibleWeeks());
    }

    @Test
    public void draggingTheBarPastHalfwayOpensEveryWeekToItsFullHeight() {
        open(1);
        rows(1);
        View bar = calendar.findViewById(R.id.calendar_toggle);
        android.view.ViewGroup weeks = (android.view.ViewGroup) calendar.findViewById(R.id.calendar_weeks);
        // One week row is taken as 40 dp; converting by density gives pixels.
        int rowHeight = (int) (40 * activity.getResources().getDisplayMetrics().density);
        // Drags 0.6 of the height the collapsed weeks can add, just past half: with 6 week rows at
        // density 1, that is 0.6 × 40 × 5 = 120 px.
        float dy = 0.6f * rowHeight * (weeks.getChildCount() - 1);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, dy, 0));
        // Idling between move and release lets the drag's layout changes run before the release
        // decides to open or close.
        shadowOf(Looper.getMainLooper()).idle();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < weeks.getChildCount(); i++) {
            assertEquals(View.VISIBLE, weeks.getChildAt(i).getVisibility());
            assertTrue(weeks.getChildAt(i).getHeight() >= rowHeight);
        }
    }

    /**
     * Moves the calendar a month at a time with this button until a month from January to September
     * shows, then away and back: cached now, that month shows at once.
     */
    private LocalDate pageToASingleDigitMonth(int button, int away, int step) {
        // A do-while, so the calendar moves at least once even when it already shows a month from
        // January to September.
        LocalDate month = calendar.getManager().getActiveMonth();
        do {
            LocalDate next = month = month.plusMonths(step);
            activity.findViewById(button).performClick();
            ServerRule.waitFor(() -> calendar.getManager().getActiveMonth().equals(next));
        } while (month.getMonthOfYear() > 9);
        LocalDate reached = month;
        activity.findViewById(away).performClick();
        // Moves away and waits until the calendar has left the reached month.
        ServerRule.waitFor(() -> !calendar.getManager().getActiveMonth().equals(reached));
        activity.findViewById(button).performClick();
        // Checked without waiting: the month must come straight from the cache, which only works
        // if its key matched the zero-padded form.
        assertEquals(reached, calendar.getManager().getActiveMonth());
        return month;
    }

    @Test
    public void monthsFromJanuaryToSeptemberAreCachedUnderTwoDigitMonths() {
        open(1);
        rows(1);
        LocalDate later = pageToASingleDigitMonth(R.id.calendar_next, R.id.calendar_prev, 1);
        assertTrue(CompetitionFragment.calendarCache.containsKey(key(later)));
        LocalDate earlier = pageToASingleDigitMonth(R.id.calendar_prev, R.id.calendar_next, -1);
        assertTrue(CompetitionFragment.calendarCache.containsKey(key(earlier)));
    }

    @Test
    public void pullingToRefreshAnotherMonthCachesThatMonth() {
        LocalDate today = LocalDate.now(), previous = today.withDayOfMonth(1).minusMonths(1);
        open(1);
        rows(1);
        activity.findViewById(R.id.calendar_prev).performClick();
        ServerRule.waitFor(() -> calendar.getManager().getActiveMonth().equals(previous));
        // previous is the first day of the previous month, which has no matches, so the list
        // empties.
        day(previous).performClick();
        rows(0);
        // Removed so that only the refresh can put this month back into the cache.
        CompetitionFragment.calendarCache.remove(key(previous));
        // pull the (empty) list down
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down at y 10 and an up at y 400 300 ms later count as a pull from the top of the empty
        // list.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 400, 0));
        ServerRule.waitFor(() -> CompetitionFragment.calendarCache.containsKey(key(previous)));
        // The current month's cache entry from the first load is still there and still marks
        // today.
        assertTrue(CompetitionFragment.calendarCache.get(key(today)).contains(today.toString()));
    }
}

/*
 * Calendar calls are passed straight to CollapseCalendarView. Each setMatches builds a new
 * CompetitionListAdapter for the list. A touch listener on the list detects a pull-to-refresh: it
 * records where a touch began only when the list is already at its top. On release after more than
 * 60 dp, it shows the refresh hint and calls HistoryListener.onRefresh. notifyMatchesUpdated later
 * hides the hint and redraws the rows.
 */
package app.gamble;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.adapter.CompetitionListAdapter;
import com.ralnoria.lrjc.client.calendar.widget.CollapseCalendarView;
import com.ralnoria.lrjc.client.type.TResResultMatchListData;

import org.joda.time.LocalDate;

import java.util.List;

import daterange.DateRangeListener;
import listener.HistoryListener;

/**
 * 赛事日历: the collapsible month calendar above the list of the selected day's matches. Pulling
 * the list down from its top asks the HistoryListener to refresh.
 */
public class CompetitionCalendarView extends BasePage {
	private CollapseCalendarView calendar;
	private RecyclerView list;
	private TextView emptyView;
	private TextView refreshView;
	/**
	 * Null until the first setMatches call, which notifyMatchesUpdated checks for.
	 */
	private CompetitionListAdapter adapter;
	private HistoryListener historyListener;

	public CompetitionCalendarView(Activity activity) {
		super(activity, true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_competition_calendar;
	}

	@Override
	public void initViews() {
		calendar = (CollapseCalendarView) rootView.findViewById(R.id.calendar_view);
		list = (RecyclerView) rootView.findViewById(R.id.rv_competition_list);
		emptyView = (TextView) rootView.findViewById(R.id.tv_competition_empty);
		refreshView = (TextView) rootView.findViewById(R.id.tv_competition_refresh);
		list.setLayoutManager(new LinearLayoutManager(activity));
	}

	@Override
	public void bindListeners() {
		// 60 dp in pixels; for example, 180 px on a screen of density 3.0.
		final float pullDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				activity.getResources().getDisplayMetrics());
		list.setOnTouchListener(new View.OnTouchListener() {
			// A down event inside the list has a Y of 0 or more, so -1 can mark a touch that did
			// not start at the top.
			private float downY = -1;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					// canScrollVertically(-1) is true when content lies above the top. A pull is
					// then a plain scroll, so no start point is kept.
					downY = list.canScrollVertically(-1) ? -1 : event.getY();
				} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					// Only the distance from down to up counts; move events are ignored. For
					// example, a down at 100 px and an up at 300 px travel 200 px, over the 180 px
					// threshold, so the refresh runs.
					if (downY >= 0 && event.getY() - downY > pullDistance && historyListener != null) {
						refreshView.setVisibility(View.VISIBLE);
						historyListener.onRefresh();
					}
					// Reset here so the next gesture starts without a stale start point.
					downY = -1;
				}
				// Returning false leaves the event to the RecyclerView, so normal scrolling still
				// works.
				return false;
			}
		});
	}

	public CollapseCalendarView getCalendar() {
		return calendar;
	}

	public void setOnDateSelectedListener(CollapseCalendarView.OnDateSelectedListener listener) {
		calendar.setOnDateSelectedListener(listener);
	}

	public void setDateRangeListener(DateRangeListener listener) {
		calendar.setDateRangeListener(listener);
	}

	public void setHistoryListener(HistoryListener listener) {
		this.historyListener = listener;
	}

	/**
	 * @return the first day of the month shown
	 */
	public LocalDate getCurrentMonth() {
		return calendar.getManager().getActiveMonth();
	}

	public LocalDate getSelectedDate() {
		return calendar.getManager().getSelectedDay();
	}

	public void setTitle(String title) {
		calendar.setTitle(title);
	}

	/**
	 * Redraws the calendar after match counts were cached.
	 */
	public void notifyCountsUpdated() {
		calendar.refresh();
	}

	/**
	 * @param hideTeamIcons true for a game whose matches have no team icons
	 */
	public void setMatches(List<TResResultMatchListData> matches, CompetitionListAdapter.OnItemClickListener listener,
			boolean hideTeamIcons) {
		// A new adapter replaces the old one on every call, together with its click listener and
		// icon setting.
		adapter = new CompetitionListAdapter(activity, matches);
		adapter.setOnItemClickListener(listener);
		adapter.setTeamIconsHidden(hideTeamIcons);
		list.setAdapter(adapter);
	}

	public void notifyMatchesUpdated() {
		// Hides the hint a pull showed, whether or not a pull started this update.
		refreshView.setVisibility(View.GONE);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setEmptyVisibility(int visibility) {
		emptyView.setVisibility(visibility);
	}
}

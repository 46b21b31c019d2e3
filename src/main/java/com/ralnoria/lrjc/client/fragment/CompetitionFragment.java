/*
 * Calendar page. onCreateView embeds the view of a CompetitionCalendarFragment presenter and
 * receives its click and date-range callbacks. The static calendarCache holds month keys in yyyyMM
 * form. loadPreviousMonth and loadNextMonth only page the calendar when the target month's key is
 * present, and otherwise ask the presenter to load that month's counts. A homemenu.game.change
 * broadcast empties the cache, then reloads the current month's counts and the matches for the
 * selected date. The ViewPager callbacks and onViewClick do nothing.
 */
package com.ralnoria.lrjc.client.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import daterange.DateRangeListener;

import app.presenter.CompetitionCalendarFragment;

import app.gamble.CompetitionCalendarView;

import listener.BetListener;

import com.ralnoria.lrjc.client.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面今日竞赛
 * 
 * **/
@SuppressLint("ValidFragment")
public class CompetitionFragment extends BaseViewPagerFragment implements ViewPager.OnPageChangeListener, DateRangeListener, BetListener {
	/**
	 * It is public and static, so its contents outlive each fragment and are shared by every
	 * instance and any other code. Keys are six-character year-month strings, built as in
	 * loadPreviousMonth.
	 */
	public static Map<String, List<String>> calendarCache = new HashMap<String, List<String>>();

	private LinearLayout container;
	private CompetitionCalendarView calendarView;
	private CompetitionCalendarFragment calendarPresenter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		IntentFilter filter = new IntentFilter("com.ralnoria.lrjc.client.homemenu.game.change");
		// Unlike the receivers in the other pages, this one is registered without a broadcast
		// permission argument.
		activity.registerReceiver(monthChangeReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_base, null);
		this.container = (LinearLayout) view.findViewById(R.id.ll_main);
		calendarPresenter = new CompetitionCalendarFragment(activity);
		calendarView = calendarPresenter.getCalendarView();
		calendarView.setListener(this);
		calendarView.setDateRangeListener(this);
		this.container.addView(calendarView.getView());
		return view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onViewClick(int viewID, int position) {
	}

	private BroadcastReceiver monthChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The cache is cleared first, so month navigation after a reload asks the presenter
			// for fresh counts.
			calendarCache.clear();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date date = new Date(System.currentTimeMillis());
			String currentDateStr = sdf.format(date);
			// The first six characters of the yyyyMMdd string form the current yyyyMM month key.
			calendarPresenter.loadMonthCounts(currentDateStr.substring(0, 6));
			// The selected date's string has its dashes removed before it is passed as the match
			// date.
			calendarPresenter.loadMatches(calendarView.getSelectedDate().toString().replace("-", ""));
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(monthChangeReceiver);
	}

	@Override
	public void loadPreviousMonth() {
		// The current month's string is split on dashes: part 0 is the year and part 1 is the
		// month number.
		int year = Integer.parseInt(calendarView.getCurrentMonth().toString().split("-")[0]);
		int month = Integer.parseInt(calendarView.getCurrentMonth().toString().split("-")[1]);

		// January rolls back to December with the year reduced by one. Any other month just
		// decreases, for example 7 becomes 6.
		if (month == 1) {
			month = 12;
			year = year - 1;
		} else {
			month = month - 1;
		}

		String dateYear = year + "";
		// Months below 10 get a leading zero, so 6 becomes 06 while 11 stays 11, giving a
		// two-digit month after the year.
		String dateMonth = (month < 10 ? "0" : "") + month;
		String searchDate = dateYear + dateMonth;
		// For a cached month, the calendar moves back and refreshes only if the manager reports
		// the move succeeded. An uncached month is left to the presenter's load.
		if (calendarCache.containsKey(searchDate)) {
			if (calendarView.getCalendar().getManager().previousMonth()) {
				calendarView.getCalendar().refresh();
			}
		} else {
			calendarPresenter.loadPreviousMonthCounts(searchDate);
		}
	}

	@Override
	public void loadNextMonth() {
		int year = Integer.parseInt(calendarView.getCurrentMonth().toString().split("-")[0]);
		int month = Integer.parseInt(calendarView.getCurrentMonth().toString().split("-")[1]);

		// December rolls over to January of the next year, and any other month increases. The key
		// is then built and looked up as in loadPreviousMonth.
		if (month == 12) {
			year = year + 1;
			month = 1;
		} else {
			month = month + 1;
		}

		String dateYear = year + "";
		String dateMonth = (month < 10 ? "0" : "") + month;
		String searchDate = dateYear + dateMonth;
		if (calendarCache.containsKey(searchDate)) {
			if (calendarView.getCalendar().getManager().nextMonth()) {
				calendarView.getCalendar().refresh();
			}
		} else {
			calendarPresenter.loadNextMonthCounts(searchDate);
		}
	}
}

/*
 * Drives the match calendar page: a CompetitionCalendarView that lists the selected day's matches
 * and marks, per month, the days that have matches. initView opens a loading dialog and requests
 * today's match list (100015) and this month's match days (100011). The dialog closes once both
 * have answered, whether by result, null result or onError. Match days are stored in
 * CompetitionFragment.calendarCache under "yyyyMM" keys, and the 100002 and 100003 replies fill
 * the months before and after the shown one. Date selection, refresh and the load methods all send
 * new requests, whose replies return through onResult and are split by request code.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.dialog.LoadingDialog;
import app.gamble.CompetitionCalendarView;
import listener.HistoryListener;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.CompetitionDetailsActivity;
import com.ralnoria.lrjc.client.adapter.CompetitionListAdapter;
import com.ralnoria.lrjc.client.calendar.widget.CollapseCalendarView;
import com.ralnoria.lrjc.client.fragment.CompetitionFragment;
import com.ralnoria.lrjc.client.type.TResResultMatchCountList;
import com.ralnoria.lrjc.client.type.TResResultMatchCountListData;
import com.ralnoria.lrjc.client.type.TResResultMatchList;
import com.ralnoria.lrjc.client.type.TResResultMatchListData;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.game.client.util.ToastUtils;

import org.joda.time.LocalDate;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事日历
 * 
 */
public class CompetitionCalendarFragment extends BasePage implements
		ResultListener, HistoryListener, CompetitionListAdapter.OnItemClickListener,
		CollapseCalendarView.OnDateSelectedListener {

	private CompetitionCalendarView calendarView;
	// 比赛列表请求
	private JsonResponseHandler matchRequest;
	// 日历小图标请求
	private JsonResponseHandler countRequest;
	// The month ("yyyyMM") of the last 100011 request, under which its counts are cached.
	private String countsMonth;

	private LoadingDialog loadingDialog;
	/**
	 * Each flag is set on success, on a null result and in onError, so the dialog always closes
	 * once both answer.
	 */
	private boolean countsLoaded = false;
	private boolean matchesLoaded = false;

	// 比赛列表数据
	private List<TResResultMatchListData> matches;

	public CompetitionCalendarFragment(Activity activity) {
		super(activity);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initView() {
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setMessage("请稍候");
		loadingDialog.show();
		calendarView = new CompetitionCalendarView(activity);
		calendarView.setOnDateSelectedListener(this);
		calendarView.setHistoryListener(this);
		// 获取当前日期
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		// Today's date in "yyyyMMdd" form, e.g. "20240315"; its first six characters give the
		// month key "202403".
		String date = dateFormat.format(new java.sql.Date(System
				.currentTimeMillis()));
		matchRequest = new JsonResponseHandler("", activity,
				requestCode100015, this);
		api.getMatchList(date, "" + getGameId(), matchRequest);
		countRequest = new JsonResponseHandler("", activity,
				requestCode100011, this);
		// Set before the request is sent, so the 100011 reply is cached under the month that was
		// asked for.
		countsMonth = date.substring(0, 6);
		api.getMatchCount(countsMonth, "" + getGameId(), countRequest);
	}

	/**
	 * 加载数据
	 */
	@Override
	public void loadData() {
	}

	/**
	 * 返回请求结果
	 */
	@Override
	public void onResult(int requestCode, Object result, Exception error) {
		if (result != null) {
			switch (requestCode) {
			case requestCode100002:
				// 获取上一个月的数据
				TResResultMatchCountList countResult = (TResResultMatchCountList) result;
				cachePreviousMonth(countResult);
				// 查看之前月份是否有结果
				if (calendarView.getCalendar().getManager().needsPreviousMonth()) {
					calendarView.getCalendar().refresh();
				}
				break;
			case requestCode100003:
				// 获取下一个月的数据
				TResResultMatchCountList nextCountResult = (TResResultMatchCountList) result;
				cacheNextMonth(nextCountResult);
				// 查看之后月份是否有结果
				if (calendarView.getCalendar().getManager().needsNextMonth()) {
					calendarView.getCalendar().refresh();
				}
				break;
			case requestCode100011:
				TResResultMatchCountList countResponse = (TResResultMatchCountList) result;
				// Marked as answered before the list is read, so the dialog check at the end sees
				// it.
				countsLoaded = true;
				// 获取日历小标志
				List<TResResultMatchCountListData> countsData = countResponse
						.getData();
				List<String> dateList = new ArrayList<String>();
				for (int i = 0; i < countsData.size(); i++) {
					dateList.add(countsData.get(i).getMatch_day());
				}
				// Key is the requested month as e.g. "202403", as the neighbour-month methods build
				// theirs.
				// 将日期拼成对应的格式缓存起来，便于之后的操作
				CompetitionFragment.calendarCache.put(countsMonth, dateList);
				calendarView.notifyCountsUpdated();
				break;
			case requestCode100015:
				// Marked as answered before the try, so a reply that fails to parse still lets the
				// loading dialog close.
				matchesLoaded = true;
				// 比赛列表
				try {
					TResResultMatchList matchsResponse = (TResResultMatchList) result;
					matches = matchsResponse
							.getData();
					// 判断选择的日期是否有比赛数据
					boolean hasData = false;
					// A day counts as having matches when any match_time contains the selected
					// date's string, e.g. "2024-03-15" inside "2024-03-15 19:00:00".
					for (int i = 0; i < matches.size(); i++) {
						String matchTime = matches.get(i).getMatch_time();
						if (matchTime.contains(calendarView.getSelectedDate()
								.toString())) {
							hasData = true;
							break;
						}
					}
					if (hasData) {
						calendarView.setEmptyVisibility(View.GONE);
					} else {
						calendarView.setEmptyVisibility(View.VISIBLE);
					}
					// Game id 3 passes true to setMatches; every other game passes false.
					if (getGameId() == 3) {
						calendarView.setMatches(matches, this,true);
					} else {
						calendarView.setMatches(matches, this,false);
					}
					calendarView.notifyMatchesUpdated();
				} catch (Exception e) {
					// A parse failure is only printed, and the view keeps its previous list.
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		} else {
			// 返回null的的情况
			if (requestCode == requestCode100015) {
				// A null match list still counts as answered, so the dialog can close; the error's
				// message is shown.
				matchesLoaded = true;
				ToastUtils.showDurationToast(activity, error.getMessage(),
						Toast.LENGTH_LONG);
			} else if (requestCode == requestCode100011) {
				// The view is still notified, although no cache entry was added for this month.
				countsLoaded = true;
				calendarView.notifyCountsUpdated();
			} else if (requestCode == requestCode100002) {
				// A null reply caches an empty list for the neighbouring month, so that month is
				// stored as having no match days.
				cachePreviousMonth(null);
				// 查看之前月份是否有结果
				if (calendarView.getCalendar().getManager().needsPreviousMonth()) {
					calendarView.getCalendar().refresh();
				}
			} else if (requestCode == requestCode100003) {
				cacheNextMonth(null);
				// 查看之后月份是否有结果
				if (calendarView.getCalendar().getManager().needsNextMonth()) {
					calendarView.getCalendar().refresh();
				}
			} else {
				ToastUtils.showDurationToast(activity, error.getMessage(),
						Toast.LENGTH_LONG);
			}
		}
		// Neither flag is ever reset, so once both are true every later reply calls dismiss again.
		if (countsLoaded && matchesLoaded && loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 请求出现异常
	 */
	@Override
	public void onError(int requestCode, int respCode, Throwable error) {
		// Only marks the request as answered so the dialog can close; no message is shown.
		if (requestCode == requestCode100015) {
			matchesLoaded = true;
		} else if (requestCode == requestCode100011) {
			countsLoaded = true;
		}
		if (countsLoaded && matchesLoaded && loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 缓存上一月的日期
	 */
	private void cachePreviousMonth(TResResultMatchCountList countsResult) {
		List<String> counts = new ArrayList<String>();
		if (countsResult != null) {
			List<TResResultMatchCountListData> countsData = countsResult
					.getData();
			for (int i = 0; i < countsData.size(); i++) {
				counts.add(countsData.get(i).getMatch_day());
			}
		}
		// Expects getCurrentMonth().toString() to start with "yyyy-MM". For example, year 2024
		// with month 1 rolls back to 2023 and 12, giving the key "202312".
		int year = Integer.parseInt(calendarView.getCurrentMonth().toString()
				.split("-")[0]);
		int month = Integer.parseInt(calendarView.getCurrentMonth().toString()
				.split("-")[1]);
		// 判断当前月份是否是1月，要是的话直接加缓存12月份数据
		if (month == 1) {
			year--;
			month = 12;
		} else {
			month--;
		}
		// Month has a leading zero, e.g. "202403" for March 2024 and "202312" for December 2023.
		String monthKey = "" + year + (month < 10 ? "0" : "") + month;
		CompetitionFragment.calendarCache.put(monthKey, counts);
	}

	/**
	 * 放入下一个月的日期缓存
	 */
	private void cacheNextMonth(TResResultMatchCountList countsResult) {
		List<String> counts = new ArrayList<String>();
		if (countsResult != null) {
			List<TResResultMatchCountListData> countsData = countsResult
					.getData();
			for (int i = 0; i < countsData.size(); i++) {
				counts.add(countsData.get(i).getMatch_day());
			}
		}
		int year = Integer.parseInt(calendarView.getCurrentMonth().toString()
				.split("-")[0]);
		int month = Integer.parseInt(calendarView.getCurrentMonth().toString()
				.split("-")[1]);
		// 判断当前月份是否是12月，要是的话直接加缓存1月份数据
		if (month == 12) {
			year++;
			month = 1;
		} else {
			month++;
		}
		// One month after the shown one. For example, 2024 with month 12 rolls to 2025 and 1,
		// giving "202501", while month 9 becomes "10" with no padding.
		String monthKey = "" + year + (month < 10 ? "0" : "") + month;
		CompetitionFragment.calendarCache.put(monthKey, counts);
	}

	/**
	 * 获得日历控件
	 */
	public CompetitionCalendarView getCalendarView() {
		return calendarView;
	}

	/**
	 * 日期选择
	 */
	@Override
	public void onDateSelected(LocalDate date) {
		// The title takes the two-digit month from the ISO date, e.g. "03 月" for 2024-03-15. The
		// request then uses "20240315".
		String selected = date.toString().split("-")[1];
		calendarView.setTitle(selected + " 月");
		String loadDate = date.toString().replace("-", "");
		loadDate = loadDate.trim();
		loadMatches(loadDate);
	}

	/**
	 * 列表Item点击事件
	 */
	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent();
		intent.setClass(activity, CompetitionDetailsActivity.class);
		// position indexes matches, the list from the last 100015 reply, so it must match what the
		// adapter shows.
		TResResultMatchListData match = matches.get(position);
		intent.putExtra("match_id", match.getId());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_no_move);
		
		// The statistics event depends on whether match_time lies before now. A past match logs
		// matchBet_end_list and a later one logs matchBet_in_list.
		String matchtime = match.getMatch_time();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			java.util.Date matchdate = df.parse(matchtime);
			java.util.Date now = new java.util.Date(System.currentTimeMillis());
			if (matchdate.getTime() < now.getTime()) {
				if (match.getEnd_state().equals("1")) {
					StatisticsUtils.trackEvent(activity, "matchBet_end_list");
				}else{
					StatisticsUtils.trackEvent(activity, "matchBet_end_list");
				}
			}else{
				StatisticsUtils.trackEvent(activity, "matchBet_in_list");
			}
		} catch (ParseException e) {
			// The activity has already been started, so an unparsable time only skips the event.
			System.out.println(e.getMessage());
		}
	}

	public void loadMatches(String date) {
		// Unlike the first load, this request shows the "请稍候" progress text.
		matchRequest = new JsonResponseHandler("请稍候", activity,
				requestCode100015, this);
		api.getMatchList(date, "" + getGameId(), matchRequest);
	}

	/**
	 * 加载月数据
	 */
	public void loadMonthCounts(String month) {
		countRequest = new JsonResponseHandler("", activity,
				requestCode100011, this);
		// countsMonth is set so the reply is cached under this key; callers pass "yyyyMM".
		countsMonth = month;
		api.getMatchCount(month, "" + getGameId(), countRequest);
	}

	/**
	 * 加载上一个月数据
	 * 
	 */
	public void loadPreviousMonthCounts(String month) {
		// countsMonth is left unchanged. The reply is cached under the month before the calendar's
		// current month, worked out by cachePreviousMonth, not under the month argument.
		countRequest = new JsonResponseHandler("请稍候", activity,
				requestCode100002, this);
		api.getMatchCount(month, "" + getGameId(), countRequest);
	}

	/**
	 * 加载下一个月数据
	 * 
	 */
	public void loadNextMonthCounts(String month) {
		// The reply is cached under the month after the calendar's current month, worked out by
		// cacheNextMonth.
		countRequest = new JsonResponseHandler("请稍候", activity,
				requestCode100003, this);
		api.getMatchCount(month, "" + getGameId(), countRequest);
	}

	@Override
	public void onRefresh() {
		// 重新加载选中日期的数据
		String calendarDate = calendarView.getSelectedDate().toString();
		matchRequest = new JsonResponseHandler("", activity,
				requestCode100015, this);
		// Rebuilds "yyyyMMdd" and then "yyyyMM" by joining the split parts of the selected ISO
		// date, e.g. "2024-03-15" gives "20240315" and "202403".
		api.getMatchList(
				"" + calendarDate.split("-")[0] + calendarDate.split("-")[1]
						+ calendarDate.split("-")[2], "" + getGameId(),
				matchRequest);
		countRequest = new JsonResponseHandler("", activity,
				requestCode100011, this);
		countsMonth = "" + calendarDate.split("-")[0] + calendarDate.split("-")[1];
		api.getMatchCount(countsMonth, "" + getGameId(), countRequest);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}

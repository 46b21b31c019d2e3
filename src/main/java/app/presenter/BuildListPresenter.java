/*
 * Drives a paged list of periods, 30 per request, with a strip of recent winners above it. Replies
 * arrive in onResult and are told apart by request code: 100005 for winners, 100006 for periods,
 * 100007 for one period's detail. page, refreshing, hasMore and insertPos are shared paging state.
 * A full page of 30 advances page and allows one more load. A refresh replaces the list, while a
 * load-more appends only periods not already listed. Clicking a row fetches that period's detail,
 * opens BuildDetailActivity with it and records a tracking event.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.BuildListView;
import app.gamble.HistoryView;
import listener.HistoryListener;
import com.ralnoria.game.client.util.DateUtils;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.activitys.BuildDetailActivity;
import com.ralnoria.lrjc.client.adapter.BuildLiveAdapter;
import com.ralnoria.lrjc.client.error.NoDataException;
import com.ralnoria.lrjc.client.type.TResResultNewWin;
import com.ralnoria.lrjc.client.type.TResResultNewWinData;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetail;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetailData;
import com.ralnoria.lrjc.client.type.TResResultPeriodList;
import com.ralnoria.lrjc.client.type.TResResultPeriodListData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildListPresenter extends BasePage implements ResultListener, HistoryListener {

    private BuildListView listView;
    private HistoryView pullView;
    private BuildLiveAdapter adapter;
    private String[] awardNames;
    private TResResultNewWin newWin;
    private List<TResResultPeriodListData> periods;

    /**
     * Next page number to request, starting at 1; it is advanced only after a full page arrives.
     */
    private int page = 1;
    /**
     * When true, the next period reply replaces the list; when false, it is appended.
     */
    private boolean refreshing = true;
    /**
     * Gate for onLoadMore; it is set only by a full page or by a failed load-more.
     */
    private boolean hasMore = false;
    /**
     * Row to scroll to after an update: 0 after a refresh, or the old list size so the first
     * appended row is shown.
     */
    private int insertPos = 0;

    public BuildListPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        // Phrase prefixes for winner lines, picked by winner id modulo the array length in
        // showNewWin.
        awardNames = new String[]{"稳稳的获得", "一怒为得", "幸运女神赐予", "不小心得到了", "辛苦付出送你"};
        listView = new BuildListView(activity);
        listView.setWinnersVisible(false);
        pullView = new HistoryView(activity);
        pullView.setType(2);
        pullView.initList();
        pullView.setListener(this);
        adapter = new BuildLiveAdapter(activity);
        periods = new ArrayList<>();
        // The adapter is given the periods list, and every later change to periods is followed by
        // notifyDataSetChanged.
        adapter.setItems(periods);
        pullView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        pullView.setContentVisible(true);
        requestPeriods();
        requestNewWin();
    }

    public BuildListView getView() {
        return listView;
    }

    public HistoryView getPullView() {
        return pullView;
    }

    public void requestNewWin() {
        JsonResponseHandler request = new JsonResponseHandler(activity, requestCode100005, this);
        api.getNewWin(request);
    }

    public void requestPeriods() {
        JsonResponseHandler request = new JsonResponseHandler(activity, requestCode100006, this);
        api.getPeriodList(page, 30, request);
    }

    public void requestDetail(String periodId) {
        String message = "请稍候...";
        JsonResponseHandler request = new JsonResponseHandler(message, activity, requestCode100007, this);
        api.getPeriodDetail(periodId, request);
    }

    /**
     * Returns to page 1 in replace mode; winners are requested again only if no winners reply has
     * been stored yet.
     */
    public void reload() {
        page = 1;
        refreshing = true;
        pullView.showLoading();
        requestPeriods();
        if (newWin == null) {
            requestNewWin();
        }
    }

    @Override
    public void onResult(int actionId, Object data, Exception ex) {
        pullView.setContentVisible(true);
        // A null data means the request failed, and ex holds the reason.
        if (data != null) {
            if (actionId == requestCode100005) {
                newWin = (TResResultNewWin) data;
                showNewWin(newWin);
            } else if (actionId == requestCode100006) {
                TResResultPeriodList resultPeriodList = (TResResultPeriodList) data;
                List<TResResultPeriodListData> items = resultPeriodList.getData();
                showPeriods(items);
            } else if (actionId == requestCode100007) {
                TResResultPeriodDetail detail = (TResResultPeriodDetail) data;
                TResResultPeriodDetailData result = detail.getData();
                Intent intent = new Intent(activity, BuildDetailActivity.class);
                // The whole detail object is passed under "buildData", which BuildDetailPresenter
                // forwards to the game fragment through the intent extras.
                intent.putExtra("buildData", result);
                activity.startActivity(intent);
                //埋点（点击已开奖和正在开奖的竞猜）
                //拿到结束时间
                String endTime = result.getEnd_time();
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = format.parse(endTime);
                    Date currentTime = new Date(System.currentTimeMillis());
                    // An end time earlier than now records "gold_in_list"; an end time now or
                    // later records "gold_end_list".
                    if (date.getTime() < currentTime.getTime()) {
                        StatisticsUtils.trackEvent(activity, "gold_in_list");
                    } else {
                        StatisticsUtils.trackEvent(activity, "gold_end_list");
                    }
                } catch (ParseException e) {
                    // An unparsable end time only skips the tracking event; the detail screen has
                    // already been started.
                    e.printStackTrace();
                }
            }
        } else {
            if (actionId == requestCode100006) {
                pullView.setLoadingMore(false);
                // Running out of data on page 1 shows the empty state; on later pages it only
                // shows a toast.
                if (ex instanceof NoDataException) {
                    if (page == 1) {
                        pullView.setEmptyVisible(true);
                        pullView.setEmptyText("暂无期次数据");
                    } else {
                        ToastUtils.showDurationToast(activity, "没有更多数据了", Toast.LENGTH_SHORT);
                    }
                } else {
                    // A failed load-more restores hasMore so that scrolling down again retries the
                    // same page.
                    if (!refreshing) {
                        hasMore = true;
                    }
                    ToastUtils.showExceptionToast(activity, ex, Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils.showExceptionToast(activity, ex, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onError(int actionId, int httpStatus, Throwable throwable) {
        pullView.setLoadingMore(false);
        if (actionId == requestCode100006) {
            if (!refreshing) {
                hasMore = true;
            }
            // After a period failure the content stays visible if this is not the first page or
            // rows are already shown.
            pullView.setContentVisible(page != 1 || periods.size() != 0);
        }
    }

    private void showNewWin(TResResultNewWin resultNewWin) {
        listView.setWinnersVisible(true);
        List<TResResultNewWinData> newWinDatas = resultNewWin.getData();
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();

        for (int i = 0; i < newWinDatas.size(); i++) {
            TResResultNewWinData newWinData = newWinDatas.get(i);
            Map<String, String> item = new HashMap<>();
            item.put("name", newWinData.getName());
            // Example: a winner with id 7 gets 7 % 5 = 2, so the line is "幸运女神赐予" followed by the
            // prize.
            String award = awardNames[newWinData.getId() % awardNames.length] + newWinData.getPrize();
            item.put("award", award);
            items.add(item);
        }
        listView.setWinners(items);
    }

    @Override
    public void onRefresh() {
        // Unlike reload, this also clears hasMore, and it always requests winners again.
        page = 1;
        refreshing = true;
        hasMore = false;
        requestPeriods();
        requestNewWin();
    }

    @Override
    public void onLoadMore() {
        // Switches to append mode even when nothing is sent, so the next period reply is appended.
        refreshing = false;
        if (hasMore) {
            pullView.setLoadingMore(true);
            // Cleared before the request so that repeated scroll events cannot send a second
            // request for the same page.
            hasMore = false;
            requestPeriods();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position indexes periods directly; the detail request shows "请稍候..." while
        // it runs.
        requestDetail(periods.get(i).getId());
    }

    public void showPeriods(List<TResResultPeriodListData> newPeriods) {
        if (newPeriods == null) {
            return;
        }
        // A reply of exactly the page size means more may follow. For example, 30 rows on page 1
        // set page to 2, while 12 rows stop further loading and leave page unchanged.
        if (newPeriods.size() == 30) {
            hasMore = true;
            page++;
        } else {
            hasMore = false;
        }
        pullView.setLoadingMore(hasMore);
        if (refreshing) {
            insertPos = 0;
            periods.clear();
            periods.addAll(newPeriods);
        } else {
            // Remembers where the new rows start, so setSelection below scrolls to the first
            // appended row.
            insertPos = periods.size();
            if (periods.size() == 0) {
                periods.addAll(newPeriods);
            } else {
                // Duplicates are matched by period value against every row already listed, which
                // guards against overlap between pages when new periods shift the server's paging.
                List<TResResultPeriodListData> temp = new ArrayList<>();
                for (int i = 0; i < newPeriods.size(); i++) {
                    TResResultPeriodListData item = newPeriods.get(i);
                    // skip periods that are already in the list
                    boolean exists = false;
                    for (int j = 0; j < periods.size(); j++) {
                        if (item.getPeriod().equals(periods.get(j).getPeriod())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        temp.add(item);
                    }
                }
                periods.addAll(temp);
            }
        }
        adapter.notifyDataSetChanged();
        pullView.setSelection(insertPos);
    }

    public void checkPeriodOpen() {
        if (periods.size() > 0) {
            // Uses the first row's end time; when the time difference is zero or more, it shows
            // the refresh indicator and requests only the winners again.
            long time = DateUtils.getTimeDiff(periods.get(0).getEnd_time());
            if (time >= 0) {
                pullView.setRefreshing(true);
                requestNewWin();
            }
        }
    }
}

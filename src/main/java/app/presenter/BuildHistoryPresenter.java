/*
 * Shows a paged list of past rounds' results and keeps it in step with the server. initView builds
 * the HistoryView and binds an adapter to the records list, which the adapter reads directly.
 * loadData or refreshRecords then requests page 1. Pull-to-refresh and load-more callbacks from
 * the view set page and refreshing before calling requestHistory, and onResult passes the returned
 * rows to appendRecords, which either replaces the list or appends rows whose period number is not
 * yet present. hasMoreState gates load-more so that only one further-page request runs at a time.
 */
package app.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralnoria.lrjc.client.error.NoDataException;
import com.ralnoria.lrjc.client.type.TResResultBuildHistory;
import com.ralnoria.lrjc.client.type.TResResultBuildHistoryData;
import com.ralnoria.lrjc.client.type.TResResultNewWin;
import com.ralnoria.lrjc.client.adapter.BuildHistoryAdapter;
import com.ralnoria.game.client.util.ToastUtils;
import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.HistoryView;
import listener.HistoryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 筑基的胜局史
 */

public class BuildHistoryPresenter extends BasePage implements ResultListener, HistoryListener {
    private HistoryView historyView;
    private BuildHistoryAdapter historyAdapter;
    /**
     * Next page to request; it starts at 1 and only advances when a full page of 30 rows arrives.
     */
    private int page = 1;
    /**
     * True for a refresh, which replaces the list, and false for a load-more, which appends;
     * appendRecords and both error paths read it.
     */
    private boolean refreshing = true;
    /**
     * Set when the last page was full or when a load-more failed, so that onLoadMore may request
     * again; cleared while a load-more is in flight.
     */
    private boolean hasMoreState = false;
    /**
     * Position the list scrolls to after an update: 0 on refresh, otherwise the old row count so
     * the first new row is shown.
     */
    private int offset = 0;
    private TResResultNewWin latestWin;
    private List<TResResultBuildHistoryData> records;

    public BuildHistoryPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        historyView = new HistoryView(activity);
        historyView.setType(0);

        historyView.showLoading();
        historyView.setListener(this);
        historyAdapter = new BuildHistoryAdapter(activity);
        // The adapter holds this same list, so rows change through clear/addAll followed by
        // notifyDataSetChanged.
        records = new ArrayList<TResResultBuildHistoryData>();
        historyAdapter.setItems(records);
        historyView.setAdapter(historyAdapter);
    }

    @Override
    public void loadData() {
        refreshRecords();
    }


    public HistoryView getHistoryView() {
        return historyView;
    }

    public void requestHistory() {
        JsonResponseHandler handler = new JsonResponseHandler(activity, requestCode100008, this);
        // The page size of 30 here must match the full-page test in appendRecords.
        api.getHistoryWin(page, 30, handler);
    }

    public void refreshRecords() {
        page = 1;
        refreshing = true;
        historyView.showLoading();
        requestHistory();
    }


    @Override
    public void onResult(int requestCode, Object result, Exception exception) {
        historyView.setContentVisible(true);
        if (result != null) {
            if (requestCode == requestCode100008) {
                TResResultBuildHistory historyResponse = (TResResultBuildHistory) result;
                List<TResResultBuildHistoryData> data = historyResponse.getData();
                appendRecords(data);
            }

        } else {
            if (exception instanceof NoDataException) {
                historyView.setLoadingMore(false);
                // An empty first page means there is nothing at all, so the empty view is shown;
                // on later pages only a toast appears.
                if (page == 1) {
                    historyView.setEmptyVisible(true);
                    historyView.setEmptyText("暂无竞猜数据");
                } else {
                    ToastUtils.showDurationToast(activity, "没有更多数据了", Toast.LENGTH_SHORT);
                }
            } else {
                // A failed load-more re-arms hasMoreState so the user can retry; a failed refresh
                // leaves it unchanged.
                if (!refreshing) {
                    hasMoreState = true;
                }
                ToastUtils.showExceptionToast(activity, exception, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onError(int requestCode, int responseCode, Throwable e) {
        historyView.setLoadingMore(false);
        if (requestCode == requestCode100008) {
            if (!refreshing) {
                hasMoreState = true;
            }
            // Content stays visible once rows exist or a later page was reached; only a failure
            // with no rows on the first page hides it.
            historyView.setContentVisible(page != 1 || records.size() != 0);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshing = true;
        requestHistory();
    }

    @Override
    public void onLoadMore() {
        // Any load-more switches to append mode, even when no request follows.
        refreshing = false;
        if (hasMoreState) {
            //更多状态
            historyView.setLoadingMore(true);
            // Cleared before requesting so that repeated scroll events send no duplicate requests;
            // appendRecords or the error paths set it again.
            hasMoreState = false;
            requestHistory();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    public void appendRecords(List<TResResultBuildHistoryData> newData) {
        // Null or empty data changes nothing, including the loading-more indicator.
        if (newData == null || newData.size() == 0) return;
        // A full page counts as a sign of more rows. For example, a first response of 30 rows sets
        // page to 2 and keeps load-more on; a later 12-row response turns it off and page stays 2.
        if (newData.size() == 30) {
            //有更多的数据可以下拉加载更多
            hasMoreState = true;
            page++;
        } else {
            //如果没有更多的项目，就不再more状态
            hasMoreState = false;
        }
        historyView.setLoadingMore(hasMoreState);
        if (refreshing) {
            //带数据刷新
            offset = 0;
            records.clear();
            records.addAll(newData);
        } else {
            // Taken before appending so setSelection lands on the first new row; 30 existing rows
            // give an offset of 30.
            offset = records.size();
            if (records.size() == 0) {
                records.addAll(newData);
            } else {
                List<TResResultBuildHistoryData> tmpData = new ArrayList<TResResultBuildHistoryData>();
                for (int i = 0; i < newData.size(); i++) {
                    TResResultBuildHistoryData newItem = newData.get(i);

                    //检查是否包含于records 中;如果不包含，则将此数据加入到有效集合
                    boolean contained = false;
                    // Each new row is compared by period number against every current row, so rows
                    // repeated across pages are dropped; the cost grows with both list sizes.
                    for (int j = 0; j < records.size(); j++) {
                        if (newItem.getPeriodNo().equals(records.get(j).getPeriodNo())) {
                            contained = true;
                            break;
                        }
                    }
                    if (!contained) {
                        tmpData.add(newItem);
                    }

                }
                records.addAll(tmpData);
            }

        }
        historyAdapter.notifyDataSetChanged();
        historyView.setSelection(offset);
    }
}

/*
 * Shows the user's charge records as a paged list of 30 rows per request, under a header with gold
 * and balance. The header is read from the cached "user_message" data, and gold is that data's
 * money divided by 100. Requests go out only when a user id exists. Replies are told apart by
 * code: 100010 for user info, 100032 for charges, 100033 for a gold exchange. Paging works as in
 * the period list: a full page advances page and allows one load-more. Appended rows are not
 * checked for duplicates. A successful exchange requests fresh user info, which updates the
 * header.
 */
package app.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.dialog.ExchangeDialog;
import app.gamble.ChargeListView;
import app.gamble.HistoryView;
import listener.HistoryListener;
import com.ralnoria.game.client.util.StatisticsUtils;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.adapter.ChargeListAdapter;
import com.ralnoria.lrjc.client.error.NoDataException;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultChargeList;
import com.ralnoria.lrjc.client.type.TResResultChargeListData;
import com.ralnoria.lrjc.client.type.TResResultChargeListDataItem;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;

import java.util.ArrayList;
import java.util.List;

public class ChargeListPresenter extends BasePage implements ResultListener, HistoryListener {

    private ChargeListView chargeView;
    private HistoryView pullView;
    private ChargeListAdapter adapter;
    private List<TResResultChargeListDataItem> items;

    /**
     * Next page to request; advanced only when a full page of 30 arrives.
     */
    private int page = 1;
    /**
     * True means the next charge reply replaces the list rather than appending to it.
     */
    private boolean refreshing = true;
    /**
     * Allows onLoadMore to send a request; it is set only by a full page.
     */
    private boolean hasMore = false;
    /**
     * Row scrolled to after an update: 0 on refresh, or the previous size on append.
     */
    private int insertPos = 0;

    public ChargeListPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        chargeView = new ChargeListView(activity);
        pullView = new HistoryView(activity);
        pullView.setType(0);
        pullView.initList();
        pullView.setListener(this);
        adapter = new ChargeListAdapter(activity);
        items = new ArrayList<TResResultChargeListDataItem>();
        adapter.setItems(items);
        pullView.setAdapter(adapter);
    }

    public ChargeListView getView() {
        return chargeView;
    }

    public HistoryView getPullView() {
        return pullView;
    }

    @Override
    public void loadData() {
        // Content stays hidden until the first reply reaches onResult or onError.
        pullView.setContentVisible(false);
        reload();
        // The header is first drawn from whatever user data is cached, or "0" and "0" when nothing
        // is cached.
        showGold();
    }

    private void showGold() {
        SaveData saveData = getSaveData("user_message");
        if (saveData != null) {
            TResResultUserMessage result = (TResResultUserMessage) saveData.getObj();
            // Integer division drops the remainder: money 250 shows as 2 gold.
            int gold = result.getData().getMoney() / 100;
            int balance = result.getData().getBalance();
            chargeView.setGoldInfo(gold + "", balance + "");
        } else {
            chargeView.setGoldInfo("0", "0");
        }

    }

    public void requestUserInfo() {
        String userId = getUserId();
        // Without a user id nothing is sent, so no reply comes to make the hidden content visible.
        if (StringUtil.areAllNotEmpty(userId)) {
            JsonResponseHandler request = new JsonResponseHandler(activity, requestCode100010, this);
            api.getUserMessage(userId, request);
        }
    }

    public void requestCharges() {
        String userId = getUserId();
        if (StringUtil.areAllNotEmpty(userId)) {
            JsonResponseHandler request = new JsonResponseHandler(activity, requestCode100032, this);
            api.getChargeList(userId, page, 30, request);
        }
    }

    /**
     * Unlike onRefresh, this leaves page and hasMore as they are, so the request uses whatever
     * page is current.
     */
    public void reload() {
        refreshing = true;
        pullView.showLoading();
        requestCharges();
    }

    @Override
    public void onResult(int actionId, Object data, Exception ex) {
        pullView.setContentVisible(true);
        if (data != null) {
            if (actionId == requestCode100010) {
                // The new user data replaces the shared "user_message" cache before the header is
                // redrawn from it.
                saveData(data, "user_message");
                showGold();
            } else if (actionId == requestCode100032) {
                TResResultChargeList response = (TResResultChargeList) data;
                TResResultChargeListData chargeData = response.getData();
                showCharges(chargeData);
            } else if (actionId == requestCode100033) {
                ToastUtils.showToast(activity, "兑换成功");
                // After an exchange, fresh user info is fetched so the header shows the new gold
                // and balance.
                requestUserInfo();
                pullView.setRefreshing(true);
            }
        } else {
            if (actionId == requestCode100032) {
                pullView.setLoadingMore(false);
                // Running out of data on page 1 shows the "暂无信息" empty state; on later pages it
                // shows a toast.
                if (ex instanceof NoDataException) {
                    if (page == 1) {
                        pullView.setEmptyVisible(true);
                        pullView.setEmptyText("暂无信息");
                    } else {
                        ToastUtils.showDurationToast(activity, "没有更多数据了", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showExceptionToast(activity, ex, Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils.showExceptionToast(activity, ex, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onError(int actionId, int request, Throwable throwable) {
        pullView.setLoadingMore(false);
        if (actionId == requestCode100032) {
            // After a failed charge request, content stays visible unless this is page 1 with no
            // rows yet.
            pullView.setContentVisible(page != 1 || items.size() != 0);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshing = true;
        hasMore = false;
        requestCharges();
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        if (hasMore) {
            pullView.setLoadingMore(true);
            // Cleared before sending so that a second scroll event cannot request the same page
            // again.
            hasMore = false;
            requestCharges();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public void showCharges(TResResultChargeListData data) {
        if (data == null) {
            return;
        }
        List<TResResultChargeListDataItem> charges = data.getChargeList();
        if (charges == null) {
            return;
        }
        // Exactly 30 rows means another page may exist. For example, 30 rows on page 2 set page to
        // 3, while 7 rows end paging.
        if (charges.size() == 30) {
            hasMore = true;
            page++;
        } else {
            hasMore = false;
        }
        pullView.setLoadingMore(hasMore);
        if (refreshing) {
            insertPos = 0;
            items.clear();
            items.addAll(charges);
        } else {
            // Appended as received, so a page that overlaps earlier rows would show them twice.
            insertPos = items.size();
            items.addAll(charges);
        }
        adapter.notifyDataSetChanged();
        pullView.setSelection(insertPos);
    }

    public void exchangeGold() {
        SaveData saveData = getSaveData("user_message");
        // With no cached user data, no dialog is shown.
        if (saveData != null) {
            TResResultUserMessage result = (TResResultUserMessage) saveData.getObj();
            // The dialog is offered the cached gold, which is money divided by 100.
            int gold = result.getData().getMoney() / 100;
            new ExchangeDialog(activity, gold, new ExchangeDialog.ExchangeListener() {
                @Override
                public void onExchange(int gold) {
                    JsonResponseHandler request = new JsonResponseHandler(activity, requestCode100033, ChargeListPresenter.this);
                    api.goldExchange(getUserId(), gold, request);
                    // The event is recorded as soon as the request is sent, before any reply says
                    // whether the exchange succeeded.
                    StatisticsUtils.trackEvent(activity, "changeGold_complete");
                }
            });
        }
    }

}

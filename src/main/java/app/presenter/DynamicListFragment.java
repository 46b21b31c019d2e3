/*
 * Shows a paged list of dynamic items in a HistoryView, fetching 30 per page through
 * api.getDynamicList under requestCode100021. loadData, refresh and onRefresh request page 1 and
 * replace the list. onLoadMore requests the next page and appends it, but only when hasMore
 * allows. appendItems advances page and sets hasMore only when a full page arrives, and the
 * refreshing flag chooses between replacing and appending. Failures show a toast or the empty
 * view, depending on the error type and the page.
 */
package app.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.HistoryView;
import listener.HistoryListener;
import com.ralnoria.lrjc.client.adapter.DynamicListAdapter;
import com.ralnoria.lrjc.client.error.NoDataException;
import com.ralnoria.lrjc.client.type.TResResultDynamicList;
import com.ralnoria.lrjc.client.type.TResResultDynamicListDataItem;
import com.ralnoria.game.client.util.DensityUtil;
import com.ralnoria.game.client.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表
 * 
 */
public class DynamicListFragment extends BasePage implements ResultListener, HistoryListener {

	private HistoryView listView;

	private List<TResResultDynamicListDataItem> items;
	private DynamicListAdapter adapter;

	/**
	 * Starts true so that the first load replaces the empty list instead of appending to it.
	 */
	private boolean refreshing = true;

	/**
	 * Set true when the last page came back full, or again when a load-more failed, so onLoadMore
	 * has something left to fetch.
	 */
	private boolean hasMore = false;

	/**
	 * Next page to request, counted from 1; it moves forward only after a full page arrives.
	 */
	private int page = 1;

	/**
	 * Where the list scrolls after a load: 0 on refresh, or the old item count when appending.
	 */
	private int startIndex = 0;

	private JsonResponseHandler request;

	public DynamicListFragment(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		listView = new HistoryView(activity);
		listView.initList();
		listView.setListener(this);
		listView.setContentVisible(true);
		listView.setDividerHeight(DensityUtil.dpToPx(activity, 12.0F));
		items = new ArrayList<TResResultDynamicListDataItem>();
		adapter = new DynamicListAdapter(activity);
		adapter.setItems(items);
		listView.setAdapter(adapter);
	}

	@Override
	public void loadData() {
		requestPage();
	}

	public HistoryView getListView() {
		return listView;
	}

	private void requestPage() {
		request = new JsonResponseHandler("", activity,
				requestCode100021, this);
		api.getDynamicList("" + getGameId(), page, 30,
				request);
	}

	/**
	 * Unlike onRefresh, this also shows the loading view and leaves hasMore as it is.
	 */
	public void refresh() {
		page = 1;
		listView.showLoading();
		refreshing = true;
		requestPage();
	}

	@Override
	public void onResult(int requestCode, Object result, Exception error) {
		if (result != null) {
			if (requestCode == requestCode100021) {
				appendItems((TResResultDynamicList) result);
			}
		} else {
			if (requestCode == requestCode100021) {
				listView.setLoadingMore(false);
				if (error instanceof NoDataException) {
					// NoDataException on page 1 means there is nothing to show at all; on later
					// pages it just ends paging.
					if (page == 1) {
						listView.setEmptyVisible(true);
						listView.setEmptyText("暂无信息");
					} else {
						ToastUtils.showDurationToast(activity, "没有更多数据了",
								Toast.LENGTH_SHORT);
					}
				} else {
					// A failed load-more turns hasMore back on so the user can retry.
					if (!refreshing) {
						hasMore = true;
					}
					ToastUtils.showExceptionToast(activity, error,
							Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils.showExceptionToast(activity, error,
						Toast.LENGTH_SHORT);
			}
		}
		listView.setContentVisible(true);
	}

	private void appendItems(TResResultDynamicList result) {
		List<TResResultDynamicListDataItem> dataItems = result
				.getData().getItems();
		// An empty page returns early, leaving page and hasMore unchanged, so after a load-more
		// hasMore stays false.
		if (dataItems == null || dataItems.size() == 0) {
			return;
		}
		// Exactly 30 items means more may follow. For example, 30 items on page 2 moves page to 3,
		// while 12 items ends paging.
		if (dataItems.size() == 30) {
			hasMore = true;
			page++;
		} else {
			hasMore = false;
		}
		listView.setLoadingMore(hasMore);
		if (refreshing) {
			startIndex = 0;
			items.clear();
		} else {
			startIndex = items.size();
		}
		items.addAll(dataItems);
		adapter.notifyDataSetChanged();
		listView.setSelection(startIndex);
	}

	@Override
	public void onError(int requestCode, int respCode, Throwable error) {
		listView.setLoadingMore(false);
		if (requestCode == requestCode100021) {
			if (!refreshing) {
				hasMore = true;
			}
			// The content stays visible unless this was page 1 with nothing loaded.
			listView.setContentVisible(page != 1 || items.size() != 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onRefresh() {
		page = 1;
		refreshing = true;
		hasMore = false;
		requestPage();
	}

	@Override
	public void onLoadMore() {
		refreshing = false;
		// hasMore is cleared before the request, so repeated scroll events send only one request
		// until a reply sets it again.
		if (hasMore) {
			listView.setLoadingMore(true);
			hasMore = false;
			requestPage();
		}
	}
}

/*
 * Shows a banner above a paged news list and loads both through ApiClient, whose answers return to
 * onResult or onError keyed by request code. onCreateView builds the views once, and loadData
 * fires the banner request and the first page request. showItems replaces or appends items
 * depending on the refreshing flag and advances page only after a full page. onRefresh resets to
 * page 1, and onLoadMore uses hasMore as a guard, clearing it until the next response so only one
 * load-more request runs at a time. Tapping an item opens its url, and the error view's retry
 * reruns loadData.
 */
package com.ralnoria.lrjc.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.api.ApiClient;
import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.HistoryView;
import app.gamble.InfoBanner;

import constants.RequestCodes;

import listener.BetListener;
import listener.HistoryListener;

import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.HelpTypeActivity;
import com.ralnoria.lrjc.client.adapter.InformationListAdapter;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.error.NoDataException;
import com.ralnoria.lrjc.client.type.TResResultBanner;
import com.ralnoria.lrjc.client.type.TResResultInformation;
import com.ralnoria.lrjc.client.type.TResResultInformationDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表: the news banner (banners named "information") above a paged news list with
 * pull-to-refresh and load-more. Tapping a news item opens it in HelpTypeActivity.
 */
public class InformationFragment extends BaseFragment implements ResultListener, HistoryListener, BetListener {
	/** Page size; a full page means more may follow. */
	private static final int PAGE_SIZE = 30;

	/**
	 * Kept across onCreateView calls so the list and its data are not rebuilt when the view is
	 * recreated.
	 */
	private View rootView;
	private LinearLayout container;
	private InfoBanner banner;
	private HistoryView listView;
	private InformationListAdapter adapter;
	private List<TResResultInformationDataItem> items;
	private ApiClient api;

	/**
	 * The next page to request; it starts at 1 and goes up only after a full page.
	 */
	private int page = 1;
	/**
	 * True means the next page response replaces the list, false means it is appended.
	 */
	private boolean refreshing = true;
	/**
	 * Means both that more pages may exist and that no load-more request is running.
	 */
	private boolean hasMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept while the tab is switched away, so the list is loaded once.
		if (rootView == null) {
			// Inflated without a parent; a later call detaches it in the else branch, because
			// adding a view that still has a parent throws.
			rootView = inflater.inflate(R.layout.activity_base, null);
			this.container = (LinearLayout) rootView.findViewById(R.id.ll_main);
			api = LRJCApplication.getApiClient();

			banner = new InfoBanner(activity);
			listView = new HistoryView(activity);
			listView.initList();
			// The casts choose which setListener overload gets this fragment; both are needed.
			listView.setListener((HistoryListener) this);
			listView.setListener((BetListener) this);
			items = new ArrayList<TResResultInformationDataItem>();
			adapter = new InformationListAdapter(activity);
			// The adapter shares this list, so later changes to items only need
			// notifyDataSetChanged.
			adapter.setItems(items);
			listView.setAdapter(adapter);

			this.container.addView(banner.getView());
			this.container.addView(listView.getView());
			loadData();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void loadData() {
		refreshing = true;
		page = 1;
		listView.showLoading();
		requestBanner();
		requestPage();
	}

	private void requestBanner() {
		// The "information" key selects which banners the server returns.
		api.queryLunbo("information", new JsonResponseHandler(activity, RequestCodes.requestCode100035, this));
	}

	private void requestPage() {
		api.getInfoList(page, PAGE_SIZE, new JsonResponseHandler(activity, RequestCodes.requestCode100040, this));
	}

	@Override
	public void onResult(int requestCode, Object result, Exception error) {
		// A non-null result means success. A failed banner request falls through both branches and
		// shows nothing.
		if (result != null) {
			if (requestCode == RequestCodes.requestCode100035) {
				banner.setBannerData(((TResResultBanner) result).getData());
			} else if (requestCode == RequestCodes.requestCode100040) {
				listView.setContentVisible(true);
				showItems(((TResResultInformation) result).getData().getInforDatas());
			}
		} else if (requestCode == RequestCodes.requestCode100040) {
			listView.setContentVisible(true);
			listView.setLoadingMore(false);
			if (error instanceof NoDataException) {
				// On page 1 no page has loaded yet, so no data means an empty list; after a full
				// page, page is already 2, so no data only means the end was reached.
				if (page == 1) {
					listView.setEmptyVisible(true);
					listView.setEmptyText("暂无资讯");
				} else {
					ToastUtils.showDurationToast(activity, "没有更多数据了", Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils.showExceptionToast(activity, error, Toast.LENGTH_SHORT);
			}
		}
	}

	private void showItems(List<TResResultInformationDataItem> newItems) {
		if (newItems == null) {
			newItems = new ArrayList<TResResultInformationDataItem>();
		}
		// With 30 items, hasMore becomes true and page goes from 1 to 2; with 12, hasMore is false
		// and page stays, so a further load-more does nothing.
		if (newItems.size() == PAGE_SIZE) {
			hasMore = true;
			page++;
		} else {
			hasMore = false;
		}
		listView.setLoadingMore(hasMore);
		// A refresh scrolls to the top, while an append scrolls to the first new item, so 30
		// existing items plus 30 new ones give position 30.
		int start = refreshing ? 0 : items.size();
		if (refreshing) {
			items.clear();
		}
		items.addAll(newItems);
		adapter.notifyDataSetChanged();
		listView.setEmptyVisible(items.isEmpty());
		listView.setSelection(start);
	}

	@Override
	public void onError(int requestCode, int httpStatus, Throwable e) {
		if (requestCode == RequestCodes.requestCode100040) {
			listView.setLoadingMore(false);
			// The error block with its retry shows only when nothing could be loaded at all.
			listView.setContentVisible(page != 1 || items.size() != 0);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh skips showLoading, unlike loadData, and lets the list's own indicator
		// stay.
		page = 1;
		refreshing = true;
		hasMore = false;
		requestPage();
		requestBanner();
	}

	@Override
	public void onLoadMore() {
		refreshing = false;
		// Clearing hasMore before the request blocks repeated scroll events from sending the same
		// page twice; showItems sets it again.
		if (hasMore) {
			listView.setLoadingMore(true);
			hasMore = false;
			requestPage();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is used directly as an index into items.
		TResResultInformationDataItem item = items.get(position);
		Intent intent = new Intent(activity, HelpTypeActivity.class);
		intent.putExtra("title", "资讯");
		intent.putExtra("url", item.getB_url());
		startActivity(intent);
		applySlideTransition();
	}

	@Override
	public void onViewClick(int viewId, int position) {
		if (viewId == R.id.ll_net_error) {
			loadData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The banner is null if the view was never created.
		if (banner != null) {
			banner.stopAutoPlay();
		}
	}
}

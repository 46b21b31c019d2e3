/*
 * Shows the user's gamble records as a paged list plus a big-prize panel. loadData or reload
 * requests a page of 30 records, and also the big prize until one has loaded. onResult replaces or
 * appends rows through addRecords and fills the prize view. The prize view's loading is dismissed
 * once both requests have succeeded. Pull-to-refresh restarts at page 1, and load-more asks for
 * the next page only while the last page came back full.
 */
package app.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralnoria.lrjc.client.adapter.GambleRecordAdapter;
import com.ralnoria.lrjc.client.error.NoDataException;
import com.ralnoria.lrjc.client.type.TResResultBigPrize;
import com.ralnoria.lrjc.client.type.TResResultBigPrizeData;
import com.ralnoria.lrjc.client.type.TResResultGambleRecordDataItem;
import com.ralnoria.lrjc.client.type.TResResultGambleRecordList;
import com.ralnoria.lrjc.client.type.TResResultGambleRecordListDataRecord;
import com.ralnoria.game.client.util.ToastUtils;
import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.GamblePrizePage;
import app.gamble.HistoryView;
import listener.HistoryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜记录
 *
 */
public class GambleRecordPage extends BasePage implements ResultListener,HistoryListener
{

	private HistoryView listView;
	private GamblePrizePage recordView;
	private JsonResponseHandler recordRequest,prizeRequest;
	private TResResultBigPrizeData bigPrize;
	private GambleRecordAdapter adapter;
	private List<TResResultGambleRecordDataItem> records;

	/**
	 * Set only on success, so a failed request leaves the prize view's loading in place.
	 */
	private boolean recordsLoaded = false,prizeLoaded = false;

	/**
	 * Next page to request; advanced only when a full page of 30 arrives.
	 */
	private int page = 1;

	/**
	 * refresh chooses replace or append in addRecords; hasMore is true only after a full page.
	 */
	private boolean
			refresh = true,
			hasMore = false;

	private int start = 0;

	public GambleRecordPage(Activity a) {
		super(a);

	}
	
	@Override
	public void initView()
	{
		recordView = new GamblePrizePage(activity);
		listView = new HistoryView(activity);
		listView.setType(0);
		listView.initList();
		listView.setListener(this);
		adapter = new GambleRecordAdapter(activity);
		records = new ArrayList<TResResultGambleRecordDataItem>();
		adapter.setItems(records);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void loadData()
	{
		listView.setContentVisible(false);
		reload();
	}


	public GamblePrizePage getRecordView()
	{
		return recordView;
	}

	public HistoryView getListView()
	{
		return listView;
	}


	private void requestRecords()
	{
		recordRequest = new JsonResponseHandler(activity, requestCode100024, this);
		api.getOrderList(getUserId(), page, 30, recordRequest);
	}

	public void requestBigPrize(boolean showLoading)
	{
		prizeRequest = new JsonResponseHandler(showLoading ? "请稍候..." : null, activity, requestCode100025, this);
		api.getBigPrize(getUserId(),prizeRequest);
	}


	@Override
	public void onResult(int requestCode, Object response, Exception reason)
	{
		listView.setContentVisible(true);
		if (response != null)
		{
			if(requestCode == requestCode100024)
			{
				addRecords(((TResResultGambleRecordList)response).getData());
				recordsLoaded = true;
				onAllLoaded();
			}
			if(requestCode == requestCode100025)
			{
				bigPrize = ((TResResultBigPrize)response).getData();
				recordView.showPrize(bigPrize);
				prizeLoaded = true;
				onAllLoaded();
			}
		}
		else
		{
			if(requestCode == requestCode100024)
			{
				listView.setLoadingMore(false);
				// No data on page 1 means an empty list, shown as the empty state; on a later page
				// it only means the end of the records.
				if (reason instanceof NoDataException)
				{
					if (page == 1)
					{
						listView.setEmptyVisible(true);
						listView.setEmptyText("暂无信息");
					}
					else
					{
						ToastUtils.showDurationToast(activity, "没有更多数据了", Toast.LENGTH_SHORT);
					}
				}
				else
				{
					ToastUtils.showExceptionToast(activity, reason, Toast.LENGTH_SHORT);
				}
			}
			else if(requestCode == requestCode100025 && reason instanceof NoDataException)
			{
				recordView.showPrize(null);
			}
			else if(requestCode == requestCode100025)
			{
				ToastUtils.showExceptionToast(activity, reason, Toast.LENGTH_SHORT);
			}

		}
	}

	@Override
	public void onError(int requestCode, int httpCode, Throwable error)
	{
		listView.setLoadingMore(false);
		if(requestCode == requestCode100024)
		{
			// Keeps the content visible when it already has rows or is past page 1; a first-page
			// failure with no rows hides it.
			listView.setContentVisible(page != 1 || records.size() != 0);
		}
	}

	private void onAllLoaded()
	{
		if(recordsLoaded && prizeLoaded)
		{
			recordView.dismissLoading();
		}
	}


	public void reload()
	{
		refresh = true;
		listView.showLoading();
		requestRecords();
		// The prize is fetched only while none has loaded, and without a loading dialog.
		if(bigPrize == null)
		{
			requestBigPrize(false);
		}

	}

	@Override
	public void onRefresh() {
		page = 1;
		refresh = true;
		hasMore = false;
		requestRecords();
	}

	@Override
	public void onLoadMore() {
		refresh = false;
		if(hasMore)
		{
			listView.setLoadingMore(true);
			// Cleared before the request so repeated load-more events send one request; addRecords
			// sets it again if the page is full.
			hasMore = false;
			requestRecords();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}



	/**
	 * Example: 30 rows on page 1 move page to 2 and set hasMore; 12 rows set hasMore to false. On
	 * refresh, start is 0 and the rows replace the list. On append, start is the old size, say 30,
	 * so the list jumps to the first new row. A null or empty list changes nothing.
	 */
	public void addRecords(TResResultGambleRecordListDataRecord data)
	{
		if(data != null)
		{
			List<TResResultGambleRecordDataItem> orders = data.getList();
			if(orders != null && orders.size() != 0)
			{
				if(orders.size() == 30)
				{
					page++;
					hasMore = true;
				}
				else
				{
					hasMore = false;
				}
				listView.setLoadingMore(hasMore);
				if(refresh)
				{
					start = 0;
					records.clear();
					records.addAll(orders);
				}
				else
				{
					start = records.size();
					records.addAll(orders);
				}
				adapter.notifyDataSetChanged();

				listView.setSelection(start);
			}
		}

	}
	
	public String buildPrizeQuery()
	{
		// Needs bigPrize loaded: goods id 5 and id 7 give "goods_id=5&id=7&type=9999".
		return "goods_id="+bigPrize.getGoods_id()+"&"+"id="+bigPrize.getId()+"&type="+9999;
	}
}

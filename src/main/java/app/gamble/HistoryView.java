package app.gamble;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoria.game.client.util.DensityUtil;
import com.ralnoria.lrjc.client.R;

import listener.HistoryListener;

/**
 * The pull-to-refresh list of the record, charge, period, winners-history and community screens.
 * A ListView whose header shows the pull state: pulling the list down from its top past the
 * header's height and letting go refreshes it (HistoryListener.onRefresh). While more pages are
 * announced (setLoadingMore(true)) a footer shows, and scrolling to it asks for the next page
 * (HistoryListener.onLoadMore). Row taps reach HistoryListener.onItemClick with the adapter's
 * position. When the content is hidden (setContentVisible(false)) a network-error block
 * (ll_net_error) shows instead; tapping it reaches the BetListener as a retry. The empty text
 * (setEmptyVisible(true)) shows in place of the list until rows come or a load starts.
 */
public class HistoryView extends BasePage implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, View.OnTouchListener {
    /** Records (bets, charges, winners): rows split by a thin line. */
    public static final int TYPE_RECORD = 0;
    /** Periods: rows split by a band of the page colour. */
    public static final int TYPE_PERIOD = 2;

    private ListView listView;
    private TextView emptyView;
    private View netErrorView;
    private TextView headerView;
    private TextView footerView;

    private HistoryListener historyListener;
    private ListAdapter adapter;
    private int type = TYPE_RECORD;

    private boolean refreshing = false;
    private boolean loadingMore = false;
    /** Row count when onLoadMore was last asked, so one page is asked for once. */
    private int loadMoreCount = -1;

    /** Where a pull started, or -1 when the touch did not start at the list's top. */
    private float pullStartY = -1;
    private boolean pulling = false;
    private int headerHeight;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (adapter.getCount() > 0) {
                setEmptyVisible(false);
            }
        }
    };

    public HistoryView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_history;
    }

    @Override
    public void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_history);
        emptyView = (TextView) rootView.findViewById(R.id.tv_history_empty);
        netErrorView = rootView.findViewById(R.id.ll_net_error);
        headerHeight = DensityUtil.dpToPx(activity, 48.0F);

        // The header sits in a wrapper so that hiding it collapses the row.
        LinearLayout headerBox = new LinearLayout(activity);
        headerView = createStateText(R.string.history_pull);
        headerView.setVisibility(View.GONE);
        headerBox.addView(headerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(headerBox, null, false);

        LinearLayout footerBox = new LinearLayout(activity);
        footerView = createStateText(R.string.history_loading_more);
        footerView.setVisibility(View.GONE);
        footerBox.addView(footerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(footerBox, null, false);
        applyType();
    }

    private TextView createStateText(int textId) {
        TextView text = new TextView(activity);
        text.setText(textId);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight(headerHeight);
        text.setTextColor(activity.getResources().getColor(R.color.history_text));
        return text;
    }

    @Override
    public void bindListeners() {
        netErrorView.setOnClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
    }

    /**
     * @param type TYPE_RECORD or TYPE_PERIOD; takes effect with initList()
     */
    public void setType(int type) {
        this.type = type;
    }

    /** Lays the list out for its type. */
    public void initList() {
        applyType();
        listView.setSelection(0);
    }

    private void applyType() {
        if (type == TYPE_PERIOD) {
            listView.setDivider(new ColorDrawable(activity.getResources().getColor(R.color.history_background)));
            listView.setDividerHeight(DensityUtil.dpToPx(activity, 8.0F));
        } else {
            listView.setDivider(new ColorDrawable(activity.getResources().getColor(R.color.history_divider)));
            listView.setDividerHeight(1);
        }
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public void setListener(HistoryListener listener) {
        this.historyListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        listView.setAdapter(adapter);
    }

    /** The empty text shows in place of the rows: the list hides while it shows. */
    public void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        showListUnlessCovered();
    }

    /** The list shows unless the empty text or the network-error block shows in its place. */
    private void showListUnlessCovered() {
        boolean covered = emptyView.getVisibility() == View.VISIBLE || netErrorView.getVisibility() == View.VISIBLE;
        listView.setVisibility(covered ? View.GONE : View.VISIBLE);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    /**
     * Shows the list (true) or, in its place, the network-error block whose tap the host takes as
     * a retry (false). Either way an answer has come, so a running refresh ends.
     */
    public void setContentVisible(boolean visible) {
        endRefresh();
        netErrorView.setVisibility(visible ? View.GONE : View.VISIBLE);
        showListUnlessCovered();
    }

    /**
     * Shows the list in its refreshing state while its first page loads; the caller sends the
     * request itself.
     */
    public void showLoading() {
        refreshing = true;
        pulling = false;
        loadMoreCount = -1;
        emptyView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        showHeader(R.string.history_refreshing, 0);
        listView.setSelection(0);
    }

    /**
     * true: refreshes as a pull would, showing the refreshing header and asking the listener's
     * onRefresh; false: ends a running refresh.
     */
    public void setRefreshing(boolean refresh) {
        if (!refresh) {
            endRefresh();
            return;
        }
        if (refreshing) {
            return;
        }
        showLoading();
        if (historyListener != null) {
            historyListener.onRefresh();
        }
    }

    /**
     * Called when a page's answer has come or the next page is being fetched: ends a running
     * refresh, and shows the footer (true) while more pages are to be had, so that scrolling to
     * it asks for the next one.
     */
    public void setLoadingMore(boolean loadingMore) {
        endRefresh();
        this.loadingMore = loadingMore;
        footerView.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
        if (!loadingMore) {
            loadMoreCount = -1;
        }
    }

    /** Scrolls so that the adapter's row at position comes first. */
    public void setSelection(int position) {
        listView.setSelection(position + listView.getHeaderViewsCount());
    }

    private void endRefresh() {
        refreshing = false;
        if (!pulling) {
            headerView.setVisibility(View.GONE);
        }
    }

    private void showHeader(int textId, int pullPadding) {
        headerView.setText(textId);
        headerView.setPadding(0, pullPadding, 0, 0);
        headerView.setVisibility(View.VISIBLE);
    }

    /** The list shows its first row whole; the collapsed header may be scrolled off. */
    private boolean atTop() {
        if (listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {
            return false;
        }
        View first = listView.getChildAt(0);
        return first == null || first.getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = (!refreshing && atTop()) ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullStartY < 0) {
                    if (!refreshing && atTop()) {
                        pullStartY = event.getY();
                    }
                    break;
                }
                // Half the finger's travel moves the header, as a pull feels heavier than a scroll.
                float distance = (event.getY() - pullStartY) / 2;
                if (distance > 0) {
                    pulling = true;
                    showHeader(distance > headerHeight ? R.string.history_release : R.string.history_pull,
                            (int) Math.max(0, distance - headerHeight));
                    return true;
                } else if (pulling) {
                    pulling = false;
                    headerView.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasPulling = pulling;
                float pulled = (event.getY() - pullStartY) / 2;
                pulling = false;
                pullStartY = -1;
                if (wasPulling) {
                    headerView.setVisibility(View.GONE);
                    if (event.getAction() == MotionEvent.ACTION_UP && pulled > headerHeight) {
                        setRefreshing(true);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loadingMore || refreshing || historyListener == null || adapter == null) {
            return;
        }
        // The footer is the last row: once it shows, the next page is asked for, once per page.
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && adapter.getCount() != loadMoreCount) {
            loadMoreCount = adapter.getCount();
            historyListener.onLoadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (historyListener != null) {
            historyListener.onItemClick(parent, view, position - listView.getHeaderViewsCount(), id);
        }
    }
}

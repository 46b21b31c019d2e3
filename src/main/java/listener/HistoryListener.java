package listener;

import android.widget.AdapterView;

/**
 * Pull-to-refresh list callbacks of app.gamble.HistoryView.
 */
public interface HistoryListener extends AdapterView.OnItemClickListener {
	void onRefresh();

	void onLoadMore();
}

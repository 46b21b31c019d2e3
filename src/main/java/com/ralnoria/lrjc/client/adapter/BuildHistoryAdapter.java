/*
 * Fills one history row per item with the award, the name, the amount used and the clock time. A
 * holder stored in the row's tag lets a recycled row skip the view lookups.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultBuildHistoryData;

public class BuildHistoryAdapter extends BaseListAdapter<TResResultBuildHistoryData> {
	private Context context;

	public BuildHistoryAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder = null;
		if (convertView == null) {
			holder = new HistoryViewHolder();
			convertView = inflater.inflate(R.layout.item_build_history, null);

			holder.award = (TextView) convertView.findViewById(R.id.tv_award);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.usedMoney = (TextView) convertView.findViewById(R.id.tv_used_money);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		TResResultBuildHistoryData result = items.get(position);

		// Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss string are the HH:mm part, so the time must
		// have at least 16 characters.
		String time = result.getTime().substring(11, 16);
		holder.time.setText(time);
		holder.award.setText(result.getAward());
		holder.name.setText(result.getName());
		// Concatenation makes the amount a String, so setText shows it as text.
		holder.usedMoney.setText(result.getUsedMoney() + "");
		return convertView;
	}

	class HistoryViewHolder {
		TextView award, name, usedMoney, time;
	}
}

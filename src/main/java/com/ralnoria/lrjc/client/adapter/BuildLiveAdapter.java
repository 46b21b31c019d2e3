/*
 * Shows each period as a row with its prize, round number, start and end clock times, and a going
 * or finished badge decided against the current time. Rows are recycled through a holder stored in
 * the tag. The prize icon is either a bundled gold image or a remote picture.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoria.game.client.util.DateUtils;
import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultPeriodListData;
import com.ralnoria.lrjc.client.widget.AutoScaleTextView;

import java.text.ParseException;
import java.util.Date;

public class BuildLiveAdapter extends BaseListAdapter<TResResultPeriodListData> {
	private Context context;

	public BuildLiveAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveViewHolder holder = null;
		if (convertView == null) {
			holder = new LiveViewHolder();
			convertView = inflater.inflate(R.layout.item_build_live, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.iv_award);
			holder.award = (AutoScaleTextView) convertView.findViewById(R.id.tv_award);
			holder.going = (TextView) convertView.findViewById(R.id.tv_going);
			holder.finished = (TextView) convertView.findViewById(R.id.tv_finished);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (LiveViewHolder) convertView.getTag();
		}

		TResResultPeriodListData result = items.get(position);

		String end_time = result.getEnd_time();
		try {
			Date date = DateUtils.DATE_FORMAT.parse(end_time);
			long currentTime = DateUtils.currentTimeMillis();
			// An end time before now marks the period finished; an end time equal to now or later
			// shows it as going.
			if (date.getTime() < currentTime) {
				holder.going.setVisibility(View.GONE);
				holder.finished.setVisibility(View.VISIBLE);
			} else {
				holder.going.setVisibility(View.VISIBLE);
				holder.finished.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String award = "本轮大奖———" + result.getPrize();
		holder.award.setOriginText(award);

		String period = result.getPeriod();
		// Keeps the last three characters, so the period needs at least three; for example, 12345
		// is shown as round 345.
		period = period.substring(period.length() - 3, period.length());
		String schedule = "第" + period + "期 ";
		String time = result.getStart_time().substring(11, 16) + "——" + result.getEnd_time().substring(11, 16);
		holder.time.setText(schedule + time);

		// A prize id of "0" uses the bundled gold image; any other id loads the remote picture,
		// with a default placeholder.
		if ("0".equals(result.getPrizeid())) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.build_detail_gold));
		} else {
			ImageLoader.displayImage(holder.icon, result.getPrize_img(), R.mipmap.default_image);
		}
		return convertView;
	}

	class LiveViewHolder {
		ImageView icon;
		TextView going, finished, time;
		AutoScaleTextView award;
	}
}

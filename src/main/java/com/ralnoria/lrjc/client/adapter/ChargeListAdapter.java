/*
 * Lists account entries, each with a sign, a label built from its direction and reason code, the
 * date and the amount.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultChargeListDataItem;

public class ChargeListAdapter extends BaseListAdapter<TResResultChargeListDataItem> {
	private Context context;

	public ChargeListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChargeViewHolder holder = null;
		if (convertView == null) {
			holder = new ChargeViewHolder();
			convertView = inflater.inflate(R.layout.item_charge_list, null);

			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.used = (TextView) convertView.findViewById(R.id.tv_used);
			holder.type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (ChargeViewHolder) convertView.getTag();
		}

		TResResultChargeListDataItem result = items.get(position);

		String use;
		// An inOut of "1" is spending, shown with a minus sign and the stake label; any other
		// value is income, shown with a plus sign.
		if ("1".equals(result.getInOut())) {
			holder.type.setText("-");
			use = "投注";
		} else {
			holder.type.setText("+");
			use = "收益";
		}

		// Reason codes 2 and 3 put a prefix before the direction label, and codes 1, 4, 5 and 6
		// replace it; an unknown code keeps the plain label. For example, inOut 1 with reason 3
		// gives the match stake label.
		String reason = result.getReason();
		if ("1".equals(reason)) {
			use = "每日签到";
		} else if ("2".equals(reason)) {
			use = "捕金" + use;
		} else if ("3".equals(reason)) {
			use = "赛事" + use;
		} else if ("4".equals(reason)) {
			use = "任务奖励";
		} else if ("5".equals(reason)) {
			use = "兑换奖品";
		} else if ("6".equals(reason)) {
			use = "金币兑换";
		}
		holder.used.setText(use);

		// The first 11 characters are the date plus the space after it, with dashes changed to
		// slashes, so yyyy-MM-dd becomes yyyy/MM/dd.
		String time = result.getTime().substring(0, 11).replace("-", "/");
		holder.time.setText(time);
		holder.money.setText(result.getMoney() + "");
		return convertView;
	}

	class ChargeViewHolder {
		TextView time, used, type, money;
	}
}

/*
 * Fills the rows of a list adapter with bet records: a game icon, the record's date and time, a
 * settlement state label, the coins spent and the coins won. Each row is inflated once, and its
 * views are kept in a GambleRecordHolder stored as the view's tag, so a reused row skips the view
 * lookups. Records come from the inherited items list, read by position.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultGambleRecordDataItem;
import com.ralnoria.lrjc.client.widget.AutoScaleTextView;

public class GambleRecordAdapter extends BaseListAdapter<TResResultGambleRecordDataItem> {

    private Context context;
	public GambleRecordAdapter(Context context) {
		super(context);
        this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GambleRecordHolder holder;
		if(convertView == null){
			holder = new GambleRecordHolder();
			convertView = inflater.inflate(R.layout.item_gamble_record, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.coinCost = (TextView) convertView.findViewById(R.id.tv_coin_cost);
			holder.coinGet = (AutoScaleTextView) convertView.findViewById(R.id.tv_coin_get);
			convertView.setTag(holder);
		}else{
			holder = (GambleRecordHolder) convertView.getTag();
		}
		
		TResResultGambleRecordDataItem item = items.get(position);

		// An empty time shows an error label in place of the date. "2017-05-01 19:30:00" splits at
		// the space into "2017-05-01" and "19:30:00", and the time is cut to "19:30"; a time part
		// shorter than five characters would make substring throw. A time without a space is shown
		// whole as the date.
		if(TextUtils.isEmpty(item.getTime())){
            holder.date.setText("数据异常");
            holder.time.setText("");
        }else if(item.getTime().contains(" ")){
            String date = item.getTime().split(" ")[0];
            String time = item.getTime().split(" ")[1];
            holder.date.setText(date);
            holder.time.setText(time.substring(0, 5));
        }else {
            holder.date.setText(item.getTime());
            holder.time.setText("");
        }

		// States "0", "1" and "2" map to the three settlement labels. Any other value, null
		// included, shows the error label, since TextUtils.equals accepts null.
		if(TextUtils.equals("0", item.getState()))
			holder.status.setText("未结算");
		else if(TextUtils.equals("1", item.getState()))
			holder.status.setText("结算中");
		else if(TextUtils.equals("2", item.getState()))
			holder.status.setText("已结算");
		else
			holder.status.setText("异常");
		
		holder.coinCost.setText(item.getCoinCost());

        // Winnings are shown only when the result state is "1" or "2" and a value is present. In
        // every other case the field shows "----".
        if(TextUtils.equals("1", item.getResultState()) || TextUtils.equals("2", item.getResultState())){
            if(TextUtils.isEmpty(item.getCoinGet())){
                holder.coinGet.setOriginText("----");
            }else {
                holder.coinGet.setOriginText(item.getCoinGet());
            }
        }else {
            holder.coinGet.setOriginText("----");
        }

        String gameType=item.getGameType();
        // An unknown game type shows no icon.
        if("0".equals(gameType)){
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.record_coin));
        }else if("1".equals(gameType)){
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.record_lol));
        }else if("2".equals(gameType)){
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.record_dota));
        }else if("3".equals(gameType)){
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.record_hs));
        }else{
            holder.icon.setImageDrawable(null);
        }
		return convertView;
	}

	private static class GambleRecordHolder{
        ImageView icon;
		TextView date;
        TextView time;
		TextView status;
		TextView coinCost;
		AutoScaleTextView coinGet;
	}

}

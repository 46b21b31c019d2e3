/*
 * Fills the rows of a news list with an image, a title, a shortened creation time and the content,
 * taking each item from the inherited items list by position. Each row is inflated once, and its
 * views are kept in an InformationHolder set as the view's tag, so a reused row only rebinds text
 * and image.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultInformationDataItem;
import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.game.client.util.StringUtil;

public class InformationListAdapter  extends BaseListAdapter<TResResultInformationDataItem> {

    private Context context;

    public InformationListAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationHolder holder;
		if(convertView == null){
			holder = new InformationHolder();
			convertView = View.inflate(context, R.layout.item_information, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}else{
			holder = (InformationHolder) convertView.getTag();
		}
		TResResultInformationDataItem item = items.get(position);
		// The image is loaded from the item's URL, with R.mipmap.default_image passed as the
		// default image.
		ImageLoader.displayImage(holder.image,item.getS_url(), R.mipmap.default_image);
        holder.title.setText(item.getTitle());

        String createTime=item.getCreate_time();
        String time;
        // A creation time longer than 16 characters is cut to month, day, hour and minute, so
        // "2017-05-01 19:30:00" becomes "05-01 19:30". Shorter values are shown unchanged.
        if(StringUtil.areAllNotEmpty(createTime)&&createTime.length()>16){
            time=createTime.substring(5,16);
        }else time=createTime;
        holder.time.setText(time);

        holder.content.setText(item.getContent());

        return convertView;
    }

	class InformationHolder{
		private ImageView image;
		private TextView title;
        private TextView time;
		private TextView content;
	}

}

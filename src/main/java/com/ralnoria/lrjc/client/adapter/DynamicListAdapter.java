/*
 * Builds community feed rows with an avatar, title, time, optional text and an optional grid of
 * images. A tap on a grid cell passes that cell's index and all of the post's image URLs to
 * openImagePager, which starts the full-screen viewer. Rows are recycled through a holder stored
 * in the tag, so each bind resets the content visibility and the grid's adapter and listener.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.ImagePagerActivity;
import com.ralnoria.lrjc.client.type.TResResultDynamicListDataItem;
import com.ralnoria.lrjc.client.widget.CircleImageView;
import com.ralnoria.lrjc.client.widget.MyGridView;

import java.util.ArrayList;

public class DynamicListAdapter extends BaseListAdapter<TResResultDynamicListDataItem> {
	private Context context;

	public DynamicListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicViewHolder holder = null;
		if (convertView == null) {
			holder = new DynamicViewHolder();
			convertView = View.inflate(context, R.layout.item_community, null);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(holder);
		} else {
			holder = (DynamicViewHolder) convertView.getTag();
		}

		final TResResultDynamicListDataItem item = items.get(position);
		holder.title.setText(item.getTitle());
		holder.time.setText(item.getTime());
		String content = item.getContent();
		// Empty text is hidden, and setText still runs, so a recycled row never keeps old content.
		holder.content.setVisibility(StringUtil.areAllNotEmpty(content) ? View.VISIBLE : View.GONE);
		holder.content.setText(content);
		ImageLoader.displayImage(holder.avatar, item.getAvatar(), R.mipmap.user_default_icon);
		// The image grid appears whenever the string holds an image, one alone with no comma too.
		if (!TextUtils.isEmpty(item.getImages())) {
			holder.gridView.setVisibility(View.VISIBLE);
			// Splitting on commas gives one URL per cell, so a,b,c yields three cells; a new grid
			// adapter is set on each bind.
			final String[] imageUrls = item.getImages().split(",");
			holder.gridView.setAdapter(new ImageGridAdapter(context, imageUrls));
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// This position is the grid cell's index, not the row's, and it becomes the
					// viewer's starting image.
					openImagePager(position, imageUrls);
				}
			});
		} else {
			holder.gridView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class DynamicViewHolder {
		private CircleImageView avatar;
		private TextView title, time, content;
		private MyGridView gridView;
	}

	/**
	 * 打开图片查看器
	 */
	protected void openImagePager(int position, String[] remoteUrls) {
		// The array is copied into an ArrayList so the whole list can travel as one intent extra.
		ArrayList<String> urls = new ArrayList<>();
		for (int i = 0; i < remoteUrls.length; i++) {
			String url = remoteUrls[i];
			urls.add(url);
		}
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// The extras image_urls and image_index carry the list and the index to start from.
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);

	}
}

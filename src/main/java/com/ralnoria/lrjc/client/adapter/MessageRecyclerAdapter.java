/*
 * Binds MessageData items from the base adapter's list into rows that show the sender's avatar,
 * the sender's name and the message text, with one holder per inflated row.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.MessageData;
import com.ralnoria.lrjc.client.widget.CircleImageView;

public class MessageRecyclerAdapter extends BaseRecyclerAdapter<MessageData> {

	public MessageRecyclerAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = inflater.inflate(R.layout.item_build_game, viewGroup, false);
		return new MessageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		MessageViewHolder holder = (MessageViewHolder) viewHolder;
		// This reads the inherited list directly, so it runs only after setItems has supplied a
		// list that has this position.
		MessageData item = items.get(position);
		ImageLoader.displayImage(holder.avatar, item.getUserImg(), R.mipmap.user_default_icon);
		holder.name.setText(item.getUserName());
		// The message text goes into the view held as money.
		holder.money.setText(item.getMessage());

	}

	class MessageViewHolder extends RecyclerView.ViewHolder {
		CircleImageView avatar;
		TextView name, money;

		/**
		 * The three views are found once per holder.
		 */
		public MessageViewHolder(View view) {
			super(view);
			avatar = (CircleImageView) view.findViewById(R.id.civ_user_icon);
			name = (TextView) view.findViewById(R.id.tv_user_name);
			money = (TextView) view.findViewById(R.id.tv_money);
		}
	}
}

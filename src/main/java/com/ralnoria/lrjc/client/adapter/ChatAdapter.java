/*
 * Binds chat messages to rows whose single layout holds both an own-message section and an others
 * section. Each row shows only the section that matches whether the message is the user's own.
 * Message text passes through SmileUtils to become a Spannable with emoticon images, and the
 * avatar loads with the launcher icon as placeholder. The list is kept by reference, so the caller
 * adds messages to it and then notifies the adapter.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.MessageData;
import com.ralnoria.lrjc.client.widget.CircleImageView;
import com.easemob.chat.utils.SmileUtils;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MessageData> messages;

    public ChatAdapter(Context context, List<MessageData> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated against the parent without being attached, so it gets the
        // RecyclerView's layout params and the RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_competition_chat, viewGroup, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChatViewHolder holder = (ChatViewHolder) viewHolder;
        MessageData message = messages.get(position);
        Spannable span = SmileUtils.getSmiledText(context, message.getMessage());
        // Each branch sets the visibility of both sections, because a recycled holder may still
        // show the other side from an earlier message.
        if (message.isMine()) {
            holder.mineLayout.setVisibility(View.VISIBLE);
            holder.othersLayout.setVisibility(View.GONE);
            holder.myName.setText(message.getUserName());
            holder.myMessage.setText(span, TextView.BufferType.SPANNABLE);
            ImageLoader.displayImage(holder.myAvatar, message.getUserImg(), R.mipmap.ic_launcher);
        } else {
            holder.mineLayout.setVisibility(View.GONE);
            holder.othersLayout.setVisibility(View.VISIBLE);
            holder.othersName.setText(message.getUserName());
            holder.othersMessage.setText(span, TextView.BufferType.SPANNABLE);
            ImageLoader.displayImage(holder.othersAvatar, message.getUserImg(), R.mipmap.ic_launcher);
        }

    }

    @Override
    public int getItemCount() {
        // The count reads the shared list directly, so the list must not be null.
        return messages.size();
    }

    private static class ChatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mineLayout, othersLayout;
        TextView myName, myMessage, othersName,
                othersMessage;
        CircleImageView myAvatar, othersAvatar;

        /**
         * All eight views are looked up once per holder, so binding only sets their content.
         */
        public ChatViewHolder(View view) {
            super(view);
            othersLayout = (LinearLayout) view.findViewById(R.id.ll_others);
            mineLayout = (LinearLayout) view.findViewById(R.id.ll_mine);
            othersName = (TextView) view.findViewById(R.id.tv_others_name);
            othersMessage = (TextView) view.findViewById(R.id.tv_others_message);
            myName = (TextView) view.findViewById(R.id.tv_my_name);
            myMessage = (TextView) view.findViewById(R.id.tv_my_message);
            othersAvatar = (CircleImageView) view.findViewById(R.id.civ_others);
            myAvatar = (CircleImageView) view.findViewById(R.id.civ_user);
        }
    }


}

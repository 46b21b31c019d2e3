/*
 * Shows live competition messages as plain rows of message text and time. The rows are read
 * straight from a list that the caller owns and updates, and the adapter keeps that list by
 * reference rather than copying it.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.MessageData;

import java.util.List;

public class CompetitionLiveAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MessageData> messages;

    public CompetitionLiveAdapter(Context context, List<MessageData> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_competition_live, viewGroup, false);
        return new CompetitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CompetitionViewHolder holder = (CompetitionViewHolder) viewHolder;
        MessageData message = messages.get(position);
        // Text and time are shown exactly as stored, with no parsing or formatting.
        holder.message.setText(message.getMessage());
        holder.time.setText(message.getTime());
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so the caller must notify the adapter after changing
        // it.
        return messages.size();
    }

    private static class CompetitionViewHolder extends RecyclerView.ViewHolder {
        TextView time, message;

        /**
         * Views are found once per holder and reused on every bind.
         */
        public CompetitionViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.tv_time);
            message = (TextView) view.findViewById(R.id.tv_message);
        }
    }
}

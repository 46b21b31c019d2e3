/*
 * Binds mission items to RecyclerView rows showing name, progress, coin reward and an action
 * button. The progress shown is capped at the mission's limit. The button's state comes from the
 * claimed flag and from the progress counts: already claimed, claimable, or not finished. Each
 * holder keeps the listener that was set when it was created, and a press on its button reports
 * the view and the holder's position to that listener.
 */
package com.ralnoria.lrjc.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultMissionDataItem;

import java.util.List;

public class MissionAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference, so changes made to it by the caller show up only after the
     * adapter is notified.
     */
    private List<TResResultMissionDataItem> missions;

    /**
     * Holders receive the listener when they are created, so it must be set before the first rows
     * are built; rows already built keep the earlier listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public MissionAdapter(List<TResResultMissionDataItem> missions) {
        this.missions = missions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission, parent, false);
        return new MissionViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MissionViewHolder viewHolder = (MissionViewHolder) holder;
        // Progress strings complete_count and icount must be decimal integers; Integer.parseInt throws
        // NumberFormatException on empty, null or non-numeric values.
        TResResultMissionDataItem mission = missions.get(position);
        viewHolder.nameView.setText(mission.getName());
        //当前次数超过上限时按上限显示
        if (Integer.parseInt(mission.getComplete_count()) > Integer.parseInt(mission.getIcount()))
            viewHolder.progressView.setText(mission.getIcount() + "/" + mission.getIcount());
        else
            viewHolder.progressView.setText(mission.getComplete_count() + "/" + mission.getIcount());

        viewHolder.coinView.setText(mission.getImoney());
        // A num of "1" marks the reward as claimed, so the button is disabled whatever the counts
        // say.
        if (TextUtils.equals(mission.getNum(), "1")) {
            viewHolder.actionButton.setEnabled(false);
            viewHolder.actionButton.setText("已领取");
        } else {
            //当前次数达到或超过上限时可领取
            if (TextUtils.equals(mission.getComplete_count(), mission.getIcount()) || Integer.parseInt(mission.getComplete_count()) > Integer.parseInt(mission.getIcount())) {
                viewHolder.actionButton.setEnabled(true);
                viewHolder.actionButton.setText("领取");
            } else {
                viewHolder.actionButton.setEnabled(false);
                viewHolder.actionButton.setText("未完成");
            }
        }
    }

    @Override
    public int getItemCount() {
        return missions.size();
    }

    /**
     * Implements the button's click handler itself, so the listener hears only button presses, not
     * taps on the rest of the row.
     */
    private static class MissionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView progressView;
        TextView coinView;
        Button actionButton;
        private OnItemClickListener listener;

        public MissionViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            progressView = (TextView) itemView.findViewById(R.id.tv_progress);
            coinView = (TextView) itemView.findViewById(R.id.tv_coin);
            actionButton = (Button) itemView.findViewById(R.id.btn_compelete);
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the pressed button as the view and the holder's current position.
                listener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}

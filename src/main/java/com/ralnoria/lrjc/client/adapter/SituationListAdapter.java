/*
 * Shows live match rows in a RecyclerView: the date, the score, the team names and, when present,
 * team icons plus an expandable panel of per-game kill and gold figures. Whether a row is expanded
 * comes from the item's isOpen flag, which this adapter reads but never sets. Game data is a
 * string of games separated by "<>", and each game holds four "|"-separated numbers: team 1 kills,
 * team 1 gold, team 2 kills, team 2 gold. The last clicked position is kept in a static field
 * shared by all instances, updated by holder clicks and reset when a listener is set.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.SituationData;
import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.game.client.util.ToastUtils;

import java.util.ArrayList;

/**
 * 实况数据列表适配器
 */

public class SituationListAdapter extends RecyclerView.Adapter{
    /**
     * Static, so it is shared by every instance of this adapter and outlives any one of them. -1
     * means no row has been clicked since the last call to setOnSituationClickListener.
     */
    private static int selectedPosition =-1;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SituationData> situations;
    /**
     * Handed to each holder when it is created, so set it before the list creates its holders.
     */
    private OnSituationClickListener listener;
    public SituationListAdapter(Context context, ArrayList<SituationData> situations){
        this.context=context;
        this.situations=situations;
        this.inflater= LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_situation,parent,false);
        return new SituationViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SituationData situationData=situations.get(position);
        final SituationViewHolder siHolder= (SituationViewHolder) holder;
        //赋初值
        siHolder.date.setText(situationData.getDate());//日期
        // Date, score and team names are set on every bind, so a recycled holder never shows
        // another row's text.
        siHolder.score.setText(situationData.getScore());//比分
        siHolder.team1.setText(situationData.getTeam1());
        siHolder.team2.setText(situationData.getTeam2());
        //设置球队Icon
        // The details start hidden; only an open row with both icons and game data shows them, so a
        // recycled holder keeps none of another row's details.
        siHolder.gameDataLayout.setVisibility(View.GONE);
        // A layout reset here stays hidden unless the open branch below makes it visible again.
        siHolder.multipleLayout.setVisibility(View.GONE);

            // With no icons and no game data the row can't expand: the icons are hidden but keep
            // their space, and the button shows the menu image. If any of the three is present,
            // both icons are shown, a missing one gets the launcher image as the default, and the
            // button starts as a down arrow.
            if(TextUtils.isEmpty(situationData.getTeam1Icon())&&TextUtils.isEmpty(situationData.getTeam2Icon())&&TextUtils.isEmpty(situationData.getGameData())){
                siHolder.team1Icon.setVisibility(View.INVISIBLE);
                siHolder.team2Icon.setVisibility(View.INVISIBLE);
                siHolder.moreButton.setImageResource(R.mipmap.home_menu_hs);
            }else{
                siHolder.team1Icon.setVisibility(View.VISIBLE);
                siHolder.team2Icon.setVisibility(View.VISIBLE);
                String team1Icon=situationData.getTeam1Icon();
                String team2Icon=situationData.getTeam2Icon();
                ImageLoader.displayImage(siHolder.team1Icon, team1Icon, R.mipmap.ic_launcher);
                ImageLoader.displayImage(siHolder.team2Icon, team2Icon, R.mipmap.ic_launcher);
                siHolder.moreButton.setImageResource(R.drawable.ic_arrow_bottom);
                //处理细节UI显示
                if (situationData.isOpen()) {
                    // Detail is shown only when both icons are present. Otherwise an expanded row
                    // keeps both detail layouts hidden.
                    if (!TextUtils.isEmpty(situationData.getTeam1Icon())&&!TextUtils.isEmpty(situationData.getTeam2Icon())){
                        // An open row with no game data shows a toast each time it is bound, keeps
                        // the down arrow and leaves both panels hidden.
                        if(situationData.getGameData()==null ||situationData.getGameData().isEmpty()){
                            ToastUtils.showDurationToast(context,"暂无比赛数据",Toast.LENGTH_LONG);
                        }else{
                            // The up arrow is shown only when an open row actually has data to
                            // display.
                            siHolder.moreButton.setImageResource(R.drawable.ic_arrow_top);
                            // Several games, such as "12|45|8|40<>5|30|9|38", fill the multiple
                            // layout with one inflated block per game, and the single-game panel
                            // stays hidden.
                            if(situationData.getGameData().contains("<>")){
                                siHolder.gameDataLayout.setVisibility(View.GONE);
                                siHolder.multipleLayout.setVisibility(View.VISIBLE);
                                String games[]=situationData.getGameData().split("<>");
                                // The tag holds the games the layout was filled with, so rebinding
                                // the same games does not add the views twice, and a holder
                                // recycled from another item is emptied and refilled.
                                if (!situationData.getGameData().equals(siHolder.multipleLayout.getTag())){
                                    siHolder.multipleLayout.removeAllViews();
                                    for(int i=0;i<games.length;i++){
                                        // Each game needs at least four fields; with fewer, the
                                        // parts lookups below throw
                                        // ArrayIndexOutOfBoundsException.
                                        String[] parts = games[i].split("\\|");
                                        View view = LayoutInflater.from(siHolder.multipleLayout.getContext()).inflate(R.layout.layout_situation_multiple, siHolder.multipleLayout, false);
                                        TextView title = (TextView) view.findViewById(R.id.tv_title);
                                        TextView killAmount1=(TextView) view.findViewById(R.id.tv_kill_amount1);
                                        TextView killAmount2=(TextView) view.findViewById(R.id.tv_kill_amount2);
                                        TextView goldAmount1=(TextView) view.findViewById(R.id.tv_gold_amount1);
                                        TextView goldAmount2=(TextView) view.findViewById(R.id.tv_gold_amount2);
                                        ProgressBar killBar1=(ProgressBar) view.findViewById(R.id.pb_kill1);
                                        ProgressBar killBar2=(ProgressBar) view.findViewById(R.id.pb_kill2);
                                        ProgressBar goldBar1=(ProgressBar) view.findViewById(R.id.pb_gold1);
                                        ProgressBar goldBar2=(ProgressBar) view.findViewById(R.id.pb_gold2);
                                        // Games are numbered from 1 in the order they appear in
                                        // the string.
                                        title.setText("第"+(i+1)+"场");
                                        killAmount1.setText(parts[0]);
                                        killAmount2.setText(parts[2]);
                                        // Gold figures get a "K" suffix, while kills are shown as
                                        // they are given.
                                        goldAmount1.setText(parts[1]+"K");
                                        goldAmount2.setText(parts[3]+"K");
                                        updateProgressBars(killBar1,killBar2,goldBar1,goldBar2,parts[0],parts[1],parts[2],parts[3]);
                                        siHolder.multipleLayout.addView(view);
                                    }
                                    siHolder.multipleLayout.setTag(situationData.getGameData());
                                }
                            }else{
                                // A single game such as "12|45|8|40" fills the fixed panel
                                // instead: kills 12 and 8, gold 45K and 40K.
                                siHolder.gameDataLayout.setVisibility(View.VISIBLE);
                                siHolder.multipleLayout.setVisibility(View.GONE);
                                String[] parts = situationData.getGameData().split("\\|");
                                siHolder.killAmount1.setText(parts[0]);
                                siHolder.goldAmount1.setText(parts[1]+"K");
                                siHolder.killAmount2.setText(parts[2]);
                                siHolder.goldAmount2.setText(parts[3]+"K");
                                updateProgressBars(siHolder.killBar1,siHolder.killBar2,siHolder.goldBar1,siHolder.goldBar2,parts[0],parts[1],parts[2],parts[3]);
                            }
                        }
                    }
                } else {
                    // A closed row hides both panels and shows the down arrow, whatever data it
                    // holds.
                    siHolder.gameDataLayout.setVisibility(View.GONE);
                    siHolder.multipleLayout.setVisibility(View.GONE);
                    siHolder.moreButton.setImageResource(R.drawable.ic_arrow_bottom);
                }
            }
    }

    @Override
    public int getItemCount() {
        return situations.size();
    }
    public void setOnSituationClickListener( OnSituationClickListener listener) {
        // Setting a listener restarts the selection tracking, so the next click reports -1 as the
        // previous selection.
        selectedPosition=-1;
        this.listener=listener;
    }
    public interface  OnSituationClickListener{
        void onItemClick(View view, int clickedPosition, int selectedPosition);
    }

    /**
     * Looks up all row views once and forwards clicks to the listener it was built with.
     */
    private static class SituationViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
        private OnSituationClickListener listener;
        TextView date,score,team1,team2,killAmount1,killAmount2,goldAmount1,goldAmount2;
        ImageView team1Icon,team2Icon;
        ImageView moreButton;
        ProgressBar killBar1,killBar2,goldBar1,goldBar2;
        LinearLayout gameDataLayout,multipleLayout;
        public SituationViewHolder(View itemView, OnSituationClickListener listener) {
            super(itemView);
            this.listener=listener;
            date= (TextView) itemView.findViewById(R.id.tv_date);
            score= (TextView) itemView.findViewById(R.id.tv_score);
            team1= (TextView) itemView.findViewById(R.id.tv_team1);
            team2= (TextView) itemView.findViewById(R.id.tv_team2);
            killAmount1=(TextView) itemView.findViewById(R.id.tv_kill_amount1);
            killAmount2=(TextView) itemView.findViewById(R.id.tv_kill_amount2);
            goldAmount1=(TextView) itemView.findViewById(R.id.tv_gold_amount1);
            goldAmount2=(TextView) itemView.findViewById(R.id.tv_gold_amount2);
            team1Icon= (ImageView) itemView.findViewById(R.id.iv_team1);
            team2Icon= (ImageView) itemView.findViewById(R.id.iv_team2);
            killBar1=(ProgressBar) itemView.findViewById(R.id.pb_kill1);
            killBar2=(ProgressBar) itemView.findViewById(R.id.pb_kill2);
            goldBar1=(ProgressBar) itemView.findViewById(R.id.pb_gold1);
            goldBar2=(ProgressBar) itemView.findViewById(R.id.pb_gold2);
            moreButton= (ImageView) itemView.findViewById(R.id.ib_more);
            gameDataLayout= (LinearLayout) itemView.findViewById(R.id.ll_game_data);
            multipleLayout= (LinearLayout) itemView.findViewById(R.id.ll_multiple);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener!=null){
                // The listener gets the clicked position and the one clicked before it. The static
                // field is updated only after the call, so during onItemClick it still holds the
                // previous selection. Without a listener, clicks are ignored and the selection
                // doesn't change.
                listener.onItemClick(v,getPosition(),selectedPosition);
                selectedPosition=getPosition();
            }
        }
    }
    //刷新进度条
    private void  updateProgressBars(ProgressBar killBar1,ProgressBar killBar2,ProgressBar goldBar1,ProgressBar goldBar2,String killAmount1,String goldAmount1,String killAmount2,String goldAmount2){
        // Each ratio is taken over the two teams' values of one kind. For example, values 3 and 7
        // give 30, and the bars are set to 70. Two zeros give NaN, which is cast to 0.
        int num1= (int) ((100* Double.parseDouble(killAmount1))/(Double.parseDouble(killAmount1)+Double.parseDouble(killAmount2)));
        int num2= (int) ((100* Double.parseDouble(goldAmount1))/(Double.parseDouble(goldAmount1)+Double.parseDouble(goldAmount2)));
        // Both kill bars get the same value, and so do both gold bars: the second team's share.
        // Kills 12 and 8 give num1 = 1200 / 20 = 60, so progress 40. Double.parseDouble throws
        // NumberFormatException on a non-numeric field.
        killBar1.setProgress(100-num1);
        killBar2.setProgress(100-num1);
        goldBar1.setProgress(100-num2);
        goldBar2.setProgress(100-num2);
    }
}

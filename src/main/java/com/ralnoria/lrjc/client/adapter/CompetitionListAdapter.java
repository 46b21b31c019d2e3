/*
 * Binds a list of match records to RecyclerView rows. Each row shows the title, both team names
 * and icons, the match time and date, a participant figure, a status and score chosen by comparing
 * the match time with the current time, and the split of picks between the two teams as
 * percentages and a progress bar. The list passed to the constructor is held by reference and read
 * by position on every bind and size query. Set the click listener before rows are created,
 * because each holder keeps the listener it was built with; the icon flag is read only while a row
 * is being bound.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultMatchListData;
import com.ralnoria.lrjc.client.widget.CircleImageView;
import com.ralnoria.game.client.util.DateUtils;
import com.ralnoria.game.client.util.ImageLoader;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class CompetitionListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Given to each holder when it is created, so holders built before setOnItemClickListener keep
     * the earlier value, which may be null.
     */
    private OnItemClickListener listener;
    private List<TResResultMatchListData> items;
    /**
     * Read only in onBindViewHolder, so a change shows on rows bound after it.
     */
    private boolean teamIconsHidden = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to inflateViewHolder, which can also be called directly to build a holder for
        // this layout.
        return inflateViewHolder(parent, viewType);
    }

    public CompetitionListAdapter(Context context, List<TResResultMatchListData> items) {
        this.context = context;
        this.items = items;
    }

    public CompetitionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the layout's own size parameters are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_competition, parent, false);
        return new CompetitionViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from inflateViewHolder.
        CompetitionViewHolder viewHolder = (CompetitionViewHolder) holder;
        final TResResultMatchListData info = items.get(position);
        String title = info.getMatch_name();
        viewHolder.title.setText(title);
        String team1Name = info.getAname();
        String team2Name = info.getBname();
        viewHolder.team1Name.setText(team1Name);
        viewHolder.team2Name.setText(team2Name);
        String time = info.getMatch_time();
        String text=null;
        // For "2017-05-01 19:30:00" the last 8 characters are "19:30:00", and cutting 3 more off
        // the end leaves "19:30". A time of 8 characters or fewer is shown as it is, with the same
        // suffix.
        if (!TextUtils.isEmpty(time)&&time.length() > 8) {
            text=time.substring(time.length()-8,time.length() - 3);
            viewHolder.time.setText(text+" GTM+8");
        }else{
            viewHolder.time.setText(time+" GTM+8");
        }
        // Characters 5 to 10 of "2017-05-01 19:30:00" give "05-01".
        if(!TextUtils.isEmpty(time)&&time.length()>10){
            viewHolder.date.setText(info.getMatch_time().substring(5,10));
        }
        // An empty counter counts as 0, as below. The sum is divided by 20 with integer division,
        // so a total of 45 shows 2.
        String participants= (count(info.getCsf_count_a())+count(info.getCsf_count_b())
                +count(info.getCyx_count_a())+count(info.getCyx_count_b()))/20+"";
        viewHolder.amount.setText(participants+"人已参与");
        // A missing time is parsed as "", which fails like any other unreadable time.
        String dateString = TextUtils.isEmpty(time) ? "" : time;
        try {
            // The match time is parsed with the shared DateUtils format and compared with the
            // current time. A past time means the match has started, and end_state then tells
            // ended from running; a future time means picks are still open.
            Date date = DateUtils.DATE_FORMAT.parse(dateString);
            long currentTime = DateUtils.currentTimeMillis();
            if(date.getTime()<currentTime){
                // end_state "1" marks a finished match: a grey status and the final score. Any
                // other value shows the red running status with dashes.
                if(info.getEnd_state().equals("1")){
                    viewHolder.status.setText("已结束");
                    viewHolder.status.setTextColor(Color.parseColor("#636C77"));
                    // cbf is expected in the form "2:1", which is shown as "2 : 1". An empty value
                    // or one without a colon falls back to "0 : 0".
                    if(TextUtils.isEmpty(info.getCbf())||!info.getCbf().contains(":")){
                        viewHolder.score.setText("0" + " : " + "0");
                    } else{
                        viewHolder.score.setText(info.getCbf().replace(":", " : "));
                    }

                }else{
                    viewHolder.status.setText("直播中");
                    viewHolder.status.setTextColor(Color.parseColor("#fb4544"));
                    viewHolder.score.setText("-" + " : " + "-");
                }
            }else{
                viewHolder.status.setText("竞猜中");
                viewHolder.status.setTextColor(Color.parseColor("#fb4544"));
                viewHolder.score.setText("-" + " : " + "-");

            }
        } catch (ParseException e) {
            // An unreadable time leaves the status blank and the score as dashes, and binding goes
            // on with the pick split.
            System.out.println(e.getMessage());
            viewHolder.status.setText("");
            viewHolder.score.setText("-" + " : " + "-");
        }

        int team1Picks=0,team2Picks=0;
        // Type "2" uses the cyx counters and every other type uses csf. Empty counts count as 0.
        if (info.getType().equals("2")){
            team1Picks=count(info.getCyx_count_a());
            team2Picks=count(info.getCyx_count_b());
        } else {
            team1Picks=count(info.getCsf_count_a());
            team2Picks=count(info.getCsf_count_b());
        }
        int team1Percent;
        // When neither side has picks, the split shows an even 50/50 instead of dividing by zero.
        if (team1Picks + team2Picks == 0) {
            team1Percent = 50;
        } else {
            // 100L makes the product a long, so a large count can't overflow int before the
            // division. Picks 3 and 1 give 300 / 4 = 75, so 75% and 25%. The quotient is
            // truncated, and team 2's figure is taken as 100 minus team 1's, so the two always add
            // up to 100.
            team1Percent = (int) (100L * team1Picks / (team2Picks + team1Picks));
        }
        viewHolder.team1Percent.setText(team1Percent + "%");
        viewHolder.team2Percent.setText((100 - team1Percent) + "%");
        // The bar's progress is team 1's percentage, so the bar fills further the more picks team
        // 1 has.
        viewHolder.progressBar.setProgress(team1Percent);
        if (teamIconsHidden) {
            viewHolder.team1Icon.setVisibility(View.GONE);
            viewHolder.team2Icon.setVisibility(View.GONE);
        } else {
            // Visibility is set on both branches because a recycled holder may carry GONE icons
            // from an earlier bind made while the flag was set.
            viewHolder.team1Icon.setVisibility(View.VISIBLE);
            viewHolder.team2Icon.setVisibility(View.VISIBLE);

            String team1Icon = info.getAimg_url();
            String team2Icon = info.getBimg_url();

            ImageLoader.displayImage(viewHolder.team1Icon, team1Icon, R.mipmap.default_team);
            ImageLoader.displayImage(viewHolder.team2Icon, team2Icon, R.mipmap.default_team);
        }
    }

    /** A pick counter from the server; an empty one counts as 0. */
    private static int count(String counter) {
        // A non-numeric counter makes Integer.parseInt throw NumberFormatException, and nothing in
        // onBindViewHolder catches it.
        return TextUtils.isEmpty(counter) ? 0 : Integer.parseInt(counter);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTeamIconsHidden(boolean hidden) {
        this.teamIconsHidden = hidden;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up all row views once when it is created and forwards clicks on the whole row to the
     * listener it was given then.
     */
    private static class CompetitionViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
        private OnItemClickListener listener;

        TextView title;
        TextView time;
        TextView date;
        TextView team1Name;
        TextView team2Name;
        TextView team1Percent;
        TextView team2Percent;
        TextView amount;
        TextView status;
        TextView score;
        CircleImageView team1Icon;
        CircleImageView team2Icon;
        ProgressBar progressBar;

        public CompetitionViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            score = (TextView) itemView.findViewById(R.id.tv_score);
            status = (TextView) itemView.findViewById(R.id.tv_status);
            team1Name = (TextView) itemView.findViewById(R.id.tv_team1_name);
            team2Name= (TextView) itemView.findViewById(R.id.tv_team2_name);
            team1Percent= (TextView) itemView.findViewById(R.id.tv_team1_percent);
            team2Percent= (TextView) itemView.findViewById(R.id.tv_team2_percent);
            amount= (TextView) itemView.findViewById(R.id.tv_amount);
            team1Icon = (CircleImageView) itemView.findViewById(R.id.civ_team1);
            team2Icon = (CircleImageView) itemView.findViewById(R.id.civ_team2);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, clicks are ignored. Otherwise the clicked view and the holder's
            // position at the time of the click are reported.
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }
    }
}

/*
 * Turns a list of match records into expandable rows showing a date, a score, both teams with
 * their icons and a game-data field, displayed in a RecyclerView through SituationListAdapter. The
 * constructor builds the rows from the given list as soon as the base constructor returns, and
 * loadSituations can rebuild them later. Each rebuild clears the rows, fills them again and
 * installs a new adapter. Row clicks come back to onItemClick, which closes the previously clicked
 * row, toggles the clicked one and logs a tracking event.
 */
package app.gamble;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.adapter.SituationListAdapter;
import com.ralnoria.lrjc.client.type.SituationData;
import com.ralnoria.lrjc.client.type.TResResultMatchFightingListData;
import com.ralnoria.lrjc.client.widget.LinearLayoutManagerEx;
import com.ralnoria.game.client.util.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class SituationPage extends BasePage implements SituationListAdapter.OnSituationClickListener{

    private TextView titleText;
    private RecyclerView situationList;
    private SituationListAdapter situationAdapter;
    /**
     * The same list is reused across rebuilds: it is cleared, refilled and handed to each new
     * adapter, and onItemClick changes its items in place.
     */
    private ArrayList<SituationData> situationItems = new ArrayList<>();
    private List<TResResultMatchFightingListData> matches;

    public SituationPage(Activity activity, List<TResResultMatchFightingListData> matches){
        super(activity,true);
        this.matches = matches;
        loadSituations(matches);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_situation;
    }

    @Override
    public void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        situationList = (RecyclerView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        situationList.setLayoutManager(new LinearLayoutManagerEx(activity));
        situationList.setItemAnimator(new DefaultItemAnimator());
        situationList.setHasFixedSize(false);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void release() {

    }

    public void setTitle(String title){
        titleText.setText(title);
    }

    public void loadSituations(List<TResResultMatchFightingListData> matches){
        situationItems.clear();
        for(int i=0;i<matches.size();i++){
            SituationData item = new SituationData();
            // Takes characters 5 to 10 of a "yyyy-MM-dd ..." time, so "2016-05-01 19:30" gives
            // "05-01". A shorter time is shown whole.
            if(matches.get(i).getMatch_time().length() >= 10){
                item.setDate(matches.get(i).getMatch_time().substring(5,10));
            }else{
                item.setDate(matches.get(i).getMatch_time());
            }

            // Same score format as the match detail header: "2:1" becomes "2 : 1", and a missing
            // score or one without a colon becomes "0 : 0".
            if(!TextUtils.isEmpty(matches.get(i).getCbf()) && matches.get(i).getCbf().contains(":")){
                item.setScore(matches.get(i).getCbf().replace(":", " : "));
            }else{
                item.setScore("0 : 0");
            }

            item.setTeam1(matches.get(i).getAname());
            item.setTeam1Icon(matches.get(i).getAimg_url());

            item.setGameData(matches.get(i).getP_head());

            item.setTeam2(matches.get(i).getBname());
            item.setTeam2Icon(matches.get(i).getBimg_url());
            // Every row starts closed after a rebuild, whatever was open before.
            item.setIsOpen(false);
            situationItems.add(item);
        }

        // A new adapter is made on every call, so this page registers itself as the click listener
        // again each time.
        situationAdapter = new SituationListAdapter(activity, situationItems);
        situationAdapter.setOnSituationClickListener(this);
        situationList.setAdapter(situationAdapter);
    }

    @Override
    public void onItemClick(View view, int position,int previousPosition) {
        // A previousPosition of -1 means there was no earlier click, and clicking the same row
        // again skips this step so the row is only toggled below. For example, with row 2 open,
        // clicking row 5 closes 2 and opens 5, while clicking 2 again closes it.
        if (position != previousPosition && previousPosition != -1) {
            situationItems.get(previousPosition).setIsOpen(false);
            situationAdapter.notifyItemChanged(previousPosition);
        }
        if (situationItems.get(position).isOpen()) {
            situationItems.get(position).setIsOpen(false);
        } else {
            situationItems.get(position).setIsOpen(true);
        }

        situationAdapter.notifyItemChanged(position);
        // Logged on every click, whether the row opens or closes.
        StatisticsUtils.trackEvent(activity, "match_history_open");
    }
}

/*
 * A main-looper Handler runs the ticker, which shows the next winner and posts itself again every
 * TICK_MILLIS. setWinners replaces the list, shows the first winner and restarts the ticker.
 * Attaching the root view restarts it, while detaching the view or calling release() stops it. The
 * winners list and the current index are shared by all of these.
 */
package app.gamble;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The latest-winners ticker above the period list: one winner at a time ("name" and "award"),
 * moving on every few seconds. Tapping the row (ll_award_view) reaches the BetListener.
 */
public class BuildListView extends BasePage {
    /**
     * Delay between winners; for example, five winners cycle in 15 seconds.
     */
    private static final long TICK_MILLIS = 3000L;

    private View awardView;
    private TextView nameText;
    private TextView awardText;

    private final List<Map<String, String>> winners = new ArrayList<Map<String, String>>();
    /**
     * Index of the winner on screen, kept below winners.size() by the modulo in showWinner.
     */
    private int current = 0;
    /**
     * Bound to the main looper, so the ticker changes the TextViews on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Wraps around. With 3 winners and current at 2, showWinner(3) gives 3 % 3 = 0, the
            // first winner.
            showWinner(current + 1);
            // Reposts itself, so it keeps running until removeCallbacks(ticker) is called.
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public BuildListView(Activity activity) {
        super(activity, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_build_list;
    }

    @Override
    public void initViews() {
        awardView = rootView.findViewById(R.id.ll_award_view);
        nameText = (TextView) rootView.findViewById(R.id.tv_winner_name);
        awardText = (TextView) rootView.findViewById(R.id.tv_winner_award);
    }

    @Override
    public void bindListeners() {
        awardView.setOnClickListener(this);
        // The ticker runs only while the page is on screen.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing the ticker before posting means a second attach cannot queue two
                // tickers, which would halve the interval.
                handler.removeCallbacks(ticker);
                // With one winner or none there is nothing to rotate.
                if (winners.size() > 1) {
                    handler.postDelayed(ticker, TICK_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(ticker);
            }
        });
    }

    public void setWinnersVisible(boolean visible) {
        awardView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param items one map per winner, with the keys "name" and "award"
     */
    public void setWinners(List<Map<String, String>> items) {
        // Cancels any pending tick, so the first winner of the new list stays a full interval.
        handler.removeCallbacks(ticker);
        winners.clear();
        winners.addAll(items);
        // An empty list blanks both texts and starts no ticker.
        showWinner(0);
        if (winners.size() > 1) {
            handler.postDelayed(ticker, TICK_MILLIS);
        }
    }

    private void showWinner(int index) {
        if (winners.isEmpty()) {
            nameText.setText("");
            awardText.setText("");
            return;
        }
        current = index % winners.size();
        Map<String, String> winner = winners.get(current);
        nameText.setText(winner.get("name"));
        awardText.setText(winner.get("award"));
    }

    @Override
    public void release() {
        // Stops the ticker for hosts that drop the page while it is still attached.
        handler.removeCallbacks(ticker);
    }
}

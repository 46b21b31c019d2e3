/*
 * Wraps a vertical RecyclerView whose adapter and scroll position come from the host. Its only
 * signal back is hideHeader on the PeriodListener when a drag starts. chatList is null until
 * initViews runs, so bindListeners, setAdapter and setSelection depend on it running first.
 */
package app.gamble;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralnoria.lrjc.client.R;

import listener.PeriodListener;

/**
 * Chat of a BuJin period: the messages, oldest first. Scrolling through them hides the prize
 * header of the period screen, to give the chat the room.
 */
public class PeriodChatView extends BasePage {
    private RecyclerView chatList;
    private PeriodListener periodListener;

    public PeriodChatView(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_period_chat;
    }

    @Override
    public void initViews() {
        chatList = (RecyclerView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        chatList.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void bindListeners() {
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a finger drag reaches this state; settling flings and scrollToPosition
                // calls do not. The null check allows scrolling before any listener is set.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && periodListener != null) {
                    periodListener.hideHeader();
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        chatList.setAdapter(adapter);
    }

    public void setSelection(int position) {
        // Jumps without animation and scrolls only as far as needed to bring the item into view.
        chatList.scrollToPosition(position);
    }

    public void setPeriodListener(PeriodListener listener) {
        periodListener = listener;
    }
}

/*
 * Shows a chat screen as a vertical RecyclerView list of messages, with a back button whose clicks
 * go to the page itself. setMessages must be called before refreshAndScrollTo, because the adapter
 * field is only created there. initViews must run before bindListeners, because the button is
 * looked up there.
 */
package app.gamble;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.adapter.ChatAdapter;
import com.ralnoria.lrjc.client.type.MessageData;

import java.util.List;

public class ChatPage extends BasePage {

    private ChatAdapter chatAdapter;
    private RecyclerView chatList;
    private ImageButton backButton;

    public ChatPage(Activity activity) {
        super(activity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_chat;
    }

    @Override
    public void initViews() {
        // Both views are looked up in rootView, so the layout must already be inflated when this
        // runs.
        backButton = (ImageButton) rootView.findViewById(R.id.ib_back);
        chatList = (RecyclerView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        chatList.setLayoutManager(new LinearLayoutManager(context));
        chatList.setItemAnimator(new DefaultItemAnimator());
        // The list is not treated as fixed-size, so a change in content can change its measured
        // size.
        chatList.setHasFixedSize(false);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void release() {
    }

    /**
     * The position is one-based: passing the message count, for example 10, scrolls to adapter
     * index 9, the last message.
     */
    public void refreshAndScrollTo(int position) {
        chatAdapter.notifyDataSetChanged();
        chatList.scrollToPosition(position - 1);
    }

    /**
     * Each call builds a new adapter around the given list and replaces the old one.
     */
    public void setMessages(List<MessageData> datas) {
        chatAdapter = new ChatAdapter(context, datas);
        chatList.setAdapter(chatAdapter);
    }
}

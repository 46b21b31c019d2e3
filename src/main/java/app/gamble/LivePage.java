/*
 * Shows live messages in a vertical RecyclerView with an official name in the header. setMessages
 * stores the given list, wraps it in a new CompetitionLiveAdapter and installs that adapter, and
 * getMessages returns the same list object. scrollToMessage refreshes the whole adapter and then
 * scrolls, so setMessages must run before it because the adapter is created only there.
 */
package app.gamble;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.adapter.CompetitionLiveAdapter;
import com.ralnoria.lrjc.client.type.MessageData;
import com.ralnoria.lrjc.client.widget.CircleImageView;

import java.util.List;

public class LivePage extends BasePage {

    private RecyclerView messageList;
    private CompetitionLiveAdapter messageAdapter;
    private List<MessageData> messages;
    private TextView officialName;
    private CircleImageView officialAvatar;

    public LivePage(Activity activity){
        super(activity,true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_live;
    }

    @Override
    public void initViews() {
        officialAvatar = (CircleImageView) rootView.findViewById(R.id.civ_official);
        officialName = (TextView) rootView.findViewById(R.id.tv_official);
        messageList = (RecyclerView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        messageList.setLayoutManager(new LinearLayoutManager(activity));
        messageList.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes may change its own size, so it remeasures as
        // messages are added.
        messageList.setHasFixedSize(false);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void release() {

    }

    public void scrollToMessage(int position){
        messageAdapter.notifyDataSetChanged();
        // The position is treated as one-based. For example, passing a count of 10 scrolls to
        // index 9, the tenth item.
        messageList.scrollToPosition(position - 1);
    }

    public void setMessages(List<MessageData> messages){
        this.messages = messages;
        messageAdapter = new CompetitionLiveAdapter(activity, this.messages);
        messageList.setAdapter(messageAdapter);
    }

    public void setOfficialName(String name,String url){
        officialName.setText(name);
    }

    public List<MessageData> getMessages(){
        return messages;
    }
}

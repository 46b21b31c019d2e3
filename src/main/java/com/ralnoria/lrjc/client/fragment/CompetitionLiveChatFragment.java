/*
 * Shows a live commentary page and a chat page for one match, stacked in one container with only
 * one visible at a time. onCreateView builds both pages through their presenters and registers six
 * broadcast receivers on the host activity, and onDestroyView unregisters the same six, so the two
 * must stay paired. A broadcast switches to chat, and the back button switches back while
 * broadcasting a gotolive action. Messages from the chat SDK become MessageData and are routed by
 * their chatType attribute: user messages go to the chat presenter and admin messages to the live
 * presenter.
 */
package com.ralnoria.lrjc.client.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import listener.BetListener;

import app.gamble.ChatPage;
import app.gamble.LivePage;

import app.presenter.CompetitionChatPage;
import app.presenter.MessageListFragment;

import com.ralnoria.lrjc.client.Permissions;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.MessageData;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.game.client.util.LogUtil;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Suppressed because the match detail is passed through a constructor argument instead of an
 * arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class CompetitionLiveChatFragment extends BaseViewPagerFragment implements BetListener {



  private TResResultMatchDetailData matchDetail;
  private LinearLayout container;
  private LivePage livePage;
  private CompetitionChatPage livePresenter;
  private ChatPage chatPage;
  private MessageListFragment chatPresenter;
    /**
     * Root views of the two pages; the receivers and the back button toggle them between GONE and
     * VISIBLE.
     */
    private View liveView;
    private View chatView;
    /**
     * Kept in a field so onDestroyView can unregister the same instance that was registered.
     */
    private NewMessageReceiver newMessageReceiver;


  public CompetitionLiveChatFragment( TResResultMatchDetailData matchDetail) {
    this.matchDetail = matchDetail;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_base, null);
    this.container = (LinearLayout) view.findViewById(R.id.ll_main);
    livePresenter = new CompetitionChatPage(activity, matchDetail);
    chatPresenter = new MessageListFragment(activity);
    livePage = livePresenter.getMessageList();
    chatPage = chatPresenter.getMessageView();
      // Runs before liveView and chatView are assigned, but those fields are only read later
      // inside receiver callbacks.
      registerReceivers();
      liveView = livePage.getView();
      chatView = chatPage.getView();
      // Chat starts hidden, so the live page shows first.
      chatView.setVisibility(View.GONE);
      this.container.addView(liveView);
      this.container.addView(chatView);
    livePage.setListener(this);
    chatPage.setListener(this);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Tells the chat SDK the app is initialized, after the receivers were already registered in
    // onCreateView.
    EMChat.getInstance().setAppInited();
  }

  private void registerReceivers(){
      IntentFilter iGotoChat=new IntentFilter("com.ralnoria.lrjc.client.competition.detail.gotochat");
      // Every receiver is registered with the Permissions constant as its broadcast permission, so
      // only senders holding that permission reach it.
      activity.registerReceiver(gotoChatReceiver, iGotoChat, Permissions.JPushPermission.JPUSH_MESSAGE, null);
      IntentFilter iLiveData=new IntentFilter("com.ralnoria.lrjc.client.competition.detail.sendlivedata");
      activity.registerReceiver(liveDataReceiver, iLiveData, Permissions.JPushPermission.JPUSH_MESSAGE, null);
      LogUtil.log("ang", "registerReceiver====LiveDataReceiver");
      IntentFilter iChatData=new IntentFilter("com.ralnoria.lrjc.client.competition.detail.sendchatdata");
      activity.registerReceiver(chatDataReceiver, iChatData, Permissions.JPushPermission.JPUSH_MESSAGE, null);
      newMessageReceiver = new NewMessageReceiver();
      IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
      // Ordered-broadcast priority 3; this receiver does not abort, so receivers with lower
      // priority still get the message.
      intentFilter.setPriority(3);
      activity.registerReceiver(newMessageReceiver,intentFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
      // Read acks and delivery acks are both switched off on the SDK's chat options.
      EMChatManager.getInstance().getChatOptions().setRequireAck(false);
      IntentFilter ackMessageIntentFilter = new IntentFilter(
        EMChatManager.getInstance().getAckMessageBroadcastAction());
      ackMessageIntentFilter.setPriority(3);
      activity.registerReceiver(ackReceiver, ackMessageIntentFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
      EMChatManager.getInstance().getChatOptions().setRequireDeliveryAck(false);
      IntentFilter deliveryAckMessageIntentFilter = new IntentFilter(
              EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
      // Delivery acks use priority 5, higher than the other two SDK filters.
      deliveryAckMessageIntentFilter.setPriority(5);
      activity.registerReceiver(deliveryReceiver, deliveryAckMessageIntentFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
  }

  /**
   * abortBroadcast ends the ordered broadcast here. The acked flag is set only when both the
   * sender's conversation and the message id are found.
   */
  private BroadcastReceiver ackReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      abortBroadcast();

  		String msgid = intent.getStringExtra("msgid");
  		String from = intent.getStringExtra("from");

  		EMConversation conversation = EMChatManager.getInstance().getConversation(from);
  		if (conversation != null) {
  			// 把ack的message置为已读
  			EMMessage msg = conversation.getMessage(msgid);
          if (msg != null) {
              msg.isAcked = true;
          }
      }
    }
  };

  /**
   * Same pattern as ackReceiver, but it marks the message as delivered.
   */
  private BroadcastReceiver deliveryReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
          abortBroadcast();

  		String msgid = intent.getStringExtra("msgid");
  		String from = intent.getStringExtra("from");

  		EMConversation conversation = EMChatManager.getInstance().getConversation(from);
  		if (conversation != null) {
  			// 根据消息id把这条消息置为已发送送达
  			EMMessage msg = conversation.getMessage(msgid);
  			if (msg != null)
  				msg.isDelivered = true;

  		}

  	}
  };

    /**
     * Hides the live page and shows chat.
     */
    private BroadcastReceiver gotoChatReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            liveView.setVisibility(View.GONE);
            chatView.setVisibility(View.VISIBLE);
        }
    };

    private BroadcastReceiver liveDataReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log("ang", "getLiveDataReceiver");
            // Unchecked cast; the extra must be present and hold at least one element, whose text
            // becomes the text shown next to the fixed official name.
            List<MessageData> liveDataList= (List<MessageData>) intent.getSerializableExtra("liveDatalist");
            livePage.setOfficialName("官方Girl", liveDataList.get(0).getMessage());
            livePage.setMessages(liveDataList);
        }
    };

    private BroadcastReceiver chatDataReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageData data= (MessageData) intent.getSerializableExtra("messageData");
            // Adds a message that came in through an app broadcast straight to the chat list.
            chatPresenter.addMessage(data);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each unregister must match a registration in registerReceivers; Android throws
        // IllegalArgumentException for a receiver that is not registered.
        activity.unregisterReceiver(gotoChatReceiver);
        activity.unregisterReceiver(liveDataReceiver);
        activity.unregisterReceiver(chatDataReceiver);
        activity.unregisterReceiver(newMessageReceiver);
        activity.unregisterReceiver(ackReceiver);
        activity.unregisterReceiver(deliveryReceiver);
    }

    @Override
    public void onViewClick(int id,int index) {
        switch (id){
            case R.id.ib_back:
                // Hides chat, broadcasts the gotolive action to the rest of the screen, then shows
                // the live page.
                chatView.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setAction("com.ralnoria.lrjc.client.competition.detail.gotolive");
                activity.sendBroadcast(intent);
                liveView.setVisibility(View.VISIBLE);
                break;

        }
    }

    private class NewMessageReceiver extends BroadcastReceiver {
        @Override
      public void onReceive(Context context, Intent intent) {
            LogUtil.log("ang", "========getMessage========");
            String msgId = intent.getStringExtra("msgid");
            EMMessage message=EMChatManager.getInstance().getMessage(msgId);
            // Formatted as hour and minute in the device's default time zone.
            Date msgTime = new Date(message.getMsgTime());
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm");
            String messageTime = simpleDateFormat.format(msgTime);
            MessageData messageData=new MessageData();
            messageData.setTime(messageTime);
            //截取消息体字符串中的文本内容
            String msg = message.getBody().toString().substring(5,message.getBody().toString().length()-1);
            messageData.setMessage(msg);
            LogUtil.log("ang", "messageTime==>" + messageTime);
            LogUtil.log("ang", "message==>" + msg);

            try {
                // A missing attribute throws EaseMobException, which is caught below, so the
                // message is logged and never added to either page.
                String chatType = message.getStringAttribute("chatType");
                messageData.setChatType(chatType);
                LogUtil.log("ang", "chatType==>" + chatType);

                // A user message is marked as mine when its sender equals the SDK's current user.
                // Admin messages go to the live page with an empty user name, and any other
                // chatType is dropped.
                if(TextUtils.equals("match_user",chatType)){
                    String userName = message.getStringAttribute("userName");
                    String userImg = message.getStringAttribute("userImg");
                    messageData.setUserName(userName);
                    messageData.setUserImg(userImg);

                    LogUtil.log("ang", "UserName==>" + userName);
                    LogUtil.log("ang", "UserImg==>" + userImg);

                    if(TextUtils.equals(message.getFrom(), EMChatManager.getInstance().getCurrentUser())){
                        messageData.setIsMine(true);
                    }else{
                        messageData.setIsMine(false);
                    }
                    chatPresenter.addMessage(messageData);
                }else if(TextUtils.equals("match_admin",messageData.getChatType())){
                    messageData.setIsMine(false);
                    messageData.setUserName("");
                    livePresenter.addMessage(messageData);
                }
            } catch (EaseMobException e) {
                LogUtil.log("ang", "EaseMobException");
                e.printStackTrace();
            }
        }
    }

}

/*
 * Runs the chat room for one period over Easemob group chat. setPeriodDetail must come first: it
 * stores the period and restores saved messages. ensureGroup creates one ChatGroup and joins the
 * group "dj_period_" plus the period id; when that group loads, its id is kept in a field and in
 * prefs under "chat_groupid". sendText reads the target group from prefs, sends the message and
 * shows a local copy at once. Messages are saved and restored under "build_chat_" plus the period
 * number.
 */
package app.presenter;

import android.app.Activity;

import app.gamble.PeriodChatView;
import app.payment.ChatGroup;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.game.client.util.LogUtil;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.adapter.ChatAdapter;
import com.ralnoria.lrjc.client.type.MessageData;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetailData;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

public class PeriodChatPresenter extends BasePage {

    private PeriodChatView chatView;
    private ChatAdapter adapter;
    private List<MessageData> messages;
    private ChatGroup groupManager;
    private TResResultPeriodDetailData periodDetail;
    /**
     * Set only by the ChatGroup load callback; joinGroup does nothing until it is set.
     */
    private String groupId;

    public PeriodChatPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        chatView = new PeriodChatView(activity);
        messages = new ArrayList<>();
        adapter = new ChatAdapter(activity, messages);
        chatView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }

    public PeriodChatView getView() {
        return chatView;
    }

    public void setPeriodDetail(TResResultPeriodDetailData periodDetail) {
        this.periodDetail = periodDetail;
        restoreHistory();
    }

    public void joinGroup() {
        if (groupManager != null && StringUtil.areAllNotEmpty(groupId)) {
            // Relies on ensureGroup's callback having already stored groupId; the password comes
            // from the application instance.
            groupManager.enterChat(groupManager.getEasemobId(), LRJCApplication.getInstance().getPassword(), groupId);
        }
    }

    public void ensureGroup(boolean needLoading) {
        // Without a period detail there is no group name to join, so nothing happens.
        if (periodDetail == null) {
            return;
        }
        // The ChatGroup and its listener are created once and reused by later calls.
        if (groupManager == null) {
            groupManager = new ChatGroup(activity, new ChatGroup.ChatGroupListener() {
                @Override
                public void onLoaded(String result, String groupId) {
                    PeriodChatPresenter.this.groupId = groupId;
                    LogUtil.log("success ", PeriodChatPresenter.this.groupId);
                    // commit writes the id synchronously, so a sendText that follows reads this
                    // group id.
                    prefs.edit().putString("chat_groupid", PeriodChatPresenter.this.groupId).commit();
                }

                @Override
                public void onFailed(String result) {

                }

            });
        }
        String message = "";
        if (needLoading) {
            message = "请稍候...";
        }
        // The group name comes from the period id, for example id 42 gives "dj_period_42".
        groupManager.joinGroup(message, "dj_period_" + periodDetail.getId());
    }

    public void sendText(String message) {
        if (StringUtil.areAllNotEmpty(message)) {
           TResResultLogin login= getLogin();

            EMMessage textMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
            textMessage.setChatType(EMMessage.ChatType.GroupChat);
            TextMessageBody body = new TextMessageBody(message);
            textMessage.addBody(body);
            // This is empty until this period's group has been joined.
            String to = prefs.getString("chat_groupid", "");
            LogUtil.log("group_id",to);
            // Sender name and avatar travel as message attributes, since the same fields are what
            // the local copy displays.
            textMessage.setAttribute("chatType","period_chat");
            textMessage.setAttribute("userName",login.getData().getName());
            textMessage.setAttribute("userImg",login.getData().getImg_url());
            textMessage.setReceipt(to);
            // The message is added to the local conversation and its unread count is reset before
            // the send starts.
            EMConversation conversation = EMChatManager.getInstance().getConversation(to);
            conversation.resetUnreadMsgCount();
            conversation.addMessage(textMessage);
            EMChatManager.getInstance().sendMessage(textMessage, new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtil.log("ang","Success");
                }

                @Override
                public void onError(int code, String error) {
                    LogUtil.log("ang", "Error : " + error);
                    // The toast is posted to the UI thread rather than shown directly from the SDK
                    // callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(activity, "消息发送失败");
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                    LogUtil.log("ang", "Progress ==== i : "+progress+" ==== s : " + status);
                }
            });

            // The local copy is shown at once; a failed send is only reported by a toast.
            MessageData data = new MessageData();
            data.setIsMine(true);
            data.setMessage(message);
            data.setUserImg(login.getData().getImg_url());
            data.setChatType("period_chat");
            data.setUserName(login.getData().getName());
            addMessage(data);
        }
    }

    public void addMessage(MessageData messageData) {
        // The adapter was built on this same list, so adding to it and notifying is enough to show
        // the message.
        messages.add(messageData);
        adapter.notifyDataSetChanged();
    }

    public void saveHistory() {
        if (periodDetail != null) {
            // Saved under the period number, not the id; restoreHistory must use the same key.
            saveData(messages, "build_chat_" + periodDetail.getPeriod());
        }
    }

    public void restoreHistory() {
        if (periodDetail == null) {
            return;
        }
        SaveData saveData = getSaveData("build_chat_" + periodDetail.getPeriod());
        if (saveData != null) {
            List<MessageData> newMessages = (List<MessageData>) saveData.getObj();
            // Restored messages are appended to any messages already in the list, and the view
            // then scrolls to the last one.
            messages.addAll(newMessages);
            adapter.notifyDataSetChanged();
            chatView.setSelection(messages.size() - 1);
        }
    }

}

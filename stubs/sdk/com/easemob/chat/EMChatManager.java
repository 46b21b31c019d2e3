// Stand-in for the Easemob chat SDK's EMChatManager, acting as a plain chat server in this process: any login is
// accepted; a message sent is kept in the conversation of its receiver (the group id for a group chat), and the ack
// and delivery-ack broadcasts go out on the context given to EMChat.init, as ordered broadcasts. A message that
// another member posts into a group (receiveMessage) is kept there too and fires the new-message broadcast.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();

	private final EMChatOptions chatOptions = new EMChatOptions();
	private final Map<String, EMConversation> conversations = new HashMap<>();
	private final Map<String, EMMessage> messages = new HashMap<>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** A fresh start of the SDK: nobody logged in, no conversations. */
	synchronized void reset() {
		currentUser = null;
		conversations.clear();
		messages.clear();
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void login(String userName, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			callback.onError(-1005, "invalid user or password");
			return;
		}
		synchronized (this) {
			currentUser = userName;
		}
		callback.onSuccess();
	}

	public synchronized void logout() {
		currentUser = null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** The conversations are kept in memory already. */
	public void loadAllConversations() {
	}

	/** The conversation with a user or group; an empty one is made on first use, as the SDK does. */
	public synchronized EMConversation getConversation(String userName) {
		EMConversation conversation = conversations.get(userName);
		if (conversation == null) {
			conversation = new EMConversation(userName);
			conversations.put(userName, conversation);
		}
		return conversation;
	}

	public synchronized EMMessage getMessage(String msgId) {
		return messages.get(msgId);
	}

	/** The callback may be null. The sender is not handed its own message back as a new one. */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		if (!EMChat.getInstance().isLoggedIn()) {
			if (callback != null) {
				callback.onError(-1001, "not logged in to chat");
			}
			return;
		}
		synchronized (this) {
			messages.put(message.getMsgId(), message);
			getConversation(message.getTo()).addMessage(message);
		}
		if (callback != null) {
			callback.onSuccess();
		}
		Context context = EMChat.getInstance().getAppContext();
		if (context != null) {
			context.sendOrderedBroadcast(messageIntent(getAckMessageBroadcastAction(), message, message.getTo()), null);
			context.sendOrderedBroadcast(messageIntent(getDeliveryAckMessageBroadcastAction(), message, message.getTo()), null);
		}
	}

	/**
	 * A message that another member (the app's server, say) posts into a group: it is kept in the group's conversation
	 * and the new-message broadcast goes out on the main thread. It may be called from any thread.
	 */
	public void receiveMessage(EMMessage message) {
		synchronized (this) {
			messages.put(message.getMsgId(), message);
			getConversation(message.getTo()).addMessage(message);
		}
		Context context = EMChat.getInstance().getAppContext();
		if (context != null) {
			Intent intent = messageIntent(getNewMessageBroadcastAction(), message, message.getFrom());
			intent.putExtra("type", message.getType().ordinal());
			new Handler(Looper.getMainLooper()).post(() -> context.sendOrderedBroadcast(intent, null));
		}
	}

	private static Intent messageIntent(String action, EMMessage message, String from) {
		Intent intent = new Intent(action);
		intent.putExtra("msgid", message.getMsgId());
		intent.putExtra("from", from);
		return intent;
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg." + appName();
	}

	public String getAckMessageBroadcastAction() {
		return "easemob.ackmsg." + appName();
	}

	public String getDeliveryAckMessageBroadcastAction() {
		return "easemob.deliverymsg." + appName();
	}

	private static String appName() {
		Context context = EMChat.getInstance().getAppContext();
		return context != null ? context.getPackageName() : "";
	}
}

// Stand-in for the Easemob chat SDK's EMConversation: the messages kept for one user or group, in order.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String userName;
	private final List<EMMessage> messages = new ArrayList<>();

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public synchronized void addMessage(EMMessage message) {
		if (getMessage(message.getMsgId()) == null) {
			messages.add(message);
		}
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : messages) {
			if (message.getMsgId().equals(msgId)) {
				return message;
			}
		}
		return null;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<>(messages);
	}

	/** Nothing is counted unread here: every message in a conversation was sent from this process. */
	public void resetUnreadMsgCount() {
	}
}

// Stand-in for the Easemob chat demo's SDK helper MyHXSDKHelper: starts the chat SDK (stand-in) and keeps the chat id,
// password and contacts in memory.
package com.easemob.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.domain.User;

import java.util.Map;

public class MyHXSDKHelper {
	private Map<String, User> contactList;
	private String hxId;
	private String password;

	/** Starts the chat SDK, as the demo helper does. */
	public void onInit(Context context) {
		EMChat.getInstance().init(context);
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** Logs out of chat and forgets the password and contacts, as the demo helper does, and reports success. */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		password = null;
		contactList = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}
}

// Stand-in for the Easemob chat SDK's EMGroupManager: the groups live on the chat server (here: nowhere), so only the login is checked.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMGroupManager {
	private static final EMGroupManager INSTANCE = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** Needs a chat login, as the SDK's does. */
	public void loadAllGroups() throws EaseMobException {
		if (!EMChat.getInstance().isLoggedIn()) {
			throw new EaseMobException("not logged in to chat");
		}
	}

	public void exitFromGroup(String groupId) throws EaseMobException {
		if (!EMChat.getInstance().isLoggedIn()) {
			throw new EaseMobException("not logged in to chat");
		}
	}
}

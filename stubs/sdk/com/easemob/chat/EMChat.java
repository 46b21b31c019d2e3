// Stand-in for the Easemob chat SDK's EMChat: holds the application context the chat broadcasts go out on, and the login state.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat INSTANCE = new EMChat();

	private Context context;

	public static EMChat getInstance() {
		return INSTANCE;
	}

	/** Starts the SDK afresh in this process: nobody is logged in and there are no conversations yet. */
	public void init(Context context) {
		this.context = context.getApplicationContext();
		EMChatManager.getInstance().reset();
	}

	Context getAppContext() {
		return context;
	}

	/** Tells the SDK the UI is ready for its broadcasts; this one holds nothing back, so there is nothing to do. */
	public void setAppInited() {
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}

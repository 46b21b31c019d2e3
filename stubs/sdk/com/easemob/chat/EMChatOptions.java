// Stand-in for the Easemob chat SDK's EMChatOptions: the notification and receipt switches, kept as set.
package com.easemob.chat;

/**
 * Each switch is only stored and read back here; nothing in this stub acts on it, whereas the
 * Easemob SDK uses them for notifications and acks.
 */
public class EMChatOptions {
	private boolean showNotificationInBackground = true;
	private boolean notifyBySoundAndVibrate = true;
	private boolean requireAck = true;
	private boolean requireDeliveryAck = true;

	public void setShowNotificationInBackgroud(boolean show) {
		showNotificationInBackground = show;
	}

	public boolean getShowNotificationInBackgroud() {
		return showNotificationInBackground;
	}

	public void setNotifyBySoundAndVibrate(boolean notify) {
		notifyBySoundAndVibrate = notify;
	}

	public boolean getNotifyBySoundAndVibrate() {
		return notifyBySoundAndVibrate;
	}

	public void setRequireAck(boolean requireAck) {
		this.requireAck = requireAck;
	}

	public boolean getRequireAck() {
		return requireAck;
	}

	public void setRequireDeliveryAck(boolean requireDeliveryAck) {
		this.requireDeliveryAck = requireDeliveryAck;
	}

	public boolean getRequireDeliveryAck() {
		return requireDeliveryAck;
	}
}

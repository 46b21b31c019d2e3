/*
 * Chat page of a period detail screen. onCreateView builds a PeriodChatPresenter, embeds its view
 * and passes it the period detail from the activity intent. onActivityCreated registers four
 * broadcast receivers, and onDestroy unregisters them. Two receivers pass outgoing text and
 * incoming messages to the presenter. The other two consume the chat SDK's ack and delivery-ack
 * broadcasts by flagging the matching message. When a send needs login, the login screen opens for
 * a result, and a successful login calls ensureGroup(true) on the presenter.
 */
package com.ralnoria.lrjc.client.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.gamble.PeriodChatView;

import app.presenter.PeriodChatPresenter;

import listener.BetListener;
import listener.PeriodListener;

import com.ralnoria.lrjc.client.Permissions;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.LoginActivity;
import com.ralnoria.lrjc.client.app.Constants;
import com.ralnoria.lrjc.client.type.MessageData;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetailData;
import com.ralnoria.lrjc.client.widget.StickyNavLayout;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * 竞猜活动详情-直播贴页面 
 * 
 * **/
@SuppressLint("ValidFragment")
public class BuildChatFragment extends BaseViewPagerFragment implements BetListener {
	private LinearLayout container;
	private PeriodChatPresenter presenter;
	private PeriodChatView chatView;
	
	private StickyNavLayout navLayout;
	private PeriodListener periodListener;

	/**
	 * The framework uses the no-argument constructor when it restores the fragment, which leaves
	 * navLayout and periodListener null.
	 */
	public BuildChatFragment() {
	}

	/**
	 * Keeps the sticky layout so a tap on the gold field can scroll to the content, and keeps the
	 * listener that is handed to the chat view.
	 */
	public BuildChatFragment(StickyNavLayout navLayout, PeriodListener periodListener) {
		this.navLayout = navLayout;
		this.periodListener = periodListener;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both custom actions are registered with the push-message permission, so only
		// broadcasters holding that permission reach these receivers.
		IntentFilter sendChatIntentFilter = new IntentFilter("com.ralnoria.lrjc.client.building.detail.sendchatdata");
		activity.registerReceiver(sendChatReceiver, sendChatIntentFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
		IntentFilter chatDataIntentFilter = new IntentFilter("com.ralnoria.lrjc.client.building.detail.receivechatdata");
		activity.registerReceiver(chatDataReceiver, chatDataIntentFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);

		// Turns off required acks in the SDK's chat options, then listens for the ack broadcast at
		// priority 5 so this receiver runs before lower-priority ones and can abort it.
		EMChatManager.getInstance().getChatOptions().setRequireAck(false);
		IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackMessageIntentFilter.setPriority(5);
		activity.registerReceiver(ackReceiver, ackMessageIntentFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);

		EMChatManager.getInstance().getChatOptions().setRequireDeliveryAck(false);
		IntentFilter deliveryAckMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
		deliveryAckMessageIntentFilter.setPriority(5);
		activity.registerReceiver(deliveryReceiver, deliveryAckMessageIntentFilter, Permissions.JPushPermission.JPUSH_MESSAGE, null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent. The presenter's chat view is appended to the ll_main
		// LinearLayout.
		View view = inflater.inflate(R.layout.activity_main, null);
		this.container = (LinearLayout) view.findViewById(R.id.ll_main);

		presenter = new PeriodChatPresenter(activity);
		chatView = presenter.getView();
		chatView.setListener(this);
		chatView.setPeriodListener(periodListener);

		this.container.addView(chatView.getView());
		
		// The detail comes from the activity intent's buildData extra. A missing extra reaches
		// setPeriodDetail as null.
		TResResultPeriodDetailData buildData = (TResResultPeriodDetailData) intent.getSerializableExtra("buildData");
		presenter.setPeriodDetail(buildData);
		
		return view;
	}

	@Override
	public void onViewClick(int viewID, int position) {
		switch (viewID) {
		case R.id.et_gold:
			// Tapping the gold field scrolls the sticky layout to its content. Any other view ID
			// is ignored.
			navLayout.scrollToContent();
			break;
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		// Saving the chat history on every pause stores it before the fragment can be destroyed.
		super.onPause();
		/**存储当前房间的聊天历史记录*/
		presenter.saveHistory();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters each of the four receivers registered in onActivityCreated.
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, so this relies on onActivityCreated having run.
		activity.unregisterReceiver(ackReceiver);
		activity.unregisterReceiver(deliveryReceiver);
		activity.unregisterReceiver(sendChatReceiver);
		activity.unregisterReceiver(chatDataReceiver);
	}

	private BroadcastReceiver ackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Aborts the ordered broadcast so lower-priority receivers do not get it. It then
			// finds the conversation keyed by the sender and marks the message with the given id
			// as acked. A missing conversation or message is skipped.
			abortBroadcast();

			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");

			EMConversation conversation = EMChatManager.getInstance().getConversation(from);
			if (conversation != null) {
				EMMessage msg = conversation.getMessage(msgid);
				if (msg != null) {
					msg.isAcked = true;
				}
			}

		}
	};

	private BroadcastReceiver deliveryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Same abort and lookup as the ack receiver, but it sets the delivered flag instead.
			abortBroadcast();

			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");

			EMConversation conversation = EMChatManager.getInstance().getConversation(from);
			if (conversation != null) {
				EMMessage msg = conversation.getMessage(msgid);
				if (msg != null) {
					msg.isDelivered = true;
				}
			}
		}
	};

	private BroadcastReceiver sendChatReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// need_login defaults to false, so a broadcast without that extra is treated as a send
			// of its msg text.
			boolean needLogin = intent.getBooleanExtra("need_login", false);
			if (needLogin) {
				Intent loginIntent = new Intent(activity, LoginActivity.class);
				// Started from the fragment, so this fragment's onActivityResult receives the
				// result under Constants.REQUEST_CODE.
				startActivityForResult(loginIntent, Constants.REQUEST_CODE);
				applySlideTransition();
			} else {
				String msg = intent.getStringExtra("msg");
				presenter.sendText(msg);
			}
		}
	};
	
	private BroadcastReceiver chatDataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a building_chat_data extra are ignored.
			MessageData messageData = (MessageData) intent.getSerializableExtra("building_chat_data");
			if (messageData != null) {
				presenter.addMessage(messageData);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only an OK result with Constants.REQUEST_CODE reaches the presenter. Cancelled results
		// and other codes are dropped.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Constants.REQUEST_CODE) {
				presenter.ensureGroup(true);
			}
		}
	}
}

// Small replacement for the Easemob customer-service demo's ChatLoginActivity (with its chat screen), which is not
// in the tree: it logs in to the chat SDK (stand-in) as this device's visitor, kept in its preferences as the demo
// does, then shows the conversation with the customer-service account and sends what the user types there.
package com.easemob.chat.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.UUID;

public class ChatLoginActivity extends Activity {
	/** The customer-service account the visitor talks to. */
	public static final String SERVICE_ACCOUNT = "lrjc_kefu";

	private TextView statusText, messagesText;
	private EditText messageInput;
	private Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(24, 24, 24, 24);
		TextView title = new TextView(this);
		title.setText("联系客服");
		title.setTextSize(18);
		statusText = new TextView(this);
		messagesText = new TextView(this);
		ScrollView messages = new ScrollView(this);
		messages.addView(messagesText);
		messageInput = new EditText(this);
		messageInput.setHint("请输入消息");
		sendButton = new Button(this);
		sendButton.setText("发送");
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		root.addView(title);
		root.addView(statusText);
		root.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(messageInput);
		root.addView(sendButton);
		setContentView(root);

		if (EMChat.getInstance().isLoggedIn()) {
			onLoggedIn();
		} else {
			login();
		}
	}

	private void login() {
		statusText.setText("正在连接客服...");
		SharedPreferences prefs = getSharedPreferences("kefu", MODE_PRIVATE);
		String visitor = prefs.getString("visitor", "");
		if (visitor.isEmpty()) {
			visitor = "visitor_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			prefs.edit().putString("visitor", visitor).commit();
		}
		EMChatManager.getInstance().login(visitor, visitor, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onLoggedIn();
					}
				});
			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusText.setText("连接客服失败：" + message);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private void onLoggedIn() {
		statusText.setText("已连接客服");
		sendButton.setEnabled(true);
		StringBuilder shown = new StringBuilder();
		for (EMMessage message : EMChatManager.getInstance().getConversation(SERVICE_ACCOUNT).getAllMessages()) {
			shown.append("我：").append(((TextMessageBody) message.getBody()).getMessage()).append('\n');
		}
		messagesText.setText(shown);
	}

	private void send() {
		final String text = messageInput.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(SERVICE_ACCOUNT);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						messagesText.append("我：" + text + "\n");
						messageInput.setText("");
					}
				});
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusText.setText("发送失败：" + error);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}

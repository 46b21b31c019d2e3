/*
 * Collects chat messages in a list and shows them in a ChatPage. The first message added hands the
 * list to the view; each later one asks the view to refresh and scroll. initView must run before
 * addMessage, because addMessage uses messageView.
 */
package app.presenter;

import android.app.Activity;
import android.widget.Toast;

import app.api.ResultListener;
import app.gamble.ChatPage;
import com.ralnoria.lrjc.client.type.MessageData;
import com.ralnoria.game.client.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BasePage implements ResultListener {

	private ChatPage messageView;
	private List<MessageData> messages = new ArrayList<MessageData>();

	public MessageListFragment(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		messageView = new ChatPage(activity);
	}

	@Override
	public void loadData() {
	}

	public void addMessage(MessageData message) {
		messages.add(message);
		// The view receives the list only once. Later calls pass the new size, e.g. 3 after the
		// third message.
		if (messages.size() == 1) {
			messageView.setMessages(messages);
		} else {
			messageView.refreshAndScrollTo(messages.size());
		}
	}

	public ChatPage getMessageView() {
		return messageView;
	}

	@Override
	public void onResult(int requestCode, Object result, Exception error) {
	}

	@Override
	public void onError(int requestCode, int respCode, Throwable error) {
		// Every request failure is shown as a long toast with the error's message.
		ToastUtils.showDurationToast(activity, error.getMessage(),
				Toast.LENGTH_LONG);
	}
}

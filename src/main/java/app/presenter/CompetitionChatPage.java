/*
 * Holds the chat message list view for a match and lets callers append messages to it. Network
 * results are ignored, and errors are shown as a long toast.
 */
package app.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.ralnoria.lrjc.client.type.MessageData;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.game.client.util.ToastUtils;
import app.api.ResultListener;
import app.gamble.LivePage;

import java.util.List;

public class CompetitionChatPage extends BasePage implements ResultListener
{


	private TResResultMatchDetailData matchDetail;
	//聊天内容列表
	private LivePage messageList;

	private List<MessageData> messages;

	/**
	 * BasePage calls initView from its constructor, before the detail is stored, so initView must
	 * not use matchDetail.
	 */
	public CompetitionChatPage(Activity a, TResResultMatchDetailData matchDetail) {
		super(a);
		this.matchDetail = matchDetail;

	}

	@Override
	public void initView()
	{

		// Created in initView, so it already exists by the time the constructor stores the match
		// detail.
		messageList = new LivePage(activity);

	}

	@Override
	public void loadData()
	{
		
	}

	@Override
	public void onResult(int requestCode, Object response, Exception reason) {

	}

	@Override
	public void onError(int requestCode, int httpCode, Throwable error) {

		ToastUtils.showDurationToast(activity, error.getMessage(), Toast.LENGTH_LONG);
	}


	/**
	 * 增加消息类
	 */
	public void addMessage(MessageData message)
	{
		// Appends to the list owned by the LivePage, then scrolls using the new size, so with 4
		// messages before the call it passes 5.
		messages = messageList.getMessages();
		messages.add(message);
		messageList.scrollToMessage(messages.size());
	}

	public LivePage getMessageList()
	{
		return messageList;

	}

}

/*
 * Drives the match live screen: the constructor requests the match detail, and onResult chains the
 * fighting-list request, the chat group join and the chat history request, one after another. The
 * results feed MatchDetailPage, which gets three fragments and the match status. The history and
 * each sent message reach other components as broadcast intents. Two flags record whether the
 * fighting list and the history have answered, and together they decide when the loading view is
 * dismissed. Outgoing messages go through EMChatManager to the joined group, with this page as the
 * send callback.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnoria.lrjc.client.fragment.CompetitionGambleFragment;
import com.ralnoria.lrjc.client.fragment.CompetitionLiveChatFragment;
import com.ralnoria.lrjc.client.fragment.CompetitionSituationFragment;
import com.ralnoria.lrjc.client.type.MessageData;
import com.ralnoria.lrjc.client.type.TResResultLiveHisList;
import com.ralnoria.lrjc.client.type.TResResultLiveHisListData;
import com.ralnoria.lrjc.client.type.TResResultMatchDetail;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.lrjc.client.type.TResResultMatchFightingListData;
import com.ralnoria.lrjc.client.type.TResResultMatchFlightingList;
import com.ralnoria.game.client.util.LogUtil;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.MatchDetailPage;
import app.payment.ChatGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事直播
 */
public class CompetitionLivePage extends BasePage implements ResultListener,ChatGroup.ChatGroupListener,EMCallBack
{


	private MatchDetailPage pageView;

	private ChatGroup groupChat;
	private String matchId;
	private TResResultMatchDetailData matchDetail;
	private List<TResResultMatchFightingListData> fightingList;

	private JsonResponseHandler matchDetailRequest,fightingListRequest;

	/**
	 * Stays empty until onLoaded stores the joined group id; sending and leaving both do nothing
	 * while it is empty.
	 */
	private String chatId = "";

	/**
	 * Each flag is set when its request answers, whether it succeeds or fails; onFailed clears
	 * both again.
	 */
	private boolean
			listLoaded = false,
			historyLoaded = false;

	private com.easemob.chat.EMConversation conversation;

	public CompetitionLivePage(Activity a, String matchId, MatchDetailPage.LiveChecker listener) {
		super(a);
		this.matchId = matchId;
		pageView = new MatchDetailPage(a,listener);
		matchDetailRequest = new JsonResponseHandler("",activity,requestCode100018,this);
		api.getMatchDetail(matchId,matchDetailRequest);
	}

	@Override
	public void initView()
	{

	}

	@Override
	public void loadData()
	{
		
	}

	public MatchDetailPage getPageView()
	{
		return pageView;
	}

	/**
	 * Fragment order is gamble, live chat, situation. matchDetail and fightingList must be
	 * non-null, which the caller below checks first.
	 */
	private void setupTabs()
	{
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new CompetitionGambleFragment(matchDetail));
		list.add(new CompetitionLiveChatFragment(matchDetail));
		list.add(new CompetitionSituationFragment(fightingList));
		pageView.setFragments(list);
		pageView.showMatchStatus(matchDetail);
		pageView.showMatchDetail(matchDetail);
	}
	
	/**
	 * Request flow: 100018 triggers 100017, whose success joins chat group "dj_match_" plus the
	 * match id; onLoaded then requests 100020. Tabs are built once the fighting list has
	 * answered but history has not, and loading is dismissed only when both flags are set.
	 */
	@Override
	public void onResult(int requestCode, Object response, Exception reason) {
		if (response != null) {
			switch (requestCode) {
			case requestCode100018:// 获取比赛详情
				matchDetail = ((TResResultMatchDetail) response).getData();
				fightingListRequest = new JsonResponseHandler("",activity,requestCode100017,this);
				api.getMatchFighting(matchDetail.getMatch_name(),fightingListRequest);
				break;
			case requestCode100020:
				historyLoaded = true;
				List<TResResultLiveHisListData> listData = ((TResResultLiveHisList)response).getData();
				List<MessageData> messageList = new ArrayList<MessageData>();
				for (int i = 0; i<listData.size();i++){
					MessageData data = new MessageData();
					String time = "";
					// Create_time is expected as "date time"; only the time part is kept and cut to
					// five characters, e.g. "2015-01-01 12:34:56" becomes "12:34". Without a space
					// the time stays empty.
					if (!TextUtils.isEmpty(listData.get(i).getCreate_time()) && listData.get(i).getCreate_time().contains(" ")){
						time = (listData.get(i).getCreate_time().split(" "))[1];
						if (time.length() > 5) {
							time = time.substring(0, 5);
						}
					}
					data.setTime(time);
					data.setMessage(listData.get(i).getContent());
					data.setIsMine(false);
					data.setChatType("match_admin");
					data.setUserImg(listData.get(i).getUser_img());
					messageList.add(data);
				}
				// MessageData must be Serializable, since the same type goes through
				// putSerializable in sendChatMessage, and the list is an ArrayList, so the cast
				// holds.
				Intent dataMsg = new Intent();
				dataMsg.setAction("com.ralnoria.lrjc.client.competition.detail.sendlivedata");
				dataMsg.putExtra("liveDatalist", (Serializable)messageList);
				activity.sendBroadcast(dataMsg);
				break;
				case requestCode100017:
					// If parsing or the join throws, only the trace is printed and listLoaded is
					// already true, so the check below runs with whatever fightingList holds.
					try {
						listLoaded = true;
						fightingList = ((TResResultMatchFlightingList)response).getData();
						//聊天室连接功能,连接好后,请求直播间信息,
						groupChat = new ChatGroup(activity, this);
						groupChat.joinGroup("","dj_match_"+matchDetail.getId());
					}catch (Exception e){
						e.printStackTrace();
					}
					break;
			}
		} else {
			// A failed fighting list marks both flags, so the tab check below is skipped and only
			// the loading view is dismissed; a failed 100018 leaves both flags false.
			if(requestCode == requestCode100017)
			{
				listLoaded = true;
				// No chat group is joined, so no history follows either.
				historyLoaded = true;
				ToastUtils.showDurationToast(activity, reason.getMessage(), Toast.LENGTH_LONG);
			}
			else if(requestCode == requestCode100020)
			{
				historyLoaded = true;
			}else {
				ToastUtils.showDurationToast(activity, reason.getMessage(), Toast.LENGTH_LONG);
				// 100018: no match detail, so nothing else will load.
				pageView.dismissLoading();
			}
		}
		// Runs after every callback. An empty fighting list or missing detail gives the retry
		// toast instead of tabs. A later 100020 sets historyLoaded before reaching this point, so
		// tabs are built at most once per chain.
		if(listLoaded && !historyLoaded)
		{
			if(fightingList != null && !fightingList.isEmpty() && matchDetail != null)
			{
				setupTabs();
			}
			else
			{
				ToastUtils.showDurationToast(activity, "数据异常,请重试", Toast.LENGTH_LONG);
			}
		}

		if(listLoaded &&  historyLoaded)
		{
			pageView.dismissLoading();
		}
	}

	/**
	 * Transport errors: any code other than 100017, including 100018, counts as the history
	 * answer, and loading is dismissed whatever the code.
	 */
	@Override
	public void onError(int requestCode, int httpCode, Throwable error) {
		if(requestCode == requestCode100017)
		{
			listLoaded = true;
		}
		else
		{
			historyLoaded = true;
		}
		pageView.dismissLoading();
		ToastUtils.showDurationToast(activity, error.getMessage(), Toast.LENGTH_LONG);
	}

	/**
	 * Called by ChatGroup once the join succeeds. It stores the group id and requests history for
	 * the current user and that group, passing "100", answered as 100020.
	 */
	@Override
	public void onLoaded(String account, String groupId) {
		LogUtil.log("Nora","HuanXin_Login_Success");
		chatId = groupId;
		JsonResponseHandler historyRequest = new JsonResponseHandler("",activity,requestCode100020,this);
		api.getChatHistory(getUserId(),chatId,"100",historyRequest);
	}

	/**
	 * A join failure ends the chain, so loading is dismissed here and both flags return to false.
	 */
	@Override
	public void onFailed(String error) {
		LogUtil.log("Nora","HuanXin_Login_Fail");
		ToastUtils.showDurationToast(activity, "连接直播间失败", Toast.LENGTH_LONG);
		historyLoaded = false;
		listLoaded = false;
		pageView.dismissLoading();
	}

	public String getChatId() {
		return chatId;
	}

	/**
	 * Needs non-empty input, a joined group and a stored login, since getLogin() is dereferenced.
	 * The message carries chatType "match_user" plus the sender's name and image as attributes. It
	 * is added to the local conversation with the unread count reset, then sent with this page as
	 * the EMCallBack. A local copy marked as mine is then broadcast, so the chat view can show it
	 * without waiting for the send to finish.
	 */
	public void sendChatMessage()
	{
		if(!TextUtils.isEmpty(pageView.getInputText()))
		{
			if(!TextUtils.isEmpty(getChatId())) {
				EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);

				msg.setChatType(EMMessage.ChatType.GroupChat);
				TextMessageBody txtBody = new TextMessageBody(pageView.getInputText());
				msg.addBody(txtBody);
				msg.setAttribute("chatType", "match_user");
				msg.setAttribute("userName", getLogin().getData().getName());
				msg.setAttribute("userImg", getLogin().getData().getImg_url());
				msg.setReceipt(getChatId());
				conversation = com.easemob.chat.EMChatManager.getInstance().getConversation(getChatId());
				conversation.resetUnreadMsgCount();
				conversation.addMessage(msg);
				EMChatManager.getInstance().sendMessage(msg, this);
				MessageData data = new MessageData();
				data.setIsMine(true);
				data.setMessage(pageView.getInputText());
				data.setUserImg(getLogin().getData().getImg_url());
				data.setChatType("match_admin");
				data.setUserName(getLogin().getData().getName());
				Intent intent = new Intent();
				intent.setAction("com.ralnoria.lrjc.client.competition.detail.sendchatdata");
				Bundle bundle = new Bundle();
				bundle.putSerializable("messageData", data);
				intent.putExtras(bundle);
				activity.sendBroadcast(intent);//发送广播消息
			}
		}
	}

	@Override
	public void onSuccess()
	{
		LogUtil.log("Nora", "LoginSuccess");
		
	}

	/**
	 * EMCallBack failure, separate from the three-argument ResultListener onError; it shows a
	 * toast and dismisses loading.
	 */
	@Override
	public void onError(int code, String error)
	{
		LogUtil.log("Nora", "Error : "+error);
		ToastUtils.showDurationToast(activity, "连接直播间异常", Toast.LENGTH_LONG);
		pageView.dismissLoading();
	}

	@Override
	public void onProgress(int progress, String status)
	{
		LogUtil.log("Nora", "Progress ==== i : "+progress+" ==== s : "+status);
		
	}

	/**
	 * Leaves only if a group was joined and its id stored.
	 */
	public void quitGroup()
	{
		if(groupChat != null && StringUtil.areAllNotEmpty(chatId))
		{
			groupChat.leaveGroup(chatId);
		}
	}
}

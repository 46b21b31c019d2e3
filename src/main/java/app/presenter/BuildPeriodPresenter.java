/*
 * Runs one betting round's screen: a countdown to the round's end, a stake input with a computed
 * odds figure, the user's balance, and a group chat feed tied to the round. showPeriodDetail is
 * the entry point. It stores the round data, starts or skips the once-a-second countdown driven by
 * timerHandler and tickRunnable, joins the round's chat group, resets the stake and restores the
 * messages saved for that round. Incoming chat broadcasts go through onReceiveMessage, which
 * accepts only messages for the group id that enterChatGroup's callback stored in preferences.
 * Server replies for the balance, bet and latest-round requests all arrive in onResult, told apart
 * by request code.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnoria.lrjc.client.activitys.BuildDetailActivity;
import com.ralnoria.lrjc.client.error.NoDataException;
import com.ralnoria.lrjc.client.error.NoMoneyException;
import com.ralnoria.lrjc.client.type.MessageData;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetail;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetailData;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;
import com.ralnoria.lrjc.client.adapter.MessageRecyclerAdapter;
import com.ralnoria.game.client.util.DateUtils;
import com.ralnoria.game.client.util.LogUtil;
import com.ralnoria.game.client.util.MoneyFormat;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.dialog.CommonDialog;
import app.gamble.ChatView;
import app.payment.ChatGroup;
import listener.PeriodListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 筑基
 */
public class BuildPeriodPresenter extends BasePage implements ResultListener, ChatView.ChatViewListener {
    private ChatView chatView;
    private MessageRecyclerAdapter messageAdapter;
    private List<MessageData> messages;
    private TResResultPeriodDetailData periodData;
    /**
     * Seconds left in the round; tickCountdown lowers it by one each tick and updateCountdown
     * displays it.
     */
    private int countdownSeconds = 0;
    /**
     * True once the round has ended; it is passed to the view along with the odds and the period
     * so the view can show the closed state.
     */
    private boolean finished = false;

    /**
     * Group id delivered by ChatGroup's onLoaded; onReceiveMessage overwrites it from preferences
     * before matching.
     */
    private String chatGroupId;

    /**
     * Told when the round ends so it can hide the footer; it may be null.
     */
    private PeriodListener periodCallback;
    private ChatGroup chatGroup;
    /**
     * Listener for the insufficient-balance dialog that onResult shows.
     */
    private CommonDialog.CommonDialogListener payCallback;


    public BuildPeriodPresenter(Activity activity, PeriodListener callback, CommonDialog.CommonDialogListener payCallback) {
        super(activity);
        periodCallback = callback;
        this.payCallback = payCallback;
    }

    public ChatView getChatView() {
        return chatView;
    }

    @Override
    public void initView() {
        chatView = new ChatView(activity);
        chatView.setListener(this);
        messages = new ArrayList<MessageData>();
        messageAdapter = new MessageRecyclerAdapter(activity);
        messageAdapter.setItems(messages);
        chatView.setAdapter(messageAdapter);
    }

    @Override
    public void loadData() {

    }

    /**
     * Requests the user's balance through getUserMessage; nothing is sent when no user id is
     * stored.
     */
    public void loadChatGroup() {
        String userId = getUserId();
        if (StringUtil.areAllNotEmpty(userId)) {
            JsonResponseHandler handler = new JsonResponseHandler(activity, requestCode100010, this);
            api.getUserMessage(userId, handler);
        }

    }

    public void showUserMessage() {
        // Reads the balance response that onResult cached under "user_message"; a dash is shown
        // until one arrives.
        SaveData saveData = getSaveData("user_message");
        if (saveData != null) {
            TResResultUserMessage userMessage = (TResResultUserMessage) saveData.getObj();
            chatView.setUserMessage("" + userMessage.getData().getBalance());
        } else {
            chatView.setUserMessage("——");
        }
    }


    public void showPeriodDetail(TResResultPeriodDetailData data) {
        periodData = data;
        // State "0" marks a closed round: it shows 00:00 without starting the timer or joining the
        // chat.
        if ("0".equals(data.getState())) {
            //已经结束
            chatView.setCountdown("00:00", 60);
            finished = true;
            notifyPeriodEnded();
        } else {
            // The sign of the value from DateUtils.secondsUntil is flipped, and a result that is
            // not positive is treated as already ended.
            countdownSeconds = -(int) DateUtils.secondsUntil(data.getEnd_time());
            if (countdownSeconds <= 0) {
                chatView.setCountdown("00:00", 60);
                finished = true;
                notifyPeriodEnded();
            } else {
                finished = false;
                // Pending ticks are removed first so that only one tick chain runs when a new
                // round is shown.
                stopCountdown();
                // Starts the chain; the runnable runs later on the looper, so updateCountdown
                // shows the full value before the first decrement.
                timerHandler.post(tickRunnable);
                updateCountdown(countdownSeconds);
                enterChatGroup(true);

            }

        }
        //周期
        String period = data.getPeriod();
        // Only the last three characters of the period are shown, so "A0123" becomes "123"; a
        // period shorter than three characters throws here.
        period = period.substring(period.length() - 3, period.length());
        chatView.setPeriod(period, finished);
        // Seeds the pool total that calcOdds later reads back from the view.
        chatView.addTotal("" + data.getIamoney());

        resetBetInput();

        // Restores the chat saved for this period; it appends to the current list.
        loadMessages();
    }

    private void updateCountdown(int seconds) {
        // The second value passed to the view counts up within the current minute: 125 seconds
        // left gives 125 % 60 = 5, so 55. The expired states pass 60.
        int cent = 60 - seconds % 60;
        chatView.setCountdown(DateUtils.formatSeconds(seconds), cent);
    }

    /**
     * Stake the input returns to after a round change, a bet or expiry; it is a multiple of 10, as
     * submitBet requires.
     */
    private static final int DEFAULT_AMOUNT = 10;

    private void resetBetInput() {
        setBetInput(DEFAULT_AMOUNT);
    }

    private void setBetInput(int amount) {
        chatView.setInputAmount("" + amount);
        // The odds depend on the amount just written, so they are recomputed after each input
        // change.
        chatView.setOdds(calcOdds(), finished);
    }

    /**
     * Reads the stake and the pool total back from the view; text that is not an integer counts as
     * 0, and either value being 0 yields "0.00".
     */
    private String calcOdds() {
        String sAmount = chatView.getStakeAmount();
        String sTotal = chatView.getTotalAmount();
        //投入的金币
        int amount = 0;
        //总投入
        int total = 0;
        try {
            amount = Integer.valueOf(sAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            total = Integer.valueOf(sTotal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String result = null;
        if (total == 0 || amount == 0) {
            result = "0.00";
        } else {
            // The stake as a percentage of the pool once the stake is added. A stake of 10 into a
            // total of 90 gives 10 / (100 × 0.01) = 10.0, and 10 into 9990 gives 0.1. Results
            // below 0.01 are raised to 0.01 before formatting.
            double dResult = (double) amount / ((double) (amount + total) * 0.01);
            dResult = dResult < 0.01 ? 0.01 : dResult;
            result = MoneyFormat.format(dResult);
        }
        return result;
    }


    public void stopCountdown() {
        if (timerHandler != null) {
            // A null token removes both the pending tickRunnable and any queued tick messages.
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * @return 是否继续下一次tick
     */
    private boolean tickCountdown() {
        boolean needNextTick = false;
        // Each tick takes one second off and redraws the countdown. At zero the round is closed
        // instead: the timer stops, the stake is reset, the callback is told and the view is
        // reset, and returning false ends the chain.
        if (countdownSeconds > 0) {
            //还没过期
            countdownSeconds--;
            updateCountdown(countdownSeconds);
            needNextTick = true;
        } else {
            //已经过期
            stopCountdown();
            chatView.setCountdown("00:00", 60);
            finished = true;

            resetBetInput();

            notifyPeriodEnded();

            chatView.reset();
        }
        return needNextTick;
    }

    private void notifyPeriodEnded() {
        if (periodCallback != null) {
            periodCallback.hideFooter();
        }
    }

    /**
     * Created on the thread that constructs the presenter, so ticks run on that thread's looper.
     * Message 1 is the only one handled, and it schedules the next tick 1000 ms later while
     * tickCountdown returns true.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (tickCountdown()) {
                        timerHandler.postDelayed(tickRunnable, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Each run sends a fresh message so the chain continues through handleMessage; stopCountdown
     * removes it.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            timerHandler.sendMessage(msg);
        }
    };

    public boolean isFinished() {
        return finished;
    }

    /**
     * An empty period id asks for the latest round. At night a dialog is shown instead, and its
     * confirm button closes the activity.
     */
    public void openLatestPeriod() {
        String periodId = "";

        if (!isNightTime()) {
            JsonResponseHandler handler = new JsonResponseHandler("正在获取最新一期数据...", activity, requestCode100007, this);
            api.getPeriodDetail(periodId, handler);
        } else {
            CommonDialog commonDialog = new CommonDialog(activity, new CommonDialog.CommonDialogListener() {
                @Override
                public void sure() {
                    activity.finish();
                }

                @Override
                public void cancle() {

                }
            });
            commonDialog.setContent("").setTitle("").showSingleSure("");
        }
    }

    public void submitBet() {
        // Nothing happens until round data has been loaded.
        if (periodData != null) {
            String sAmount = chatView.getStakeAmount();
            if (StringUtil.areAllNotEmpty(sAmount)) {
                int amount = 0;
                try {
                    amount = Integer.valueOf(sAmount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Text that does not parse becomes 0 and gets the same prompt as an empty field.
                if (amount == 0) {
                    ToastUtils.showToast(activity, "请输入您要投入的金币");
                } else if (amount % 10 != 0) {
                    //必须是10的倍数
                    ToastUtils.showToast(activity, "投入的金币数必须是10的倍数");

                    // The input is rounded down to a multiple of 10, with a minimum of 10: 25
                    // becomes 20 and 5 becomes 10. The user must then submit again.
                    int filledAmount = (amount / 10) * 10;
                    if (filledAmount < 10) {
                        filledAmount = 10;
                    }
                    chatView.setInputAmount("" + filledAmount);
                } else {
                    //其他情况
                    String userId = getUserId();
                    if (StringUtil.areAllNotEmpty(userId)) {
                        JsonResponseHandler handler = new JsonResponseHandler("", activity, requestCode100009, this);
                        // The raw input string is sent, along with the prize, period, prize id and
                        // id from periodData.
                        api.buyPeriod(userId, sAmount, periodData.getPrize(), periodData.getPeriod(), periodData.getPrizeid(), periodData.getId(), handler);
                    }
                }
            } else {
                ToastUtils.showToast(activity, "请输入您要投入的金币");
            }
        }
    }

    @Override
    public void onResult(int requestCode, Object result, Exception exception) {
        if (result != null) {
            if (requestCode == requestCode100010) {
                // Caches the balance response for showUserMessage, which then displays it.
                saveData(result, "user_message");
                showUserMessage();
            } else if (requestCode == requestCode100009) {
                // After a successful bet the balance is requested again and the stake returns to
                // the default.
                ToastUtils.showToast(activity, "");
                //更新用户信息
                loadChatGroup();

                //重新输入
                resetBetInput();

            } else if (requestCode == requestCode100007) {
                //获取某一期数据
                TResResultPeriodDetailData buildData = ((TResResultPeriodDetail) result).getData();
                // The latest round's data is handed to BuildDetailActivity, and this screen
                // closes.
                Intent buildIntent = new Intent(activity, BuildDetailActivity.class);
                buildIntent.putExtra("buildData", buildData);
                activity.startActivity(buildIntent);
                activity.finish();
            }
        } else {
            // An insufficient-balance reply opens a dialog wired to payCallback. A no-data reply
            // gets a dialog only for the latest-round request, and other errors show a toast.
            if (exception instanceof NoMoneyException) {
                //金币不足
                CommonDialog commonDialog = new CommonDialog(activity, payCallback);
                commonDialog.showSingleSure("")
                        .setContent("")
                        .setContentSize(14.0F);
            } else if (exception instanceof NoDataException) {
                if (requestCode == requestCode100007) {
                    CommonDialog commonDialog = new CommonDialog(activity, null);
                    commonDialog.showSingleSure("")
                            .setTitle("")
                            .setContent("");
                }
            } else {
                ToastUtils.showExceptionToast(activity, exception, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onError(int requestCode, int responseCode, Throwable e) {

    }

    @Override
    public void refreshOdds() {
        chatView.setOdds(calcOdds(), finished);
    }

    /**
     * Hours 8 through 22 count as day, and 23:00 to 07:59 count as night; for example, hour 23
     * returns true. SimpleDateFormat uses the default time zone.
     */
    private boolean isNightTime() {
        long time = DateUtils.currentTimeMillis();
        try {
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
            String strHour = simpleDateFormat.format(date);
            int hour = Integer.valueOf(strHour);
            if (hour >= 8 && hour <= 22) {
                return false;
            } else {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 退出环信群聊
     */
    public void exitChatGroup() {
        // Leaves the group only when onLoaded has supplied a group id.
        if (chatGroup != null && StringUtil.areAllNotEmpty(chatGroupId)) {
            chatGroup.leaveGroup(chatGroupId);
        }
    }

    /**
     * 进入环信群聊
     */
    public void enterChatGroup(boolean isEnter) {
        if (periodData != null) {
            if (chatGroup == null) {
                // Created once and reused. onLoaded stores the joined group's id both in the field
                // and in preferences, which is where onReceiveMessage reads it.
                chatGroup = new ChatGroup(activity, new ChatGroup.ChatGroupListener() {

                    @Override
                    public void onLoaded(String groupName, String chatGroupId) {
                        BuildPeriodPresenter.this.chatGroupId = chatGroupId;
                        //保存环信群聊的id
                        prefs.edit().putString("chat_groupid", BuildPeriodPresenter.this.chatGroupId).commit();
                        LogUtil.log("success ", BuildPeriodPresenter.this.chatGroupId);
                    }

                    @Override
                    public void onFailed(String error) {
                    }

                });
            }

            String description = isEnter ? "" : "";
            // No earlier period's group id is kept while this period's group is joined, or when joining fails.
            prefs.edit().putString("chat_groupid", "").commit();
            // The group name comes from the round id, so each round has its own group.
            chatGroup.joinGroup(description, "dj_period_" + periodData.getId());
        }
    }

    public void onReceiveMessage(Context context, Intent intent) {
        String fromUserName = intent.getStringExtra("from");
        String messageId = intent.getStringExtra("msgid");
        LogUtil.log("receiverMsg username", fromUserName);
        LogUtil.log("receiverMsg msgid", messageId);
        // 注意：这里可能为null
        EMMessage msg = EMChatManager.getInstance().getMessage(messageId);
        if (msg != null) {
            String toChatUsername = fromUserName;
            // For group messages the conversation is the recipient group, not the sender.
            if (msg.getChatType() == EMMessage.ChatType.GroupChat) {
                toChatUsername = msg.getTo();
            }

            // Read again from preferences so that only messages for the currently joined group
            // pass; enterChatGroup clears this value while joining.
            chatGroupId = prefs.getString("chat_groupid", "");

            LogUtil.log("receiverMsg username GroupChat", toChatUsername);
            LogUtil.log("receiverMsg toChatUsername ", chatGroupId);
            // 只处理发给当前会话的消息
            if (toChatUsername.equals(chatGroupId)) {
                MessageData messageData = new MessageData();
                String fromMessage = msg.getBody().toString();
                // Drops the first five characters and the last character of the body's string form
                // to get the text; a body shorter than six characters throws here.
                String text = fromMessage.substring(5, fromMessage.length() - 1);
                messageData.setMessage(text);
                LogUtil.log("", "text==>" + text);

                try {
                    String chatType = msg.getStringAttribute("chatType");
                    messageData.setChatType(chatType);
                    LogUtil.log("", "chatType==>" + chatType);
                    String userName = msg.getStringAttribute("userName");
                    messageData.setUserName(userName);
                    LogUtil.log("", "userName==>" + userName);
                    String userImg = msg.getStringAttribute("userImg");
                    messageData.setUserImg(userImg);
                    LogUtil.log("", "userImg==>" + userImg);
                    // Purchase messages update the pool total and odds and go to the top of this
                    // list. Chat messages are rebroadcast for another receiver, and other types
                    // are dropped.
                    if (TextUtils.equals("period_buy", chatType)) {
                        int totalMoney = msg.getIntAttribute("totalMoney");
                        messageData.setTotalMoney("" + totalMoney);
                        LogUtil.log("", "totalMoney==>" + totalMoney);

                        chatView.addTotal("" + totalMoney);
                        chatView.setOdds(calcOdds(), finished);
                        messages.add(0, messageData);
                        messageAdapter.notifyDataSetChanged();
                        chatView.scrollTo(0);
                    } else if (TextUtils.equals("period_chat", chatType)) {
                        messageData.setIsMine(false);
                        Intent intentChat = new Intent("com.ralnoria.lrjc.client.building.detail.receivechatdata");
                        intentChat.putExtra("building_chat_data", messageData);
                        activity.sendBroadcast(intentChat);
                    }

                } catch (EaseMobException e) {
                    // A missing attribute stops processing for this message, so it is neither
                    // listed nor broadcast.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Chat is saved per period under this prefix followed by the period string.
     */
    private static final String KEY_BUILD_MESSAGE = "build_period_";

    /**
     * Pairs with loadMessages, which uses the same key.
     */
    public void saveMessages() {
        if (periodData != null) {
            saveData(messages, KEY_BUILD_MESSAGE + periodData.getPeriod());
        }
    }

    public void loadMessages() {
        if (periodData != null) {
            SaveData saveData = getSaveData(KEY_BUILD_MESSAGE + periodData.getPeriod());
            if (saveData != null) {
                // The saved list is appended after any existing entries.
                messages.addAll((List<MessageData>) saveData.getObj());
                messageAdapter.notifyDataSetChanged();
                chatView.scrollTo(0);
            }
        }
    }

}

/*
 * Joins a chat group through the server and then signs the user into the chat SDK for it.
 * joinGroup logs the chat session out, picks a user id and sends the join request. onResult saves
 * the id the server returns; when that id differs from a non-empty previous one, it logs out again
 * before calling enterChat. enterChat logs in if needed, loads groups and conversations, and
 * reports through ChatGroupListener's onLoaded or onFailed. getEasemobId and saveEasemobId share
 * the stored chat id, kept under "easemob_id" in the AppHelper store.
 */
package app.payment;

import android.app.Activity;
import android.widget.Toast;

import app.api.JsonResponseHandler;

import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultJoinToGroup;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

public class ChatGroup extends BaseActivityTask {
    /**
     * May be null; every call to it in this class is guarded.
     */
    private ChatGroupListener callback;

    public ChatGroup(Activity activity, ChatGroupListener callback) {
        super(activity);
        this.callback = callback;
    }

    /**
     * Left empty: the work of this task begins in joinGroup, not startTask.
     */
    @Override
    public void startTask() {
    }

    public void joinGroup(String loadingMessage, String groupName) {
        LRJCApplication.getInstance().logout(null);

        JsonResponseHandler jsonResponseHandler = new JsonResponseHandler(loadingMessage, activity, requestCode100019, this);
        SaveData sd = loadData("login");
        String userId;
        // A cached login record supplies the user id. If that id differs from the stored chat id,
        // a delete request for the stored chat user is sent before the join, and the join still
        // uses the login id. Without a login record the stored chat id is sent, which is an empty
        // string when none was saved.
        if (sd != null) {
            TResResultLogin login = (TResResultLogin) sd.getObj();
            userId = login.getData().getHuanxin_userid();
            if (!userId.equals(getEasemobId())) {
                deleteStoredChatUser();
            }
        } else {
            userId = getEasemobId();
        }
        serverApi.joinGroup(userId, groupName, jsonResponseHandler);
    }

    /**
     * Skipped when no chat id is stored. The reply comes back under requestCode100037; onResult
     * acts on it only when it carries a null object, by showing the exception toast.
     */
    public void deleteStoredChatUser() {
        String userid = getEasemobId();
        if (StringUtil.areAllNotEmpty(userid)) {
            serverApi.deleteHuanxinUser(userid, new JsonResponseHandler(activity, requestCode100037, this));
        }
    }

    @Override
    public void onResult(int requestCode, Object object, Exception e) {
        // A null object means the request failed, and the exception is toasted for any request
        // code. Of the successful replies, only requestCode100019 is processed.
        if (object != null) {

            if (requestCode == requestCode100019) {
                TResResultJoinToGroup result = (TResResultJoinToGroup) object;

                // The old id must be read before saveEasemobId overwrites it, or the comparison
                // below would always find them equal. Example: stored "a" and server "b" takes the
                // logout-then-login path; stored empty or equal to the new id goes straight to
                // enterChat.
                String oldId = getEasemobId();
                String newId = result.getData().getHuanxin_userid();
                saveEasemobId(newId);
                if (StringUtil.areAllNotEmpty(oldId) && !oldId.equals(newId)) {
                    // The account changed: log out first, then log in again
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // enterChat runs only after this logout succeeds, and reads the id
                            // back from the store, which now holds newId.
                            LRJCApplication.getInstance().logout(new EMCallBack() {
                                @Override
                                public void onProgress(int progress, String status) {
                                }

                                @Override
                                public void onSuccess() {
                                    enterChat(getEasemobId(), result.getData().getHuanxin_pass(), result.getData().getGroup_id());
                                }

                                @Override
                                public void onError(int code, String message) {
                                    // The listener hears of the failure on the UI thread, as when loading the groups fails.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) {
                                                callback.onFailed(message);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    enterChat(getEasemobId(), result.getData().getHuanxin_pass(), result.getData().getGroup_id());
                }
            }
        } else {
            ToastUtils.showExceptionToast(activity, e, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Does nothing; this task reacts to outcomes only in onResult.
     */
    @Override
    public void onError(int requestCode, int errorCode, Throwable e) {
    }

    /**
     * Turns off background notifications and sound and vibration, then either reuses a live
     * session or logs in with userId and token. When already logged in, groups and conversations
     * load on a new thread, and onLoaded is called from that thread. After a fresh login they load
     * on the UI thread instead. In both paths a load failure logs out and reports a fixed message
     * through onFailed on the UI thread.
     */
    public void enterChat(final String userId, final String token, final String groupId) {
        EMChatManager.getInstance().getChatOptions().setShowNotificationInBackgroud(false);
        EMChatManager.getInstance().getChatOptions().setNotifyBySoundAndVibrate(false);
        if (EMChat.getInstance().isLoggedIn()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMGroupManager.getInstance().loadAllGroups(); // 全部群聊
                        EMChatManager.getInstance().loadAllConversations();

                        if (callback != null) {
                            callback.onLoaded(userId, groupId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LRJCApplication.getInstance().logout(null); //环信退出
                                if (callback != null) {
                                    callback.onFailed("拉取联系人失败");
                                }
                            }
                        });
                    }
                }
            }).start();
        } else {
            EMChatManager.getInstance().login(userId, token, new EMCallBack() {

                @Override
                public void onSuccess() {
                    // Records the id and token of this successful login in the application object
                    // before the loads start.
                    LRJCApplication.getInstance().setHXId(userId);
                    LRJCApplication.getInstance().setPassword(token);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance().loadAllConversations();

                                if (callback != null) {
                                    callback.onLoaded(userId, groupId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LRJCApplication.getInstance().logout(null); //环信退出
                                        if (callback != null) {
                                            callback.onFailed("拉取联系人失败");
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    if (callback != null) {
                        callback.onFailed(message);
                    }
                }
            });
        }

    }

    /**
     * Runs the exit on a new thread and returns at once; an exception is only printed, and no
     * callback reports the outcome.
     */
    public void leaveGroup(final String groupId) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMGroupManager.getInstance().exitFromGroup(groupId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns an empty string rather than null when nothing is stored, so callers can call equals
     * on the result directly.
     */
    public String getEasemobId() {
        SaveData sd = loadData("easemob_id");
        return sd != null ? (String) sd.getObj() : "";
    }

    public void saveEasemobId(String easemob_id) {
        saveData(easemob_id, "easemob_id");
    }

    /**
     * onLoaded may arrive on a worker thread when the session was already logged in, and on the UI
     * thread after a fresh login.
     */
    public interface ChatGroupListener {
        void onLoaded(String userId, String groupId);

        void onFailed(String msg);
    }
}

/*
 * Fills the home user info screen with login state, the cached user message and a short goods
 * list, fetched as page 1 of size 4. refresh shows what is cached and requests goods only while
 * the adapter is empty. Replies use code 100010 for the user message and 100036 for goods. A
 * LoginException clears the cache and runs refresh again so the view shows the new login state.
 * showUserMessage stores the message under "user_message", the same key the charge screen reads,
 * and then calls resumeAfterLogin, so the activity must be a HomeUserinfoActivity.
 */
package app.presenter;

import android.app.Activity;
import android.widget.Toast;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import app.gamble.HomeUserinfoView;
import com.ralnoria.game.client.util.StringUtil;
import com.ralnoria.game.client.util.ToastUtils;
import com.ralnoria.lrjc.client.activitys.HomeUserinfoActivity;
import com.ralnoria.lrjc.client.adapter.GoodsAdapter;
import com.ralnoria.lrjc.client.error.LoginException;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultGoodsList;
import com.ralnoria.lrjc.client.type.TResResultGoodsListData;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;
import com.ralnoria.lrjc.client.type.TResResultUserMessageData;

public class HomeUserinfoPresenter extends BasePage implements ResultListener {

    private HomeUserinfoView userinfoView;
    private GoodsAdapter goodsAdapter;
    /**
     * Holds the most recent user message handler; each call to requestUserMessage replaces it.
     */
    private JsonResponseHandler request;

    public HomeUserinfoPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        userinfoView = new HomeUserinfoView(activity);
        goodsAdapter = new GoodsAdapter(activity);
        userinfoView.setAdapter(goodsAdapter);
    }

    @Override
    public void loadData() {

    }

    public HomeUserinfoView getView() {
        return userinfoView;
    }

    public void refresh() {
        if (isLoginExpired()) {
            userinfoView.setLoginState(false);
        } else {
            userinfoView.setLoginState(true);
            SaveData saveData = getSaveData("user_message");
            if (saveData != null) {
                showUserMessage((TResResultUserMessage) saveData.getObj());
            }
        }
        // Goods are fetched once; later refreshes reuse the adapter's items unless the list came
        // back empty.
        if (goodsAdapter.getCount() == 0) {
            requestGoodsList();
        }
    }

    public void requestUserMessage(boolean needLoading) {
        String message = "";
        // The wait message "请稍候..." is attached only when the caller asks for a loading indicator.
        if (needLoading) {
            message = "请稍候...";
        }
        String userId = getUserId();
        if (StringUtil.areAllNotEmpty(userId)) {
            request = new JsonResponseHandler(message, activity, requestCode100010, this);
            api.getUserMessage(userId, request);
        }
    }

    public void requestGoodsList() {
        JsonResponseHandler goodsRequest = new JsonResponseHandler(activity, requestCode100036, this);
        api.getGoodsList(1, 4, goodsRequest);
    }

    @Override
    public void onResult(int actionId, Object data, Exception ex) {
        if (data != null) {
            if (actionId == requestCode100010) {
                showUserMessage((TResResultUserMessage) data);
            } else if (actionId == requestCode100036) {
                showGoodsList((TResResultGoodsList) data);
            }

        } else {
            if (ex instanceof LoginException) {
                // Clearing the cache removes the stored user message, so the refresh below draws
                // the screen without it.
                cache.clear();
                refresh();
            }
            // Goods failures stay silent; any other failure shows the exception's message as a
            // long toast.
            if (actionId != requestCode100036) {
                ToastUtils.showDurationToast(activity, ex.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onError(int actionId, int httpStatus, Throwable throwable) {

    }

    private void showUserMessage(TResResultUserMessage data) {
        // Every displayed message is cached again, so the charge screen's header and exchange
        // dialog see the latest money and balance.
        saveData(data, "user_message");
        TResResultUserMessageData userData = data.getData();
        int balance = userData.getBalance();
        // Money is shown divided by 100 with integer division, for example 1234 becomes 12.
        int chargeDJ = userData.getMoney() / 100;
        userinfoView.setUserInfo(userData.getName(), "竞猜达人", userData.getImg_url());
        userinfoView.setAccount(balance + "", chargeDJ + "");
        userData.getPass_level();
        if ("2".equals("passLevel") || "3".equals("passLevel")) {
        }
        ((HomeUserinfoActivity) activity).resumeAfterLogin();
    }

    private void showGoodsList(TResResultGoodsList data) {
        // A missing reply body or data block leaves the current goods untouched.
        if (data == null || data.getData() == null) {
            return;
        }
        TResResultGoodsListData tResResultGoodsListData = data.getData();
        goodsAdapter.setItems(tResResultGoodsListData.getGoodsList());
    }

}

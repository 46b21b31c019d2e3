/*
 * Robolectric tests for the bet record screen, run with the ServerRule rule in place for each
 * test. Each test signs a seeded user in, builds GambleRecordActivity, waits through records until
 * the list holds an exact number of data rows, then reads single cells with rowText. One test
 * follows the prize panel into ShopActivity and back and checks that the prize is fetched again.
 * The other checks that a user without a prize sees only the list.
 */
package com.ralnoria.lrjc.client.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.app.LRJCApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ServerRule;

/**
 * J34: bet records and the big prize.
 */
@RunWith(RobolectricTestRunner.class)
public class GambleRecordActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Signs in the seeded WeChat user 10003, who won BuJin period 2's prize, and keeps the login as the app does. */
    private static void loginByWeChat() {
        // The login result is stored under the key "login", so the activity built afterwards finds
        // a signed-in user.
        ServerRule.save("login", ServerRule.call(100012,
                h -> LRJCApplication.getApiClient().loginByWeChat("token", "wx_open_10003", "wx_union_10003", h)));
    }

    private static String rowText(ListView list, int row, int id) {
        // Data rows come after any header views, so with one header, row 1 is adapter position 2.
        int position = row + list.getHeaderViewsCount();
        // Passing a null convertView makes the adapter build a fresh row view each time, so no
        // recycled view can leak text from another row.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static ListView records(GambleRecordActivity activity, int rows) {
        ListView list = (ListView) activity.findViewById(R.id.lv_history);
        // The adapter count also includes headers and footers, so equality holds only once exactly
        // rows data rows have loaded, not when there are more or fewer.
        ServerRule.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + rows + list.getFooterViewsCount());
        return list;
    }

    @Test
    public void showsBetsAndTheBigPrizeAndClaimsItInTheMall() {
        loginByWeChat();
        // setup() runs the lifecycle through resume, and this is what starts the record and prize
        // requests.
        GambleRecordActivity activity = Robolectric.buildActivity(GambleRecordActivity.class).setup().get();
        // the stakes in BuJin periods 3 (running) and 2 (won), newest first
        ListView list = records(activity, 2);
        // Row 0 is the running period 3: it shows the unsettled status, a stake of 100, and a
        // placeholder of dashes in the win column.
        assertEquals("未结算", rowText(list, 0, R.id.tv_status));
        assertEquals("100", rowText(list, 0, R.id.tv_coin_cost));
        assertEquals("----", rowText(list, 0, R.id.tv_coin_get));
        assertEquals("已结算", rowText(list, 1, R.id.tv_status));
        // A settled row whose win was a prize shows the prize name in the win column instead of a
        // coin amount.
        assertEquals("机械键盘", rowText(list, 1, R.id.tv_coin_get));

        View awards = activity.findViewById(R.id.ll_awards);
        // The prize panel only appears after the prize request answers, so the test waits for it.
        ServerRule.waitFor(() -> awards.getVisibility() == View.VISIBLE);
        assertEquals("机械键盘", ((TextView) activity.findViewById(R.id.tv_prize)).getText().toString());

        // The claim button opens ShopActivity for a result with request code 1111, type award, and
        // a param holding the goods id, the record id and type 9999.
        activity.findViewById(R.id.btn_get).performClick();
        ShadowActivity.IntentForResult mall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShopActivity.class.getName(), mall.intent.getComponent().getClassName());
        assertEquals(1111, mall.requestCode);
        assertEquals("award", mall.intent.getStringExtra("type"));
        assertEquals("goods_id=101&id=2&type=9999", mall.intent.getStringExtra("param"));
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, mall.intent).setup().get();
        // For type award, the shop appends param to the make page URL after user_id and device.
        assertEquals("https://shop.example/wo_module/make.html?user_id=10003&device=android_h5&goods_id=101&id=2&type=9999",
                shadowOf((WebView) shop.findViewById(R.id.webview)).getLastLoadedUrl());

        // back from the mall, the prize is asked for again
        shadowOf(activity).receiveResult(mall.intent, 0, null);
        // Receiving the result brings up a loading dialog while the prize is requested again, and
        // the panel stays visible after it closes.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("请稍候...", ((TextView) loading.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
        ServerRule.waitFor(() -> !loading.isShowing());
        assertEquals(View.VISIBLE, awards.getVisibility());
    }

    @Test
    public void aUserWithoutAPrizeSeesOnlyTheRecords() {
        ServerRule.login("13800000001", "123456");
        GambleRecordActivity activity = Robolectric.buildActivity(GambleRecordActivity.class).setup().get();
        ListView list = records(activity, 2);
        // period 1's pot of 300 went to this user
        assertEquals("300", rowText(list, 1, R.id.tv_coin_get));
        ServerRule.waitFor(() -> true);
        // With no prize to claim, the panel stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_awards).getVisibility());
    }
}

/*
 * Tests WealthActivity, which shows 元宝 and gold balances taken from the user message saved after
 * login, lists income and spending records, and exchanges 元宝 for gold through a dialog. open signs
 * in and saves that user's message before building the activity, so the balances exist at
 * creation. The last test clears the stored data to show the path without them. Results are
 * checked through dialog fields, toasts, balance texts and the first or last record row.
 */
package com.ralnoria.lrjc.client.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ServerRule;

/**
 * J28 income and spending records, J29 exchanging 元宝 for gold.
 */
@RunWith(RobolectricTestRunner.class)
public class WealthActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static String text(WealthActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int row, int id) {
        int position = row + list.getHeaderViewsCount();
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static WealthActivity open(String mobile, String pass) {
        // The message is saved for the id that login returns, so the balances belong to the
        // signed-in user.
        String userId = ServerRule.login(mobile, pass).getData().getUserid();
        ServerRule.saveUserMessage(userId);
        return Robolectric.buildActivity(WealthActivity.class).setup().get();
    }

    @Test
    public void showsBalancesAndTheServersRecords() {
        WealthActivity activity = open("13800000001", "123456");
        TResResultUserMessage message = ServerRule.saveUserMessage("10001");
        // Money is divided by 100 with integer division, so this user's stored money shows as
        // "10", as the next test asserts.
        assertEquals(message.getData().getMoney() / 100 + "", text(activity, R.id.tv_wealth_yuanbao));
        assertEquals(message.getData().getBalance() + "", text(activity, R.id.tv_wealth_gold));

        ListView list = (ListView) activity.findViewById(R.id.lv_history);
        ServerRule.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // the seeded stakes in BuJin periods 1 and 2, newest first
        int last = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() - 1;
        assertEquals("捕金投注", rowText(list, last, R.id.tv_used));
        assertEquals("-", rowText(list, last, R.id.tv_type));
        assertEquals("200", rowText(list, last, R.id.tv_money));
    }

    @Test
    public void exchangesOneYuanbaoForAThousandGold() {
        WealthActivity activity = open("13800000001", "123456");
        int gold = Integer.parseInt(text(activity, R.id.tv_wealth_gold));
        assertEquals("10", text(activity, R.id.tv_wealth_yuanbao));

        activity.findViewById(R.id.bt_excharge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) dialog.findViewById(R.id.tv_my_yuanbao)).getText().toString());
        // The dialog starts at 1 元宝, which yields 1000 gold, so the rate is 1000 gold per 元宝.
        assertEquals("1", ((EditText) dialog.findViewById(R.id.et_coin)).getText().toString());
        assertEquals("1000", ((TextView) dialog.findViewById(R.id.tv_income)).getText().toString());
        dialog.findViewById(R.id.bt_confirm).performClick();
        // The dialog closes as soon as confirm is pressed, before the server answers.
        assertFalse(dialog.isShowing());

        ServerRule.waitFor(() -> text(activity, R.id.tv_wealth_yuanbao).equals("9"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(gold + 1000 + "", text(activity, R.id.tv_wealth_gold));
        ListView list = (ListView) activity.findViewById(R.id.lv_history);
        // The list may already hold older records, so the wait also requires row 0 to be the new
        // exchange entry.
        ServerRule.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                && rowText(list, 0, R.id.tv_used).equals("金币兑换"));
        assertEquals("+", rowText(list, 0, R.id.tv_type));
        assertEquals("1000", rowText(list, 0, R.id.tv_money));
    }

    @Test
    public void exchangeKeepsWithinWhatTheUserHolds() {
        WealthActivity activity = open("13800000001", "123456");
        activity.findViewById(R.id.bt_excharge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText coins = (EditText) dialog.findViewById(R.id.et_coin);
        TextView income = (TextView) dialog.findViewById(R.id.tv_income);
        // more than the 10 held is cut to 10; text that is no number becomes 0, which is refused
        coins.setText("80");
        // The entry is clamped to the 10 held, and the income follows at 10 × 1000 = 10000.
        assertEquals("10", coins.getText().toString());
        assertEquals("10000", income.getText().toString());
        coins.setText("");
        assertEquals("0", coins.getText().toString());
        dialog.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入您要兑换的数量", ShadowToast.getTextOfLatestToast());
        // A zero amount is refused with a toast, and the dialog stays open.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_cancle).performClick();
        assertFalse(dialog.isShowing());

        // without the balances the Me tab keeps, no exchange is offered
        AppHelper.getInstance(activity).clear();
        ServerRule.login("13800000001", "123456");
        WealthActivity fresh = Robolectric.buildActivity(WealthActivity.class).setup().get();
        assertEquals("0", text(fresh, R.id.tv_wealth_yuanbao));
        fresh.findViewById(R.id.bt_excharge).performClick();
        // No new dialog appears; the latest one is still the old, closed dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        // back from recharging, the balances are asked for again
        fresh.onActivityResult(1111, 0, new Intent());
        ServerRule.waitFor(() -> text(fresh, R.id.tv_wealth_yuanbao).equals("10"));
    }
}

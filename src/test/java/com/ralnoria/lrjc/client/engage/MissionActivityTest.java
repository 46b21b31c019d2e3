/*
 * Tests the daily sign-in dialog, the mission list and the phone-binding bonus of MissionActivity
 * against the HTTP server that ServerRule runs. Each test logs in, builds the activity with
 * open(), taps buttons and checks both the screen and the coin balance read back from the server
 * through the app's own ApiClient. Private helpers reach into the server object by reflection to
 * rewrite its first user record or its mission seed before the activity reads them, so a test can
 * set up an earlier sign-in or an unbound phone. The balance checks assume a start of 5000 coins,
 * as 5000 + 100 = 5100 after the first sign-in shows.
 */
package com.ralnoria.lrjc.client.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.MissionActivity;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import app.ServerRule;
import app.dialog.SignDialog;

/** J35 daily sign-in and J36 tasks, from MissionActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MissionActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Replaced by each call of open(); every helper reads whichever activity was built last, and
     * earlier ones are left running.
     */
    private MissionActivity activity;

    private Button button(int id) {
        return (Button) activity.findViewById(id);
    }

    private void open() {
        // setup() runs create, start and resume, but the mission list's adapter is set only once
        // the server has answered, so the wait keeps helpers from finding an empty list.
        activity = Robolectric.buildActivity(MissionActivity.class).setup().get();
        ServerRule.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter() != null);
    }

    /** Presses 签到 and returns the sign dialog it shows. */
    private SignDialog signDialog() {
        button(R.id.btn_sign).performClick();
        // getLatestDialog returns the latest dialog of the whole test, so the assert below needs
        // both the type and isShowing to tell a dialog opened by this click from an older,
        // dismissed one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignDialog && dialog.isShowing());
        return (SignDialog) dialog;
    }

    /**
     * A day counts as highlighted only when its background is a plain ColorDrawable of exactly
     * this colour; a shape or selector background counts as not highlighted.
     */
    private static boolean highlighted(Dialog dialog, int layoutId) {
        return dialog.findViewById(layoutId).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) dialog.findViewById(layoutId).getBackground()).getColor() == 0xFFE2302F;
    }

    /**
     * Reads the balance fresh from the server rather than from any screen, so it shows what was
     * actually paid.
     */
    private static int balance() {
        return ((TResResultUserMessage) ServerRule.call(100010,
                h -> LRJCApplication.getApiClient().getUserMessage("10001", h))).getData().getBalance();
    }

    /** The stand-in server's record of user 10001, to set what no call of the app can. */
    @SuppressWarnings("unchecked")
    private JsonObject user() throws Exception {
        // A lookup by field name, so renaming the field in the server class fails here at run time
        // with NoSuchFieldException.
        Field users = rule.server.getClass().getDeclaredField("users");
        users.setAccessible(true);
        return ((List<JsonObject>) users.get(rule.server)).get(0);
    }

    /** Sets user 10001's last sign-in, as if made on an earlier day. */
    private void lastSign(String time, int day) throws Exception {
        // Both properties are set on the same server-side record, which the server reads on the
        // next request the activity sends.
        user().addProperty("qd_time", time);
        user().addProperty("qd_day", day);
    }

    /** The row at position, once the list is laid out on a phone-sized screen. */
    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is measured and laid out on a 1080 by 1600 screen first; a position beyond what
        // fits still gives a NullPointerException.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Button rowButton(int position) {
        return (Button) row(position).findViewById(R.id.btn_compelete);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void signsInOnceADay() {
        ServerRule.login("13800000001", "123456");
        open();
        assertTrue(button(R.id.btn_sign).isEnabled());
        assertEquals("签到", button(R.id.btn_sign).getText().toString());

        // A first sign-in starts the streak at day one, so only day 1 is highlighted and its bonus
        // shows as 100.
        SignDialog dialog = signDialog();
        assertEquals("100", ((TextView) dialog.findViewById(R.id.tv_task1_gold)).getText().toString());
        assertTrue(highlighted(dialog, R.id.ll_day1));
        assertFalse(highlighted(dialog, R.id.ll_day2));
        dialog.findViewById(R.id.btn_complete).performClick();
        // waitFor polls until the request's answer has shown its success toast; the checks below
        // only hold after that.
        ServerRule.waitFor(() -> "领取奖励成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertFalse(button(R.id.btn_sign).isEnabled());
        assertEquals("已签到", button(R.id.btn_sign).getText().toString());
        // 5000 + 100 = 5100: the seeded balance plus the day-one bonus.
        assertEquals(5100, balance());

        // Opened again the same day: the button is off, and a sign-in sent anyway is refused.
        open();
        // The new activity learns from the server that today is already signed, so the button
        // comes up disabled.
        assertFalse(button(R.id.btn_sign).isEnabled());
        // performClick runs the click listener even on a disabled view, which is how this test
        // sends a second sign-in the UI would not allow.
        signDialog().findViewById(R.id.btn_complete).performClick();
        ServerRule.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // An unchanged 5100 shows the server refused the second sign-in instead of paying twice.
        assertEquals(5100, balance());
    }

    @Test
    public void streakGoesOnFromYesterdayAndRestartsAfterSeven() throws Exception {
        ServerRule.login("13800000001", "123456");
        // Yesterday's date plus a fixed time, with a streak of 3, so today's sign-in should be day
        // 4.
        lastSign(LocalDate.now().minusDays(1) + " 09:00:00", 3);
        open();
        SignDialog dialog = signDialog();
        assertTrue(highlighted(dialog, R.id.ll_day4));
        assertFalse(highlighted(dialog, R.id.ll_day5));
        // Day 4 shows 400 where day 1 showed 100 in signsInOnceADay.
        assertEquals("400", ((TextView) dialog.findViewById(R.id.tv_task1_gold)).getText().toString());
        dialog.dismiss();

        // A full week yesterday, or a gap of two days, starts again at day one.
        for (String time : new String[] {LocalDate.now().minusDays(1) + " 09:00:00", LocalDate.now().minusDays(2) + " 09:00:00"}) {
            // The string for yesterday gets a streak of 7 and the one for two days ago gets 5,
            // giving one case of a full week and one of a broken streak.
            lastSign(time, time.startsWith(LocalDate.now().minusDays(1).toString()) ? 7 : 5);
            open();
            dialog = signDialog();
            assertTrue(highlighted(dialog, R.id.ll_day1));
            assertFalse(highlighted(dialog, R.id.ll_day2));
            dialog.dismiss();
        }
    }

    @Test
    public void finishedTaskIsPaidOnce() {
        ServerRule.login("13800000001", "123456");
        open();
        signDialog().findViewById(R.id.btn_complete).performClick();
        ServerRule.waitFor(() -> "领取奖励成功".equals(ShadowToast.getTextOfLatestToast()));
        open();
        // After the sign-in the reopened list holds three missions, with the daily sign-in at row
        // 0 reading 1/1.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("每日签到", rowText(0, R.id.tv_name));
        assertEquals("1/1", rowText(0, R.id.tv_progress));
        assertEquals("未完成", rowButton(1).getText().toString());
        // Row 1 is unfinished, so its button is disabled and reads 未完成.
        assertFalse(rowButton(1).isEnabled());
        assertEquals("领取", rowButton(0).getText().toString());

        rowButton(0).performClick();
        ServerRule.waitFor(() -> "已领取".equals(rowButton(0).getText().toString()));
        assertFalse(rowButton(0).isEnabled());
        // 5100 after the sign-in plus 50 for the claimed task gives 5150.
        assertEquals(5150, balance());
        // Sent again all the same, the claim is refused and nothing more is paid.
        rowButton(0).performClick();
        ServerRule.waitFor(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5150, balance());
        // A task not finished is refused too.
        rowButton(1).performClick();
        ServerRule.waitFor(() -> "任务尚未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5150, balance());
    }

    @Test
    public void claimsTheTappedTaskWhereverTheServerListsIt() throws Exception {
        // the server lists the bind bonus first and the sign-in task after another
        Field seed = rule.server.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        JsonObject config = (JsonObject) seed.get(rule.server);
        JsonArray missions = new JsonArray(), seeded = config.getAsJsonArray("missions");
        // Reorders the seeded missions to indices 3, 2, 0, 1 in the server's own config object,
        // before login and before the activity asks for the list.
        for (int i : new int[] {3, 2, 0, 1}) missions.add(seeded.get(i));
        config.add("missions", missions);
        ServerRule.login("13800000001", "123456");
        open();
        signDialog().findViewById(R.id.btn_complete).performClick();
        ServerRule.waitFor(() -> "领取奖励成功".equals(ShadowToast.getTextOfLatestToast()));
        open();
        // With the new order the sign-in task lands at row 1, so a claim keyed on row position
        // instead of the tapped task would pay the wrong one.
        assertEquals("每日签到", rowText(1, R.id.tv_name));
        rowButton(1).performClick();
        ServerRule.waitFor(() -> "已领取".equals(rowButton(1).getText().toString()));
        assertEquals(5150, balance());
        assertEquals("未完成", rowButton(0).getText().toString());
    }

    @Test
    public void bindPhoneBonus() throws Exception {
        ServerRule.login("13800000001", "123456");
        open();
        assertEquals("领取", button(R.id.btn_bind).getText().toString());
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
        button(R.id.btn_bind).performClick();
        ServerRule.waitFor(() -> "已领取".equals(button(R.id.btn_bind).getText().toString()));
        assertFalse(button(R.id.btn_bind).isEnabled());
        // the bonus paid is the one the screen shows
        assertEquals("5000", ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());
        // This test does no sign-in, so 5000 + the 5000 bonus shown = 10000.
        assertEquals(10000, balance());
        open();
        assertEquals("已领取", button(R.id.btn_bind).getText().toString());

        // With no phone bound, the button opens the binding instead.
        user().addProperty("mobile_bind", "0");
        // Logs in again after unbinding the record, so the reopened screen is built from the
        // changed data.
        ServerRule.login("13800000001", "123456");
        open();
        assertEquals("绑定", button(R.id.btn_bind).getText().toString());
        assertEquals("0/1", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
        button(R.id.btn_bind).performClick();
        // getNextStartedActivity takes the intent the click started, which names the binding
        // screen instead of paying a bonus.
        assertEquals("com.ralnoria.lrjc.client.activitys.BindPhoneNumActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric tests of the period screen BuildDetailActivity, run against the test server of
 * ServerRule. They cover staking gold on the current period, refusing bad stakes, sending a
 * logged-out user to login, the end-of-period countdown, chat in the period's group and the
 * winners' history. Each screen is opened with the period exactly as getPeriodDetail returns it,
 * passed in the "buildData" extra. Tests that need a logged-in user first wait for the chat group
 * id to appear in shared preferences. In this data "3" is the current period and "1" is an ended
 * one.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.ralnoria.game.client.util.DateUtils;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.BuildDetailActivity;
import com.ralnoria.lrjc.client.activitys.ChargeActivity;
import com.ralnoria.lrjc.client.activitys.HelpTypeActivity;
import com.ralnoria.lrjc.client.activitys.LoginActivity;
import com.ralnoria.lrjc.client.adapter.ChatAdapter;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetail;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetailData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** J20 open a period, J21 stake gold, J22 chat in the period room, J23 winners' history. */
@RunWith(RobolectricTestRunner.class)
public class BuildDetailTest {
    /**
     * Runs the test server that every request here talks to; one test stops rule.server to cut the
     * network.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** The period as getPeriodDetail answers it ("" for the current one). */
    private static TResResultPeriodDetailData period(String id) {
        // ServerRule.call runs the request with the handler it supplies as h and returns the
        // parsed answer, which is cast to the period detail type and unwrapped to its payload.
        return ((TResResultPeriodDetail) ServerRule.call(100007,
                h -> LRJCApplication.getApiClient().getPeriodDetail(id, h))).getData();
    }

    private static BuildDetailActivity open(String id) {
        Intent intent = new Intent(LRJCApplication.getAppContext(), BuildDetailActivity.class);
        intent.putExtra("buildData", period(id));
        // setup() takes the activity through create, start and resume, so its views exist and are
        // filled before the test touches them.
        return Robolectric.buildActivity(BuildDetailActivity.class, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String groupId(Activity a) {
        // Reads the joined chat group from the app's preferences; an empty string means no group
        // has been joined yet.
        return a.getSharedPreferences("com.ralnoria.lrjc.client", Context.MODE_PRIVATE).getString("chat_groupid", "");
    }

    /** Opens the current period logged in, once its chat group is joined. */
    private static BuildDetailActivity openCurrent(String mobile, String pass) {
        ServerRule.login(mobile, pass);
        BuildDetailActivity a = open("");
        // The group is joined after the screen opens, so the test waits for its id before staking
        // or chatting.
        ServerRule.waitFor(() -> !groupId(a).isEmpty());
        return a;
    }

    /** A TimeZone in which it is now the given hour. */
    private static TimeZone zoneAt(int hour) {
        // Worked example: at 20:00 UTC with hour 2, (2 - 20 + 36) % 24 - 12 = 6, and 20 + 6 wraps
        // to 2. Adding 36 keeps the left side non-negative, and the result always lies between -12
        // and +11.
        int offset = (hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12;
        // %+03d writes a sign and two digits, giving ids such as GMT+06:00 or GMT-05:00.
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", offset));
    }

    @Test
    public void stakesGrowThePotAndTheListAndTakeTheBalance() {
        BuildDetailActivity a = openCurrent("13800000001", "123456");
        assertTrue(text(a, R.id.tv_period).endsWith("003期"));
        assertEquals("奖池: 100", text(a, R.id.tv_total));
        assertEquals("余额: ——", text(a, R.id.tv_balance));
        // Both odds figures fit stake divided by pot plus stake: 10/110 is 9.09% here, and 30/130
        // gives the 23.08% below.
        assertEquals("胜率: 9.09%", text(a, R.id.tv_odds));

        type(a, R.id.et_gold, "30");
        assertEquals("胜率: 23.08%", text(a, R.id.tv_odds));
        a.findViewById(R.id.bt_gold).performClick();
        // The stake takes 30 from the 5000 balance and adds it to the pot of 100. The screen
        // updates asynchronously, so the test waits for both texts together.
        ServerRule.waitFor(() -> "余额: 4970".equals(text(a, R.id.tv_balance)) && "奖池: 130".equals(text(a, R.id.tv_total)));
        // The server's own copy of the period confirms the new pot, not just the screen.
        assertEquals(130, period("3").getIamoney());
        // After a stake the gold field goes back to 10.
        assertEquals("10", text(a, R.id.et_gold));

        // the server tells the period's chat group of each stake, which grows the pot shown and the list
        type(a, R.id.et_gold, "50");
        a.findViewById(R.id.bt_gold).performClick();
        ServerRule.waitFor(() -> "余额: 4920".equals(text(a, R.id.tv_balance)) && "奖池: 180".equals(text(a, R.id.tv_total)));
        RecyclerView stakes = (RecyclerView) a.findViewById(R.id.bt_gold).getRootView()
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Two stakes give two rows in the stake list.
        assertEquals(2, stakes.getAdapter().getItemCount());

        a.findViewById(R.id.iv_rule).performClick();
        Intent rule = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpTypeActivity.class.getName(), rule.getComponent().getClassName());
        // The rule icon opens the help screen on its "rule_building" page.
        assertEquals("rule_building", rule.getStringExtra("type"));
    }

    @Test
    public void stakesMustBeTensAndCoveredByTheBalance() {
        BuildDetailActivity a = openCurrent("13800000002", "654321");
        type(a, R.id.et_gold, "25");
        a.findViewById(R.id.bt_gold).performClick();
        assertEquals("投入的金币数必须是10的倍数", ShadowToast.getTextOfLatestToast());
        // A stake that is not a multiple of ten is refused with a toast, and the field is rounded
        // down, 25 to 20.
        assertEquals("20", text(a, R.id.et_gold));
        type(a, R.id.et_gold, "");
        // With an empty field the odds drop to 0.00%, and a tap asks for an amount.
        assertEquals("胜率: 0.00%", text(a, R.id.tv_odds));
        a.findViewById(R.id.bt_gold).performClick();
        assertEquals("请输入您要投入的金币", ShadowToast.getTextOfLatestToast());
        // A number too long for the stake is taken as none.
        type(a, R.id.et_gold, "100000000000");
        a.findViewById(R.id.bt_gold).performClick();
        assertEquals("请输入您要投入的金币", ShadowToast.getTextOfLatestToast());
        // None of the refused stakes reached the server, so the pot is still 100.
        assertEquals(100, period("3").getIamoney());

        // 60 is more than user 2's 50 gold: the recharge offer leads to ChargeActivity.
        type(a, R.id.et_gold, "60");
        a.findViewById(R.id.bt_gold).performClick();
        // The recharge offer appears asynchronously, so the test waits for the dialog before
        // pressing its confirm button.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure_sigle).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Taking the recharge offer stakes nothing, so the pot stays at 100.
        assertEquals(100, period("3").getIamoney());
    }

    @Test
    public void loggedOutStakeAndChatAskForTheLogin() {
        // No login happens first, so both staking and sending a chat message must lead to
        // LoginActivity.
        BuildDetailActivity a = open("");
        a.findViewById(R.id.bt_gold).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rb_build_chat).performClick();
        a.findViewById(R.id.btn_send).performClick();
        // idle() runs everything queued on the main looper, so any start the send posts is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCountdownEndsThePeriodAndItsButtonOpensTheLatest() throws Exception {
        ServerRule.login("13800000001", "123456");
        TResResultPeriodDetailData current = period("");
        Field end = TResResultPeriodDetailData.class.getDeclaredField("end_time");
        end.setAccessible(true);
        // end_time is moved to three seconds from now, written with DateUtils.DATE_FORMAT, so the
        // countdown runs out inside the test.
        end.set(current, DateUtils.DATE_FORMAT.format(new Date(System.currentTimeMillis() + 3000)));
        Intent intent = new Intent(LRJCApplication.getAppContext(), BuildDetailActivity.class).putExtra("buildData", current);
        BuildDetailActivity a = Robolectric.buildActivity(BuildDetailActivity.class, intent).setup().get();
        a.findViewById(R.id.rb_build_chat).performClick();
        // While the period is running, the chat tab shows its input bar.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_build_input).getVisibility());
        assertEquals("胜率: 9.09%", text(a, R.id.tv_odds));

        // Five one-second steps of the main looper's clock pass the three-second end with room to
        // spare.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("00:00", text(a, R.id.tv_countdown));
        assertEquals("查看最新一期", text(a, R.id.bt_gold));
        assertEquals("本期已结束", text(a, R.id.tv_odds));
        // Once ended, the screen shows 00:00, the button offers the latest period, the odds read
        // as ended, the gold field is disabled and the chat input is hidden.
        assertFalse(a.findViewById(R.id.et_gold).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.ll_build_input).getVisibility());

        // An ended period's button opens the latest one by day, and refuses at night.
        BuildDetailActivity ended = open("1");
        assertEquals("00:00", text(ended, R.id.tv_countdown));
        // The real default zone is saved and restored in finally, so later tests see the real zone
        // even when an assertion here fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            // At 2 o'clock local time the button shows a dialog and starts no screen.
            TimeZone.setDefault(zoneAt(2));
            ended.findViewById(R.id.bt_gold).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(ended).getNextStartedActivity());

            // At noon the same button goes on to fetch the latest period.
            TimeZone.setDefault(zoneAt(12));
            ended.findViewById(R.id.bt_gold).performClick();
        } finally {
            TimeZone.setDefault(zone);
        }
        // The ended screen finishes once it has started the latest period, which has id "3".
        ServerRule.waitFor(ended::isFinishing);
        Intent latest = shadowOf(ended).getNextStartedActivity();
        assertEquals("3", ((TResResultPeriodDetailData) latest.getSerializableExtra("buildData")).getId());
    }

    @Test
    public void aChatMessageShowsInThePeriodRoom() {
        BuildDetailActivity a = openCurrent("13800000001", "123456");
        a.findViewById(R.id.rb_build_chat).performClick();
        type(a, R.id.et_build_message, "加油");
        a.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", text(a, R.id.et_build_message));
        List<EMMessage> sent = EMChatManager.getInstance().getConversation(groupId(a)).getAllMessages();
        // The sent text lands in the conversation of the joined group; its body prints as txt:
        // followed by the quoted text.
        assertEquals("txt:\"加油\"", sent.get(sent.size() - 1).getBody().toString());
        RecyclerView chat = chatList(a.getWindow().getDecorView());
        // A row is created with view type 0 and bound through the adapter directly, so the test
        // can read the first message as the list would show it.
        RecyclerView.ViewHolder row = chat.getAdapter().createViewHolder(chat, 0);
        chat.getAdapter().bindViewHolder(row, 0);
        assertEquals("加油", ((TextView) row.itemView.findViewById(R.id.tv_my_message)).getText().toString());
        assertEquals(1, chat.getAdapter().getItemCount());
        // The message appears in the ll_mine part of the row, the one used for the user's own
        // messages.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_mine).getVisibility());
    }

    @Test
    public void aChatMessageInANewPeriodStaysOutOfTheLastPeriodsGroup() throws Exception {
        ServerRule.login("13800000001", "123456");
        TResResultPeriodDetailData current = period("");
        ActivityController<BuildDetailActivity> last = Robolectric.buildActivity(BuildDetailActivity.class,
                new Intent(LRJCApplication.getAppContext(), BuildDetailActivity.class).putExtra("buildData", current)).setup();
        ServerRule.waitFor(() -> !groupId(last.get()).isEmpty());
        String lastGroup = groupId(last.get());
        // The last period's screen joined its group, which is remembered as lastGroup before the
        // screen is torn down.
        last.pause().stop().destroy();

        // The next period opens while the network is down, so its group is never joined.
        Field id = TResResultPeriodDetailData.class.getDeclaredField("id");
        id.setAccessible(true);
        // The same payload is relabelled as period "4" so that it stands for a new period.
        id.set(current, "4");
        // With the server stopped, the new screen's group join cannot succeed.
        rule.server.stop();
        Intent intent = new Intent(LRJCApplication.getAppContext(), BuildDetailActivity.class).putExtra("buildData", current);
        BuildDetailActivity a = Robolectric.buildActivity(BuildDetailActivity.class, intent).setup().get();
        a.findViewById(R.id.rb_build_chat).performClick();
        type(a, R.id.et_build_message, "新一期见");
        a.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The old group's conversation must not hold the message sent from the new period.
        for (EMMessage m : EMChatManager.getInstance().getConversation(lastGroup).getAllMessages()) {
            assertNotEquals("txt:\"新一期见\"", m.getBody().toString());
        }
    }

    @Test
    public void thePeriodScreenIsRebuiltFromItsSavedState() {
        Intent intent = new Intent(LRJCApplication.getAppContext(), BuildDetailActivity.class).putExtra("buildData", period(""));
        ActivityController<BuildDetailActivity> screen = Robolectric.buildActivity(BuildDetailActivity.class, intent).setup();
        // recreate() destroys the activity and builds it again from its saved instance state; the
        // period number must survive the rebuild.
        screen.recreate();
        screen.get().findViewById(R.id.rb_build_chat).performClick();
        assertTrue(text(screen.get(), R.id.tv_period).endsWith("003期"));
    }

    /**
     * Depth-first search of the view tree for the first RecyclerView whose adapter is a
     * ChatAdapter, taking children in order; returns null if there is none.
     */
    private static RecyclerView chatList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ChatAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = chatList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHistoryTabListsTheWinners() {
        BuildDetailActivity a = open("");
        a.findViewById(R.id.rb_build_history).performClick();
        ListView list = (ListView) a.findViewById(R.id.lv_history);
        // More than two rows are awaited, but only rows that have a tv_award view are counted, so
        // the list holds at least one row besides the two winners.
        ServerRule.waitFor(() -> list.getAdapter().getCount() > 2);
        List<String> awards = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each index.
            TextView award = adapter.getView(i, null, list).findViewById(R.id.tv_award);
            if (award != null) {
                awards.add(award.getText().toString());
            }
        }
        assertEquals(2, awards.size());
        assertTrue(awards.toString(), awards.contains("机械键盘") && awards.contains("300金币"));
    }
}

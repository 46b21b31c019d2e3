/*
 * Opens match pages against the ServerRule server and checks them through the view tree: the
 * header and tabs, bets placed from the gamble tab's dialogs, the chat room, the commentary and
 * the situation tab. Helpers find fragments by type and shown TextViews by text. After each bet,
 * balance() and detail() are read fresh from the server to confirm that gold moved and the pools
 * grew. The tests rely on the server's matches 2, 3, 4 and 7. Some tests build
 * CompetitionGambleFragment or SituationListAdapter alone on a bare FragmentActivity to control
 * their input.
 */
package com.ralnoria.lrjc.client.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.adapter.SituationListAdapter;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.fragment.CompetitionGambleFragment;
import com.ralnoria.lrjc.client.fragment.CompetitionLiveChatFragment;
import com.ralnoria.lrjc.client.fragment.CompetitionSituationFragment;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.SituationData;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.lrjc.client.type.TResResultMatchDetail;
import com.ralnoria.lrjc.client.type.TResResultMatchDetailData;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;
import com.ralnoria.game.client.util.AppHelper;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ServerRule;

/**
 * A match opened from the calendar: its header and tabs, the three kinds of bet with their rules,
 * the live commentary, the match chat room and the situation tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionDetailsActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Logs in and keeps the user's message as the Me tab does (the bet dialog shows its gold). */
    private static void loginWithUserMessage(String mobile, String pass) {
        ServerRule.saveUserMessage(ServerRule.login(mobile, pass).getData().getUserid());
    }

    private static int balance() {
        // Takes the user id from the login stored under "login" and asks the server again, so the
        // result reflects any bet just placed.
        String userId = ((TResResultLogin) ((SaveData) AppHelper.getInstance(LRJCApplication.getAppContext())
                .getAsObject("login")).getObj()).getData().getUserid();
        return ((TResResultUserMessage) ServerRule.call(100010,
                h -> LRJCApplication.getApiClient().getUserMessage(userId, h))).getData().getBalance();
    }

    private static TResResultMatchDetailData detail(String matchId) {
        // Fetched from the server on every call, so it shows the pools after a bet.
        return ((TResResultMatchDetail) ServerRule.call(100018,
                h -> LRJCApplication.getApiClient().getMatchDetail(matchId, h))).getData();
    }

    /** Opens a match as the calendar does and waits until its three tabs are built. */
    private static CompetitionDetailsActivity open(String matchId) {
        Intent intent = new Intent(LRJCApplication.getAppContext(), CompetitionDetailsActivity.class);
        intent.putExtra("match_id", matchId);
        ActivityController<CompetitionDetailsActivity> controller =
                Robolectric.buildActivity(CompetitionDetailsActivity.class, intent).setup();
        CompetitionDetailsActivity activity = controller.get();
        // Both checks are needed because a fragment can be added before its view is made.
        ServerRule.waitFor(() -> fragment(activity, CompetitionSituationFragment.class) != null
                && fragment(activity, CompetitionSituationFragment.class).getView() != null);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(CompetitionDetailsActivity activity, Class<T> type) {
        // Returns the first added fragment of that type, or null when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        return find(root, text, View.NO_ID);
    }

    /** The first shown TextView with this text (and this id, unless NO_ID). */
    private static View find(View root, String text, int id) {
        // Only shown views match, so text in a hidden tab or a GONE row is passed over. The search
        // is depth first, with children in order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown() && (id == View.NO_ID || root.getId() == id)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text, id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** How many shown TextViews have this text. */
    private static int count(View root, String text) {
        // Unlike find, there is no id filter and every shown copy is counted, so a message drawn
        // twice gives 2.
        int n = root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown() ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            n += count(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }

    private static Dialog betDialog(View gamble, int buttonId, int panel) {
        // A negative panel means the button sits directly in the gamble view. Otherwise it is
        // looked up inside that panel, so the same button id can be reached in each panel.
        View button = panel < 0 ? gamble.findViewById(buttonId)
                : gamble.findViewById(panel).findViewById(buttonId);
        // A closed bet fails here rather than leaving the test with a dialog from an earlier step.
        assertTrue(button.isEnabled());
        button.performClick();
        // Assumes the click opened a dialog, which is then the latest.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog, String amount) {
        ((EditText) dialog.findViewById(R.id.et_coin)).setText(amount);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void opensMatchWithHeaderAndThreeTabs() {
        ServerRule.login("13800000001", "123456");
        CompetitionDetailsActivity activity = open("3");

        View page = activity.findViewById(R.id.id_stickynavlayout_indicator).getRootView();
        assertEquals("IG", ((TextView) activity.findViewById(R.id.tv_team1)).getText().toString());
        assertEquals("LGD", ((TextView) activity.findViewById(R.id.tv_team2)).getText().toString());
        assertEquals("0 : 0", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("19:00 GTM+8", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertNotNull(find(page, "BO1 竞猜中"));
        assertNotNull(fragment(activity, CompetitionGambleFragment.class).getView());
        assertNotNull(fragment(activity, CompetitionLiveChatFragment.class).getView());

        activity.findViewById(R.id.iv_rule).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpTypeActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("rule_competion", rules.getStringExtra("type"));
    }

    @Test
    public void betsOnTheWinnerWithOddsFromThePools() {
        loginWithUserMessage("13800000001", "123456");
        View gamble = fragment(open("3"), CompetitionGambleFragment.class).getView();
        // IG holds 100 of the 300 gold in the winner pools.
        assertEquals("33%", ((TextView) gamble.findViewById(R.id.ll_score_csf)
                .findViewById(R.id.tv_team1_percent)).getText().toString());

        Dialog dialog = betDialog(gamble, R.id.btn_team1, R.id.ll_score_csf);
        assertEquals("我的金币：5000", ((TextView) dialog.findViewById(R.id.tv_mycoin)).getText().toString());
        assertEquals("给IG加", ((TextView) dialog.findViewById(R.id.tv_team)).getText().toString());
        confirm(dialog, "20");
        // IG's pool holds 100 against LGD's 200: 20 gold would win 40.
        assertEquals("当前预计收益：40金币", ((TextView) dialog.findViewById(R.id.tv_income)).getText().toString());
        ServerRule.waitFor(() -> "加血成功".equals(ShadowToast.getTextOfLatestToast()));

        // 5000 − 20 = 4980. Only IG's pool grows, from 100 to 120, and LGD's stays at 200.
        assertEquals(4980, balance());
        assertEquals("120", detail("3").getCsf_count_a());
        assertEquals("200", detail("3").getCsf_count_b());
    }

    @Test
    public void betsOnFirstBlood() {
        loginWithUserMessage("13800000001", "123456");
        View gamble = fragment(open("3"), CompetitionGambleFragment.class).getView();

        Dialog dialog = betDialog(gamble, R.id.btn_team2, R.id.ll_score_cyx);
        assertEquals("给LGD加", ((TextView) dialog.findViewById(R.id.tv_team)).getText().toString());
        confirm(dialog, "30");
        // first blood pools: IG 50, LGD 30, so a bet on LGD pays 50/30 of it
        assertEquals("当前预计收益：50金币", ((TextView) dialog.findViewById(R.id.tv_income)).getText().toString());
        ServerRule.waitFor(() -> "加血成功".equals(ShadowToast.getTextOfLatestToast()));

        TResResultMatchDetailData match = detail("3");
        // LGD's first-blood pool goes from 30 to 60 and the winner pool is untouched; 5000 − 30 =
        // 4970.
        assertEquals("60", match.getCyx_count_b());
        assertEquals("100", match.getCsf_count_a());
        assertEquals(4970, balance());
    }

    @Test
    public void betsOnTheExactScore() {
        loginWithUserMessage("13800000001", "123456");
        View gamble = fragment(open("4"), CompetitionGambleFragment.class).getView();

        // With no score picked, complete only shows a toast and opens no dialog.
        gamble.findViewById(R.id.btn_complete).performClick();
        assertEquals("请选择比分", ShadowToast.getTextOfLatestToast());

        // layout3 is the 1 : 2 option, which feeds the third score pool, cbf_count_3.
        View option = gamble.findViewById(R.id.layout3);
        assertEquals("1 : 2", ((TextView) option.findViewById(R.id.tv_score)).getText().toString());
        option.performClick();
        confirm(betDialog(gamble, R.id.btn_complete, -1), "50");
        ServerRule.waitFor(() -> "加血成功".equals(ShadowToast.getTextOfLatestToast()));

        TResResultMatchDetailData match = detail("4");
        // The pool reads exactly the 50 bet, so it was empty before.
        assertEquals("50", match.getCbf_count_3());
        assertEquals(4950, balance());
    }

    @Test
    public void refusesAmountsOffTheTenGoldStepAndShortBalances() {
        loginWithUserMessage("13800000002", "654321");
        View gamble = fragment(open("3"), CompetitionGambleFragment.class).getView();
        Dialog dialog = betDialog(gamble, R.id.btn_team1, R.id.ll_score_csf);

        // 5 is under the minimum and 15 is off the ten-gold step. Both are refused in the dialog,
        // which stays open.
        confirm(dialog, "5");
        assertEquals("最少投注10金币", ShadowToast.getTextOfLatestToast());
        confirm(dialog, "15");
        assertEquals("投注金币数必须为10的倍数", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        confirm(dialog, "100");
        // This account holds 50 gold, so the 100 bet is refused by the server. Both the balance
        // and IG's pool stay as they were.
        ServerRule.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, balance());
        assertEquals("100", detail("3").getCsf_count_a());
    }

    @Test
    public void sendsALoggedOutUserToLogInToBetOrChat() {
        // With no login stored, the bet button and send each open LoginActivity.
        CompetitionDetailsActivity activity = open("3");
        fragment(activity, CompetitionGambleFragment.class).getView().findViewById(R.id.ll_score_csf)
                .findViewById(R.id.btn_team1).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closesBettingAtTheMatchTime() {
        loginWithUserMessage("13800000001", "123456");
        // Betting on match 2 is closed, so its bet buttons are disabled.
        View gamble = fragment(open("2"), CompetitionGambleFragment.class).getView();
        View panel = gamble.findViewById(R.id.ll_score_csf);
        assertFalse(panel.findViewById(R.id.btn_team1).isEnabled());
        assertFalse(gamble.findViewById(R.id.ll_score_cyx).findViewById(R.id.btn_team2).isEnabled());
    }

    @Test
    public void showsTheLiveCommentaryFromTheChatHistory() {
        ServerRule.login("13800000001", "123456");
        CompetitionDetailsActivity activity = open("2");
        View live = fragment(activity, CompetitionLiveChatFragment.class).getView();
        // The commentary is loaded from the chat history in the background, so the test waits for
        // it.
        ServerRule.waitFor(() -> find(live, "比赛开始，双方选人完毕") != null);
        assertNotNull(find(live, "官方Girl"));
    }

    @Test
    public void sendsAChatMessageInTheMatchRoom() {
        ServerRule.login("13800000001", "123456");
        CompetitionDetailsActivity activity = open("3");
        View room = fragment(activity, CompetitionLiveChatFragment.class).getView();
        // btn_gotochat shows only after the switch to chat, and pressing it brings up the send
        // bar.
        activity.findViewById(R.id.rb_chat).performClick();
        View gotoChat = activity.findViewById(R.id.btn_gotochat);
        ServerRule.waitFor(gotoChat::isShown);
        gotoChat.performClick();
        ServerRule.waitFor(() -> activity.findViewById(R.id.btn_send).isShown());

        // an emoticon from the picker, then text
        activity.findViewById(R.id.iv_emoticons_normal).performClick();
        ServerRule.waitFor(() -> activity.findViewById(R.id.gridview) != null
                && ((GridView) activity.findViewById(R.id.gridview)).getChildCount() > 0);
        GridView faces = (GridView) activity.findViewById(R.id.gridview);
        // Item 1 of the emoticon grid inserts the [:D] code, and the appended text follows it.
        faces.performItemClick(faces.getChildAt(1), 1, 1);
        EditText input = (EditText) activity.findViewById(R.id.et_message);
        input.append("IG加油");
        assertEquals("[:D]IG加油", input.getText().toString());
        activity.findViewById(R.id.btn_send).performClick();
        // The user's own messages are drawn in tv_my_message, so the id filter shows this one is
        // marked as the user's.
        ServerRule.waitFor(() -> find(room, "[:D]IG加油", R.id.tv_my_message) != null);

        TextView mine = (TextView) find(room, "[:D]IG加油", R.id.tv_my_message);
        // The four characters of [:D] are drawn as a single ImageSpan.
        assertEquals(1, ((Spanned) mine.getText()).getSpans(0, 4, ImageSpan.class).length);
        // Idling the main looper runs any pending refresh; the message must still appear only
        // once, and the input must be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(room, "[:D]IG加油"));
        assertEquals("", input.getText().toString());
        EMConversation group = EMChatManager.getInstance().getConversation(detail("3").getGroup_id());
        // The body's toString shows the txt type and the quoted text of the first message in the
        // match group's conversation.
        assertEquals("txt:\"[:D]IG加油\"", group.getAllMessages().get(0).getBody().toString());
    }

    @Test
    public void opensAGameOfTheSituation() {
        ServerRule.login("13800000001", "123456");
        View situation = fragment(open("2"), CompetitionSituationFragment.class).getView();
        assertNotNull(find(situation, "LPL春季赛"));

        // yesterday's EDG-RNG, three games of kills and gold
        View row = (View) find(situation, "EDG").getParent().getParent();
        row.performClick();
        ServerRule.waitFor(() -> find(situation, "第3场") != null);
        // Each game title's parent holds that game's kill and gold fields. Gold is shown in
        // thousands with a K suffix.
        View game1 = (View) find(situation, "第1场").getParent();
        assertEquals("12", ((TextView) game1.findViewById(R.id.tv_kill_amount1)).getText().toString());
        assertEquals("8", ((TextView) game1.findViewById(R.id.tv_kill_amount2)).getText().toString());
        assertEquals("45K", ((TextView) game1.findViewById(R.id.tv_gold_amount1)).getText().toString());
        assertEquals("38K", ((TextView) game1.findViewById(R.id.tv_gold_amount2)).getText().toString());
    }

    @Test
    public void keepsBettingOpenUntilANoonMatch() throws Exception {
        // in a zone where it is about six in the morning now, today's 12:30 is still ahead
        TimeZone zone = TimeZone.getDefault();
        // The offset is ((18 − UTC hour) mod 24) − 12 hours, which puts local time between 6:00
        // and 6:59. For example, at 15:xx UTC: (3 mod 24) − 12 = −9, giving 06:xx locally.
        ZoneOffset morning = ZoneOffset.ofHours(Math.floorMod(18 - LocalTime.now(ZoneOffset.UTC).getHour(), 24) - 12);
        TimeZone.setDefault(TimeZone.getTimeZone(morning));
        try {
            // Only match_time is changed by reflection, so the rest of the server's match data
            // stays as it is.
            java.lang.reflect.Field time = TResResultMatchDetailData.class.getDeclaredField("match_time");
            time.setAccessible(true);
            for (String id : new String[] {"3", "7", "4"}) { // BO1, BO2, BO3
                TResResultMatchDetailData match = detail(id);
                time.set(match, LocalDate.now(morning) + " 12:30:00");
                // Each match gets a fresh host. commitNow builds the fragment's view before the
                // check.
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                host.getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new CompetitionGambleFragment(match)).commitNow();
                assertTrue(id, host.findViewById(R.id.btn_team1).isEnabled());
            }
        } finally {
            // The default time zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void showsTheScoreBetsPayoutAndRefusesAnOverlongAmount() {
        loginWithUserMessage("13800000001", "123456");
        View gamble = fragment(open("4"), CompetitionGambleFragment.class).getView();
        // layout1 is the 2 : 0 option.
        gamble.findViewById(R.id.layout1).performClick();
        Dialog dialog = betDialog(gamble, R.id.btn_complete, -1);
        // 2:0 holds 10 of the score pools' 30 gold, so it pays the other 20 two to one: 50 wins 100
        ((EditText) dialog.findViewById(R.id.et_coin)).setText("50");
        assertEquals("当前预计收益：100金币", ((TextView) dialog.findViewById(R.id.tv_income)).getText().toString());

        // An 11-digit amount, larger than the int maximum of 2147483647, is refused. The dialog
        // stays open and no gold moves.
        confirm(dialog, "12345678901");
        assertEquals("请输入合法金额", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(5000, balance());
    }

    @Test
    public void marksTheUsersOwnMessagesOnceAfterTheChatTabIsRebuilt() {
        ServerRule.login("13800000001", "123456");
        CompetitionDetailsActivity activity = open("3");
        CompetitionLiveChatFragment chat = fragment(activity, CompetitionLiveChatFragment.class);
        // the pager drops the tab's view and builds it again
        activity.getSupportFragmentManager().beginTransaction().detach(chat).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(chat).commitNow();
        activity.findViewById(R.id.rb_chat).performClick();
        // The current user must be known before it can be used as the message's sender.
        ServerRule.waitFor(() -> EMChatManager.getInstance().getCurrentUser() != null
                && activity.findViewById(R.id.btn_gotochat).isShown());
        activity.findViewById(R.id.btn_gotochat).performClick();

        // the user writes from another phone: the chat server hands the message to this one
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        // Sent from the user's own id, so the room should show it as the user's even though it was
        // received.
        message.setFrom(EMChatManager.getInstance().getCurrentUser());
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setReceipt(detail("3").getGroup_id());
        message.addBody(new TextMessageBody("手机上发的"));
        message.setAttribute("chatType", "match_user");
        message.setAttribute("userName", "玩家一");
        message.setAttribute("userImg", "");
        EMChatManager.getInstance().receiveMessage(message);
        View room = chat.getView();
        ServerRule.waitFor(() -> find(room, "手机上发的") != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The message is marked as the user's own and drawn only once, even after the view was
        // rebuilt.
        assertNotNull(find(room, "手机上发的", R.id.tv_my_message));
        assertEquals(1, count(room, "手机上发的"));
    }

    /**
     * Games are separated by '<>', and each has four '|' fields: team1 kills and gold, then team2
     * kills and gold. An empty games string also leaves both icons empty.
     */
    private static SituationData situation(String team, String games) {
        SituationData item = new SituationData();
        item.setTeam1(team);
        item.setTeam2("RNG");
        item.setTeam1Icon(games.isEmpty() ? "" : "a.png");
        item.setTeam2Icon(games.isEmpty() ? "" : "b.png");
        item.setGameData(games);
        item.setIsOpen(true);
        return item;
    }

    @Test
    public void aRecycledSituationRowShowsOnlyItsOwnGames() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SituationListAdapter adapter = new SituationListAdapter(host, new ArrayList<>(Arrays.asList(
                situation("EDG", "12|45|8|38<>9|40|15|47"), situation("WE", "3|20|5|25<>7|30|2|22<>6|28|4|26"),
                situation("OMG", ""))));
        // Binding one holder to three rows in turn mimics RecyclerView reusing a row as the list
        // scrolls.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        ViewGroup games = (ViewGroup) holder.itemView.findViewById(R.id.ll_multiple);
        adapter.onBindViewHolder(holder, 0);
        // the holder scrolls on to WE's open row, then to a row without icons or games
        adapter.onBindViewHolder(holder, 1);
        // After EDG's two games, binding WE must leave exactly its three games, not five.
        assertEquals(3, games.getChildCount());
        assertEquals("3", ((TextView) games.getChildAt(0).findViewById(R.id.tv_kill_amount1)).getText().toString());
        adapter.onBindViewHolder(holder, 2);
        // A row without games hides the games container.
        assertEquals(View.GONE, games.getVisibility());
    }
}

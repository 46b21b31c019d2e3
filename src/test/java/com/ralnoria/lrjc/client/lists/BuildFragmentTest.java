/*
 * Tests BuildFragment, a list of numbered periods with a ticker of recent winners, hosted through
 * the Lists helpers against the ServerRule server. One test checks the rows, the ticker changing
 * after three seconds and opening a period's details; the other points Constants.SERVER_URL at a
 * failing server to show the retry view, then restores the URL and retries.
 */
package com.ralnoria.lrjc.client.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.BuildDetailActivity;
import com.ralnoria.lrjc.client.app.Constants;
import com.ralnoria.lrjc.client.fragment.BuildFragment;
import com.ralnoria.lrjc.client.type.TResResultPeriodDetailData;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ServerRule;

/** J19: the BuJin periods with the latest-winners ticker, the first tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class BuildFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void periodsAndWinnersShowAndAPeriodOpens() {
        FragmentActivity host = Lists.host(new BuildFragment());
        View root = host.findViewById(android.R.id.content);
        ListView list = Lists.list(root);
        // The rows arrive from the server asynchronously, so the test waits for all three before
        // reading them.
        ServerRule.waitFor(() -> Lists.rows(list) == 3);

        // Newest first: period 3 runs now, 1 and 2 have ended.
        assertTrue(Lists.row(list, 0), Lists.row(list, 0).matches("本轮大奖———奖池金币\\|第003期 \\d\\d:\\d\\d——\\d\\d:\\d\\d\\|进行中\\|"));
        assertTrue(Lists.row(list, 1), Lists.row(list, 1).contains("机械键盘|第002期") && Lists.row(list, 1).endsWith("已开奖|"));

        // The ticker view stays hidden until the winners have loaded.
        ServerRule.waitFor(() -> root.findViewById(R.id.ll_award_view).getVisibility() == View.VISIBLE);
        String award = ((TextView) root.findViewById(R.id.tv_winner_award)).getText().toString();
        // The phrase is one of a fixed set of prefixes followed by the winner text, so the match
        // allows any winner.
        assertTrue(award, award.matches("(稳稳的获得|一怒为得|幸运女神赐予|不小心得到了|辛苦付出送你).+"));
        // The ticker moves on to the other winner after three seconds.
        shadowOf(host.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of simulated main-looper time must switch the ticker to the other winner's
        // text.
        assertNotEquals(award, ((TextView) root.findViewById(R.id.tv_winner_award)).getText().toString());

        Lists.tap(list, 0);
        ServerRule.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BuildDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tapped row's period data as a Serializable extra; row 0 is
        // period 3.
        assertEquals("3", ((TResResultPeriodDetailData) detail.getSerializableExtra("buildData")).getId());
    }

    @Test
    public void aFailedFirstLoadOffersARetry() throws Exception {
        // The live URL is saved so the retry below can go back to the working server.
        String live = Constants.SERVER_URL;
        HttpServer failing = Lists.failing();
        // The static URL is switched before the fragment is hosted, so its first load hits the
        // failing server.
        Constants.SERVER_URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        FragmentActivity host = Lists.host(new BuildFragment());
        View netError = host.findViewById(R.id.ll_net_error);
        ListView list = Lists.list(host.findViewById(android.R.id.content));
        // On a failed first load the error view shows and the list is hidden.
        ServerRule.waitFor(() -> netError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        failing.stop(0);
        // The failing server is stopped and the URL restored before the retry tap, so the retry
        // reaches the working server.
        Constants.SERVER_URL = live;
        netError.performClick();
        ServerRule.waitFor(() -> Lists.rows(list) == 3);
        assertEquals(View.GONE, netError.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}

/*
 * Drives HomeUserinfoActivity under Robolectric with ServerRule in place, once already signed in
 * and once signed out. The signed-out case taps a row that needs a login, answers the login screen
 * with RESULT_OK, and expects the held tap to go on to WealthActivity. Fetched data lands after
 * setup returns, so each check on it first waits with ServerRule.waitFor.
 */
package com.ralnoria.lrjc.client.lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.AboutActivity;
import com.ralnoria.lrjc.client.activitys.HomeUserinfoActivity;
import com.ralnoria.lrjc.client.activitys.LoginActivity;
import com.ralnoria.lrjc.client.activitys.WealthActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ServerRule;

/** J9: the "Me" tab, its balances and goods, and its login gate. */
@RunWith(RobolectricTestRunner.class)
public class HomeUserinfoActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Reads a TextView's current text as a String, so it can be compared to an expected literal.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aLoggedInUserSeesProfileBalancesAndGoods() {
        // Signs in before the activity is built, so its first load already runs for this account.
        ServerRule.login("13800000001", "123456");
        HomeUserinfoActivity activity = Robolectric.buildActivity(HomeUserinfoActivity.class).setup().get();
        // The profile fills in after setup returns; asserting at once would see an empty name.
        ServerRule.waitFor(() -> text(activity, R.id.tv_user_name).length() > 0);
        assertEquals("电竞小王", text(activity, R.id.tv_user_name));
        assertEquals("竞猜达人", text(activity, R.id.tv_user_title));
        // A signed-in user gets no login prompt.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login).getVisibility());
        // Gold as it is; 元宝 kept in hundredths.
        assertEquals("5000", text(activity, R.id.tv_user_gold));
        assertEquals("10", text(activity, R.id.tv_user_yuanbao));

        GridView goods = (GridView) activity.findViewById(R.id.gv_user_goods);
        // The goods grid fills on its own schedule, so it gets a separate wait; this account is
        // expected to hold four items.
        ServerRule.waitFor(() -> goods.getAdapter().getCount() == 4);
        // With no view to reuse, the adapter builds a fresh row 0 to read from.
        View first = goods.getAdapter().getView(0, null, goods);
        assertEquals("电竞鼠标", ((TextView) first.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("2000", ((TextView) first.findViewById(R.id.tv_goods_price)).getText().toString());
    }

    @Test
    public void aTapThatNeedsALoginIsReplayedOnceLoggedIn() {
        // The controller is kept so the test can pause and resume the activity around the login
        // result.
        ActivityController<HomeUserinfoActivity> controller = Robolectric.buildActivity(HomeUserinfoActivity.class).setup();
        HomeUserinfoActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
        // Signed out, gold reads 0 rather than staying blank.
        assertEquals("0", text(activity, R.id.tv_user_gold));

        // About needs no login.
        activity.findViewById(R.id.ll_about).performClick();
        // getNextStartedActivity also takes the intent off the queue, so the next call sees only
        // what the money row starts.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The money row needs a login, so it opens LoginActivity instead, and that intent is kept
        // to answer it.
        activity.findViewById(R.id.ll_user_money).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Signs in directly, as a successful login screen would.
        ServerRule.login("13800000001", "123456");
        // Pause, result, resume is the order Android uses when a started activity returns, so the
        // result arrives before onResume.
        controller.pause();
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        controller.resume();
        // The held tap is replayed after the reload, so the test waits until some activity has
        // been started.
        ServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(WealthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Gold now shows the account's balance, proving the screen reloaded after the login
        // result.
        assertEquals("5000", text(activity, R.id.tv_user_gold));
    }
}

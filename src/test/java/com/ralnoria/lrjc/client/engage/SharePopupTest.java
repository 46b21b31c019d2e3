/*
 * Tests sharing and customer service from the Me tab of HomeActivity. The Config shadows let the
 * tab host, activity group and tab activity run so the Me tab's activity can be reached through
 * getCurrentActivity. Tapping ll_share sends a broadcast that HomeActivity answers by showing the
 * SharePopup singleton; idling the main looper delivers it. The Umeng service records each share
 * in its posted list, which the test counts from a starting size. SharePopup's static instance is
 * reset first in each test so a popup built for another HomeActivity is not reused.
 */
package com.ralnoria.lrjc.client.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.easemob.chat.activity.ChatLoginActivity;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.HomeActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.ServerRule;
import app.TabActivityShadows;
import app.dialog.SharePopup;

/**
 * J37 and J38 from the Me tab: ll_share sends the share broadcast that HomeActivity answers with the
 * share board, which shares through the Umeng stand-in to WeChat friends and Moments; ll_service opens
 * customer service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabActivityShadows.RealTabHost.class, TabActivityShadows.RealTabSpec.class,
        TabActivityShadows.RealActivityGroup.class, TabActivityShadows.RealTabActivity.class,
        TabActivityShadows.LocalActivities.class})
public class SharePopupTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void sharesToFriendsAndMomentsFromTheMeTab() {
        ServerRule.login("13800000001", "123456");
        // Clears the singleton through reflection, as a popup left by an earlier test would hold
        // that test's activity.
        ReflectionHelpers.setStaticField(SharePopup.class, "instance", null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_userinfo).performClick();
        Activity me = home.getCurrentActivity();
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Counting from the current size makes the checks below independent of anything posted
        // before this test.
        int sent = service.posted.size();
        for (int id : new int[] {R.id.wechat, R.id.wechat_circle}) {
            me.findViewById(R.id.ll_share).performClick();
            // The share broadcast is only delivered once the main looper runs, so the popup is not
            // showing before this.
            shadowOf(Looper.getMainLooper()).idle();
            SharePopup share = SharePopup.getInstance(home);
            assertTrue(share.isShowing());
            // Reset so the toast checked below comes from this tap, not the previous loop pass.
            ShadowToast.reset();
            share.getContentView().findViewById(id).performClick();
            // Idles 300 ms of simulated time so the delayed work after the tap runs before the
            // toast and closing are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertFalse(share.isShowing());
        }
        assertEquals(sent + 2, service.posted.size());
        // The shares are posted in tap order: friends first, then Moments.
        BaseShareContent friends = service.posted.get(sent), moments = service.posted.get(sent + 1);
        assertTrue(friends instanceof WeiXinShareContent);
        assertTrue(moments instanceof CircleShareContent);
        for (BaseShareContent content : new BaseShareContent[] {friends, moments}) {
            assertEquals("猎人竞技", content.title);
            assertEquals("http://app.example/huodong/share_down/index.html", content.targetUrl);
            assertEquals(R.mipmap.share_icon, content.image.resId);
        }

        // A tap beside the two buttons closes the board without sharing.
        me.findViewById(R.id.ll_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharePopup share = SharePopup.getInstance(home);
        // rl_share is the area beside the two buttons; tapping it closes the board, and the
        // unchanged posted size shows nothing was shared.
        share.getContentView().findViewById(R.id.rl_share).performClick();
        assertFalse(share.isShowing());
        assertEquals(sent + 2, service.posted.size());

        me.findViewById(R.id.ll_service).performClick();
        assertEquals(ChatLoginActivity.class.getName(),
                shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterHomeSharesFromItsOwnScreen() {
        ServerRule.login("13800000001", "123456");
        ReflectionHelpers.setStaticField(SharePopup.class, "instance", null);
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        // Builds the singleton for the first HomeActivity, which is then destroyed, so the second
        // home must not reuse its views.
        SharePopup.getInstance(first.get());
        first.pause().stop().destroy();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_userinfo).performClick();
        home.getCurrentActivity().findViewById(R.id.ll_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharePopup share = SharePopup.getInstance(home);
        assertTrue(share.isShowing());
        // The popup's content view must be built from the new home's context, showing getInstance
        // rebuilt it for that activity.
        assertSame(home, share.getContentView().getContext());
    }
}

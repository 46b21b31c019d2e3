package com.ralnoria.lrjc.client.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;

import com.ralnoria.lrjc.client.R;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.a_2;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.SharePopup;

/**
 * J37: the share board as HomeActivity's share receiver opens it (on a plain Activity until
 * HomeActivity compiles), sharing through the Umeng stand-in to WeChat friends and Moments.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePopupTest {

    @Test
    public void sharesToFriendsAndMoments() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UMSocialService service = a_2.a("com.umeng.share");
        int sent = service.posted.size();
        SharePopup share = SharePopup.getInstance(activity);
        for (int id : new int[] {R.id.wechat, R.id.wechat_circle}) {
            // As HomeActivity's share receiver does.
            share.setShareData("猎人竞技", "电竞资讯一手掌握，赛事竞猜豪礼缤纷", R.mipmap.share_icon,
                    "http://app.example/huodong/share_down/index.html");
            share.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            ShadowToast.reset();
            share.getContentView().findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertFalse(share.isShowing());
        }
        assertEquals(sent + 2, service.posted.size());
        BaseShareContent friends = service.posted.get(sent), moments = service.posted.get(sent + 1);
        assertTrue(friends instanceof WeiXinShareContent);
        assertTrue(moments instanceof CircleShareContent);
        for (BaseShareContent content : new BaseShareContent[] {friends, moments}) {
            assertEquals("猎人竞技", content.title);
            assertEquals("http://app.example/huodong/share_down/index.html", content.targetUrl);
            assertEquals(R.mipmap.share_icon, content.image.resId);
        }

        // A tap beside the two buttons closes the board without sharing.
        share.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        share.getContentView().findViewById(R.id.rl_share).performClick();
        assertFalse(share.isShowing());
        assertEquals(sent + 2, service.posted.size());
    }
}

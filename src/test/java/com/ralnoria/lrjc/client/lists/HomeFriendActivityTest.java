/*
 * Tests the news and community tabs of HomeFriendActivity against the ServerRule server, reading
 * list rows as text through the Lists helpers. News is the tab selected at start; tapping
 * bt_community switches to posts, which show the edit button and load the game chosen in the
 * shared preferences. Posts are created through the app's ApiClient as a second user, then the
 * tests check pull-to-refresh, reload on the game-change broadcast, paging at the end of a full
 * page, a post with a photo, and the login required before publishing.
 */
package com.ralnoria.lrjc.client.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.HelpTypeActivity;
import com.ralnoria.lrjc.client.activitys.HomeFriendActivity;
import com.ralnoria.lrjc.client.activitys.LoginActivity;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.TResResultSimple;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.time.Duration;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ServerRule;

/** J24 news and J25 community posts: the two tabs of HomeFriendActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeFriendActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void newsShowFirstAndANewsItemOpens() {
        HomeFriendActivity activity = Robolectric.buildActivity(HomeFriendActivity.class).setup().get();
        ListView list = Lists.list(activity.findViewById(R.id.container));
        // News loads asynchronously; the wait holds until all five rows are present.
        ServerRule.waitFor(() -> Lists.rows(list) == 5);
        assertEquals("LPL春季赛揭幕|LPL春季赛今日揭幕。|12-10 10:00|",
                Lists.row(list, 0));
        assertTrue(activity.findViewById(R.id.bt_information).isSelected());
        // The news banner: the two banners named "information", as pages of the banner's pager.
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.banner);
        // Child 0 of the banner is taken as its ViewPager, whose adapter is set once the banners
        // load.
        ServerRule.waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ib_edit).getVisibility());

        Lists.tap(list, 1);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpTypeActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("资讯", news.getStringExtra("title"));
        assertTrue(news.getStringExtra("url"), news.getStringExtra("url").endsWith("news_2_b.png"));
    }

    @Test
    public void postsOfTheGameShowAndReloadOnPullAndGameChange() {
        HomeFriendActivity activity = Robolectric.buildActivity(HomeFriendActivity.class).setup().get();
        activity.findViewById(R.id.bt_community).performClick();
        // Idling runs the tab switch so the edit button and the posts list are in place before
        // they are read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_edit).getVisibility());
        ListView list = Lists.list(activity.findViewById(R.id.container));
        ServerRule.waitFor(() -> Lists.rows(list) == 2);
        // Strips the date field, a four-digit year up to the next bar, so the check does not
        // depend on when the posts were made.
        assertEquals("电竞小王|晒一下新装备|", Lists.row(list, 0).replaceAll("\\|\\d{4}-.*?\\|", "|"));

        // A post published meanwhile shows after a pull from the top.
        String userId = ServerRule.login("13800000002", "654321").getData().getUserid();
        // A one-element array, as the lambda cannot assign a local variable.
        boolean[] published = new boolean[1];
        publish(userId, "1", "今晚开黑", () -> published[0] = true);
        ServerRule.waitFor(() -> published[0]);
        // Pulls 600 px from the top so the list reloads and picks up the post published meanwhile.
        pull(list, 600);
        ServerRule.waitFor(() -> Lists.rows(list) == 3);
        // The new post comes first, ahead of the two earlier ones.
        assertTrue(Lists.row(list, 0), Lists.row(list, 0).startsWith("峡谷老司机|") && Lists.row(list, 0).endsWith("今晚开黑|"));

        // Switching to DOTA2 from the side menu reloads the posts of that game.
        activity.getSharedPreferences("com.ralnoria.lrjc.client", 0).edit().putInt("game_id", 2).commit();
        // The game-change broadcast is sent only after the preference holds the new game id.
        activity.sendBroadcast(new Intent("com.ralnoria.lrjc.client.homemenu.game.change"));
        ServerRule.waitFor(() -> Lists.rows(list) == 1);
        assertTrue(Lists.row(list, 0), Lists.row(list, 0).endsWith("TI门票到手|"));

        // 炉石传说 has no posts: the empty text shows in place of DOTA2's.
        activity.getSharedPreferences("com.ralnoria.lrjc.client", 0).edit().putInt("game_id", 3).commit();
        activity.sendBroadcast(new Intent("com.ralnoria.lrjc.client.homemenu.game.change"));
        // The empty text is a sibling of the list, found through its parent.
        TextView empty = (TextView) ((View) list.getParent()).findViewById(R.id.tv_history_empty);
        ServerRule.waitFor(empty::isShown);
        assertEquals("暂无信息", empty.getText().toString());
        assertFalse(list.isShown());
    }

    @Test
    public void aFullPageOfPostsLoadsTheNextAtItsEnd() {
        String userId = ServerRule.login("13800000002", "654321").getData().getUserid();
        int[] published = new int[1];
        // Publishes 31 posts for game 3, one more than the first page of 30 shows.
        for (int i = 1; i <= 31; i++) {
            publish(userId, "3", "帖子" + i, () -> published[0]++);
        }
        ServerRule.waitFor(() -> published[0] == 31);
        HomeFriendActivity activity = Robolectric.buildActivity(HomeFriendActivity.class).setup().get();
        // The game id is set before opening the community tab, so the first load already asks for
        // game 3.
        activity.getSharedPreferences("com.ralnoria.lrjc.client", 0).edit().putInt("game_id", 3).commit();
        activity.findViewById(R.id.bt_community).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ListView list = Lists.list(activity.findViewById(R.id.container));
        ServerRule.waitFor(() -> Lists.rows(list) == 30);

        // Scrolled to the end, the list lays out on the next frame and asks for page 2.
        list.setSelection(list.getAdapter().getCount() - 2);
        // Idles 100 ms so the list lays out on the next frame and asks for page 2.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        ServerRule.waitFor(() -> Lists.rows(list) == 31);
        java.util.Set<String> posts = new java.util.HashSet<>();
        for (int i = 0; i < 31; i++) {
            // Keeps only the post title at the end of each row; 31 distinct titles show that page
            // 2 repeated none of page 1.
            posts.add(Lists.row(list, i).replaceAll(".*\\|(帖子\\d+)\\|$", "$1"));
        }
        assertEquals(31, posts.size());
    }

    @Test
    public void aPostWithASinglePhotoShowsIt() throws Exception {
        String userId = ServerRule.login("13800000002", "654321").getData().getUserid();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black 60 by 40 PNG, encoded as Base64 for the upload.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = ((TResResultSimple) ServerRule.call(100022, h -> LRJCApplication.getApiClient()
                .uploadPhoto(Base64.getEncoder().encodeToString(png.toByteArray()), h))).getData().toString();
        // The URL returned by the upload is attached to the new post.
        ServerRule.call(100023, h -> LRJCApplication.getApiClient().insertDynamic(userId, "3", "一张截图", url, h));

        HomeFriendActivity activity = Robolectric.buildActivity(HomeFriendActivity.class).setup().get();
        activity.getSharedPreferences("com.ralnoria.lrjc.client", 0).edit().putInt("game_id", 3).commit();
        activity.findViewById(R.id.bt_community).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ListView list = Lists.list(activity.findViewById(R.id.container));
        ServerRule.waitFor(() -> Lists.rows(list) == 1);
        // getView at the first position after the headers builds the first post's row fresh, with
        // no view to recycle.
        GridView photos = (GridView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.gridview);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void publishingAsksForALoginFirst() {
        HomeFriendActivity activity = Robolectric.buildActivity(HomeFriendActivity.class).setup().get();
        activity.findViewById(R.id.bt_community).performClick();
        // No login in this test, so tapping the edit button starts LoginActivity instead of the
        // editor.
        activity.findViewById(R.id.ib_edit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Publishes a post through the app's ApiClient; done runs on the answer. */
    private static void publish(String userId, String gameId, String text, Runnable done) {
        // done runs after ServerRule.call returns, so callers can wait on the flag it sets.
        ServerRule.call(100023, h -> LRJCApplication.getApiClient().insertDynamic(userId, gameId, text, "", h));
        done.run();
    }

    /** Drags the list down by distance pixels from its top and lets go. */
    private static void pull(ListView list, float distance) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Two moves, to half the distance and then all of it, before the release, so the list sees
        // a drag down from the top.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 10 + distance / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 10 + distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }
}

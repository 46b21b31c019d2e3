/*
 * Checks the start-up flow and the home screen with assertions, each test against a fresh server
 * and cleared saved data from ServerRule. Robolectric does not run activities that a screen
 * starts, so tests read the recorded intent with nextStarted() and build the next activity
 * themselves. startHome() builds HomeActivity with the update extra that the game choice passes.
 * Tests that need other server answers edit the server's private seed JSON by reflection before
 * building the screen that asks. Saved choices are read from the same shared preferences file the
 * app writes.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import app.dialog.CommonDialog;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.CompetitionDetailsActivity;
import com.ralnoria.lrjc.client.activitys.GuideActivity;
import com.ralnoria.lrjc.client.activitys.HomeActivity;
import com.ralnoria.lrjc.client.activitys.HomeFriendActivity;
import com.ralnoria.lrjc.client.activitys.HomeJCActivity;
import com.ralnoria.lrjc.client.activitys.HomeUserinfoActivity;
import com.ralnoria.lrjc.client.activitys.LoginActivity;
import com.ralnoria.lrjc.client.activitys.SelectGameActivity;
import com.ralnoria.lrjc.client.activitys.SplashActivity;

import net.simonvt.menudrawer.MenuDrawer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: launcher, guide, game choice, the home screen's tabs, side menu, banners and the update
 * check at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabActivityShadows.RealTabHost.class, TabActivityShadows.RealTabSpec.class,
        TabActivityShadows.RealActivityGroup.class, TabActivityShadows.RealTabActivity.class,
        TabActivityShadows.LocalActivities.class})
public class StartTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static Intent nextStarted() {
        // Each call consumes one recorded intent, so calls must follow the order in which the
        // starts happened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.ralnoria.lrjc.client", Context.MODE_PRIVATE);
    }

    private static HomeActivity startHome() {
        // Setting update to true matches what the game choice sends, as asserted below, and leads
        // home to run its update check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("update", true);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensTheGameChoice() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no saved game, the splash sends a first start to the guide and finishes.
        Intent guideIntent = nextStarted();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Selects the last of the three pages. Idling lets the page settle before its start button
        // is tapped.
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        guide.findViewById(R.id.iv_start_app).performClick();
        assertEquals(SelectGameActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void choosingDota2SavesTheGameAndLaterStartsGoStraightHome() {
        Activity select = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        assertEquals("选择游戏", title(select));
        select.findViewById(R.id.bt_dota).performClick();

        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("update", false));
        assertTrue(select.isFinishing());
        // The default of 1 in getInt means this passes only if the choice wrote 2.
        assertEquals(2, prefs().getInt("game_id", 1));

        // A second start with the game saved skips the guide and goes home, again with update set.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent second = nextStarted();
        assertEquals(HomeActivity.class.getName(), second.getComponent().getClassName());
        assertTrue(second.getBooleanExtra("update", false));
    }

    @Test
    public void homeShowsThreeTabsAndASecondBackWithinThreeSecondsExits() {
        HomeActivity home = startHome();
        HomeJCActivity jc = (HomeJCActivity) home.getCurrentActivity();
        assertEquals("捕金达人", title(jc));
        home.findViewById(R.id.rb_friend).performClick();
        assertTrue(home.getCurrentActivity() instanceof HomeFriendActivity);
        home.findViewById(R.id.rb_userinfo).performClick();
        assertTrue(home.getCurrentActivity() instanceof HomeUserinfoActivity);
        home.findViewById(R.id.rb_jc).performClick();
        // Same instance: returning to a tab reuses its activity rather than building a new one.
        assertTrue(home.getCurrentActivity() == jc);

        // The tab forwards back to HomeActivity: the first press warns, the second exits.
        jc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both presses come at once, well inside three seconds.
        assertEquals("再按一次返回键将退出猎人竞技", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        jc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void sideMenuSwitchesTheGameAndTheTabsFollow() {
        HomeActivity home = startHome();
        HomeJCActivity jc = (HomeJCActivity) home.getCurrentActivity();
        // On the competition page, the title names the current game.
        jc.findViewById(R.id.rb_home_competition).performClick();
        assertEquals("英雄联盟", title(jc));

        // menuDrawer is private in HomeActivity, so it is read by reflection.
        MenuDrawer drawer = (MenuDrawer) ReflectionHelpers.getField(home, "menuDrawer");
        jc.findViewById(R.id.ib_left).performClick();
        // The drawer opens with an animation, so the looper is run until the drawer is visible.
        ServerRule.waitFor(drawer::isMenuVisible);
        assertTrue(home.findViewById(R.id.bt_menu_lol).isShown());

        Button dota = (Button) home.findViewById(R.id.bt_menu_dota);
        dota.performClick();
        // The title changes asynchronously after the choice. By then the menu has closed and the
        // choice is saved as game_id 2.
        ServerRule.waitFor(() -> "DOTA2".equals(title(jc)));
        assertFalse(drawer.isMenuVisible());
        assertEquals(2, prefs().getInt("game_id", 1));
        // The chosen game's button turns white, while the others use text_name1_small.
        assertEquals(home.getResources().getColor(R.color.white), dota.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.text_name1_small),
                ((Button) home.findViewById(R.id.bt_menu_lol)).getCurrentTextColor());
    }

    @Test
    public void homeBannersComeFromTheServerAndATapFollowsItsLink() {
        // Built on its own, outside the home tab host, since only its banner and pages are
        // checked.
        HomeJCActivity jc = Robolectric.buildActivity(HomeJCActivity.class).setup().get();
        ConvenientBanner banner = (ConvenientBanner) jc.findViewById(R.id.id_stickynavlayout_topview);
        // The banner becomes visible once the server's list arrives, and from then on it turns
        // pages by itself.
        ServerRule.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        PagerAdapter pages = banner.getViewPager().getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(banner.isTurning());

        // http://portal.example/match?id=3 opens that match.
        ((View) pages.instantiateItem(banner.getViewPager(), 0)).performClick();
        Intent match = nextStarted();
        assertEquals(CompetitionDetailsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("3", match.getStringExtra("match_id"));
        // ...?is_login=1 asks a logged-out user to log in first.
        ((View) pages.instantiateItem(banner.getViewPager(), 2)).performClick();
        // The rule cleared any login, so this link leads to the login screen with a toast.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensOnTheTabTheServerNames() {
        // Set before the screen is built, so its first request sees bujin 1 and the pager opens on
        // page 1.
        ReflectionHelpers.<JsonObject>getField(rule.server, "seed").getAsJsonObject("control").addProperty("bujin", 1);
        HomeJCActivity jc = Robolectric.buildActivity(HomeJCActivity.class).setup().get();
        ViewPager pager = (ViewPager) jc.findViewById(R.id.id_stickynavlayout_viewpager);
        ServerRule.waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("英雄联盟", title(jc));
        // Swipes back and forth check the page's tab, and the pager goes straight to that page.
        RadioButton build = jc.findViewById(R.id.rb_home_build), matches = jc.findViewById(R.id.rb_home_competition);
        List<Integer> selected = new ArrayList<>();
        // The listener is added after that first move, so it records only the two moves below. The
        // result [0, 1] shows that each setCurrentItem selected exactly one page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        for (int page : new int[]{0, 1}) {
            pager.setCurrentItem(page);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            // Page 0 checks the build tab and shows its own title. Page 1 checks the matches tab
            // and shows the game's name.
            assertEquals(page == 0, build.isChecked());
            assertEquals(page == 1, matches.isChecked());
            assertEquals(page == 0 ? "捕金达人" : "英雄联盟", title(jc));
        }
        assertEquals(Arrays.asList(0, 1), selected);
    }

    @Test
    public void updateCheckAtStartKeepsItsResultUnderUpdateSoft() {
        startHome();
        // The update check writes update_soft once its answer arrives.
        ServerRule.waitFor(() -> prefs().contains("update_soft"));
        // The default of true means this passes only if false was written.
        assertFalse(prefs().getBoolean("update_soft", true));
        assertNull(updateDialog());

        // commit writes synchronously, so the next wait needs a fresh true, which is written once
        // the raised version_code is seen.
        prefs().edit().remove("update_soft").commit();
        ReflectionHelpers.<JsonObject>getField(rule.server, "seed").getAsJsonObject("version")
                .addProperty("version_code", "20160301");
        startHome();
        ServerRule.waitFor(() -> prefs().getBoolean("update_soft", false));
        TextView dialogTitle = (TextView) updateDialog().findViewById(R.id.tv_title);
        // The dialog title carries the new version name.
        assertEquals("发现新版本 1.0.0", dialogTitle.getText().toString());
    }

    private static Dialog updateDialog() {
        // getShownDialogs lists every dialog shown in this test. The first CommonDialog among them
        // is returned, or null if none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog) {
                return dialog;
            }
        }
        return null;
    }
}

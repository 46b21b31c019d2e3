/*
 * Runs the whole start as a printed walkthrough rather than with assertions. From a fresh
 * SplashActivity it pages through the guide, picks a game named by a system property, visits each
 * home tab and then starts the splash again. open() ties the steps together: it takes the next
 * intent recorded on the application, builds the activity that intent names, idles so server
 * answers and animations settle, and prints the screen. text() and collect() flatten a view tree
 * into one line of visible texts.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.HomeActivity;
import com.ralnoria.lrjc.client.activitys.SplashActivity;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The start command (README "Start"): a new install started from the launcher under Robolectric
 * against the stand-in server, walked through the guide and the game choice (-Dgame=1|2|3, default 2)
 * to home, then started a second time; prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabActivityShadows.RealTabHost.class, TabActivityShadows.RealTabSpec.class,
        TabActivityShadows.RealActivityGroup.class, TabActivityShadows.RealTabActivity.class,
        TabActivityShadows.LocalActivities.class})
public class StartApp {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void start() {
        // The rule cleared saved data, so this first start leads to the guide.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen = open(screen);
        ViewPager guide = (ViewPager) screen.findViewById(R.id.vp_guide);
        // open() already printed page 0, so the loop starts at 1. Passing false to setCurrentItem
        // jumps without scrolling.
        for (int page = 1; page < guide.getAdapter().getCount(); page++) {
            guide.setCurrentItem(page, false);
            // idle(0) still moves the looper forward once by 100 ms, because waitFor checks its
            // condition once even when no time is left.
            idle(0);
            System.out.println("  " + text(guide));
        }
        screen.findViewById(R.id.iv_start_app).performClick();
        screen = open(screen);
        int[] games = {R.id.bt_lol, R.id.bt_dota, R.id.bt_hs};
        // Integer.getInteger reads -Dgame, defaulting to 2: 1 taps bt_lol, 2 taps bt_dota and 3
        // taps bt_hs. Any other value fails on the array index.
        screen.findViewById(games[Integer.getInteger("game", 2) - 1]).performClick();
        HomeActivity home = (HomeActivity) open(screen);
        String[] tabs = {"rb_jc", "rb_friend", "rb_userinfo"};
        for (int tab = 0; tab < tabs.length; tab++) {
            // The id array runs parallel to tabs, whose names label the output.
            home.findViewById(new int[]{R.id.rb_jc, R.id.rb_friend, R.id.rb_userinfo}[tab]).performClick();
            idle(1500);
            // A tab's content lives in a child activity, so that activity's window is dumped
            // rather than home's.
            System.out.println("  tab " + tabs[tab] + ": " + text(home.getCurrentActivity().getWindow().getDecorView()));
            if (tab == 0) {
                // On the first tab, the competition button switches to its second page, which is
                // printed too.
                home.getCurrentActivity().findViewById(R.id.rb_home_competition).performClick();
                idle(1500);
                System.out.println("  tab rb_jc, 2nd page: " + text(home.getCurrentActivity().getWindow().getDecorView()));
            }
        }
        System.out.println("second start:");
        // The game is saved by now, so this start goes straight to home. Only the jump and the
        // screen are printed.
        open(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Starts the activity the screen asked for and prints it. */
    private static Activity open(Activity from) {
        // The intent is read from the application shadow, so starts made by any activity, tab
        // children included, are found. Each call consumes one intent, and a step that started
        // nothing fails on null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println(from.getClass().getSimpleName() + " -> " + intent.getComponent().getShortClassName());
        // Building with the intent passes its extras on to the new screen.
        Activity next = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle(1500);
        System.out.println("  " + text(next.getWindow().getDecorView()));
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the server's answers arrive and animations end, for about ms milliseconds. */
    private static void idle(long ms) {
        // For idle(1500), each waitFor pass runs the looper, then moves its clock forward 100 ms,
        // and waitFor sleeps 20 ms between passes. This repeats until 1.5 s of wall time have
        // passed, and waitFor's ten-second cap bounds larger values.
        long end = System.currentTimeMillis() + ms;
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return System.currentTimeMillis() >= end;
        });
    }

    /** The texts of the shown views, in screen order; checked buttons in [brackets]. */
    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // Drops the trailing run of separators, so "A | B | " becomes "A | B".
        return out.toString().replaceAll("[ |]+$", "");
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An open menu falls through and is dumped along with the content, like any other group.
        if (view instanceof MenuDrawer && !((MenuDrawer) view).isMenuVisible()) {
            // A closed side menu lies behind the content.
            collect(((MenuDrawer) view).getContentContainer(), out);
            return;
        }
        if (view instanceof ConvenientBanner) {
            ViewPager pages = ((ConvenientBanner) view).getViewPager();
            // A banner is shown only as its page count, which is 0 while its adapter is unset.
            out.append("<banner ").append(pages.getAdapter() == null ? 0 : pages.getAdapter().getCount())
                    .append(" images> | ");
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each screen prints on one line. Empty texts never get
            // this far.
            String s = ((TextView) view).getText().toString().replace('\n', ' ');
            // Checked radio buttons and check boxes appear in brackets, such as "[Tab]".
            boolean checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked();
            out.append(checked ? "[" + s + "]" : s).append(" | ");
        }
        // A ViewPager keeps neighbouring pages as children, so only the child whose layout
        // position equals the current item is walked.
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // position is not public in ViewPager.LayoutParams, so it is read by reflection.
                if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == pager.getCurrentItem()) {
                    collect(page, out);
                }
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

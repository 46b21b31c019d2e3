/*
 * Five Robolectric shadows that let a tab screen host real tab activities during a test. Four
 * declare no behaviour of their own and only put the framework classes under shadowing.
 * LocalActivities stands in for the activity manager: it keeps one controller per tab id, tracks
 * which tab is shown and whether the parent is resumed, and uses that state to pause and resume
 * children as tabs switch and as the parent's lifecycle calls arrive. A tab's child is created on
 * its first startActivity; dispatchDestroy tears all of them down.
 */
package app;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lets a TabActivity host its tab activities under Robolectric: Robolectric replaces TabHost,
 * TabSpec, ActivityGroup and TabActivity with fakes that show no tab content, and its
 * ActivityThread cannot launch embedded activities. The empty shadows below let the real framework
 * code run; LocalActivities starts each tab's activity with an ActivityController (created, started
 * and resumed with its parent, never attached to a window of its own, as on a device) and hands its
 * window to the TabHost. Use all five in {@code @Config(shadows = ...)}.
 */
public class TabActivityShadows {

    /**
     * No method is overridden, so extending ShadowViewGroup keeps the view-group shadow behaviour
     * that every ViewGroup gets.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    /**
     * Extends RealActivityGroup because TabActivity extends ActivityGroup, so the shadow classes
     * follow the framework's class hierarchy.
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(LocalActivityManager.class)
    public static class LocalActivities {
        private Activity parent;
        /**
         * Controllers by tab id. The LinkedHashMap keeps insertion order, so dispatchStop and
         * dispatchDestroy visit tabs in the order they were first opened.
         */
        private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
        /**
         * Id of the shown tab. It is null before the first startActivity and again after
         * dispatchDestroy.
         */
        private String currentId;
        /**
         * True between dispatchResume and dispatchPause. It decides whether a tab switch resumes
         * the new child and pauses the old one.
         */
        private boolean resumed;

        @Implementation
        protected void __constructor__(Activity parent, boolean singleMode) {
            this.parent = parent;
        }

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            // A tab that was started before reuses its controller, so the same activity instance
            // is returned.
            ActivityController<? extends Activity> child = children.get(id);
            if (child == null) {
                try {
                    // The class is looked up by the name in the intent's component, so the intent
                    // must name a component. A class that cannot be found becomes an
                    // IllegalStateException.
                    child = Robolectric.buildActivity(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                // The parent is set before create so the child already sees it during onCreate.
                Shadows.shadowOf(child.get()).setParent(parent);
                // A new child is only created, started and post-created here. Resuming is left to
                // the switch below, and happens only while the parent is resumed.
                child.create().start().postCreate(null);
                children.put(id, child);
            }
            // Starting the shown tab again changes nothing. For example, tabs a then b after
            // dispatchResume: a is resumed, then a is paused and b is resumed.
            if (!id.equals(currentId)) {
                if (resumed && currentId != null) {
                    children.get(currentId).pause();
                }
                currentId = id;
                if (resumed) {
                    child.resume();
                }
            }
            // The TabHost shows this window's content as the tab.
            return child.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return currentId == null ? null : children.get(currentId).get();
        }

        @Implementation
        protected String getCurrentId() {
            return currentId;
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> child = children.get(id);
            return child == null ? null : child.get();
        }

        /**
         * Does nothing; children are created when their tab is started.
         */
        @Implementation
        protected void dispatchCreate(Bundle state) {
        }

        @Implementation
        protected Bundle saveInstanceState() {
            return null;
        }

        @Implementation
        protected void dispatchResume() {
            // Because of the flag, a second dispatchResume without a pause in between does not
            // resume the child twice.
            if (!resumed && currentId != null) {
                children.get(currentId).resume();
            }
            resumed = true;
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            if (resumed && currentId != null) {
                children.get(currentId).pause();
            }
            resumed = false;
        }

        @Implementation
        protected void dispatchStop() {
            // Every child is stopped, including children that were never resumed.
            for (ActivityController<? extends Activity> child : children.values()) {
                child.stop();
            }
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            for (ActivityController<? extends Activity> child : children.values()) {
                child.destroy();
            }
            // After clearing, a later startActivity builds fresh controllers.
            children.clear();
            currentId = null;
        }
    }
}

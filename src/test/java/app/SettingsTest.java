/*
 * Exercises the settings screen and the pages it leads to. Each test runs against a fresh server,
 * with the app's saved data cleared by ServerRule. When a screen starts another, the test builds
 * the next activity itself from the intent the shadow recorded. The version test changes the
 * server's answer in mid-test by editing the server's private seed JSON through reflection.
 */
package app;

import static app.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.AboutActivity;
import com.ralnoria.lrjc.client.activitys.FeedbackActivity;
import com.ralnoria.lrjc.client.activitys.HelpTypeActivity;
import com.ralnoria.lrjc.client.activitys.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/** J10 log out, J41 version check, J42 clean cache, J39 feedback and J40 help pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Each call builds a new activity that reads the saved state when it is created, so the
     * log-out test builds one before logging in and one after.
     */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logOutAsksThenClearsTheLogin() {
        // With no saved login, the exit button starts disabled.
        assertFalse(settings().findViewById(R.id.bt_exit).isEnabled());
        ServerRule.login("13800000001", "123456");
        SettingActivity settings = settings();
        settings.findViewById(R.id.bt_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.bt_sure).performClick();

        // Confirming finishes the screen and drops the saved login during the click itself, so
        // nothing needs to be awaited.
        assertTrue(settings.isFinishing());
        assertNull(AppHelper.getInstance(settings).getAsObject("login"));
    }

    @Test
    public void versionCheckTellsLatestOrMarksANewerOne() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.ll_version).performClick();
        // The seeded version is not newer, so the check only shows a toast and keeps the update
        // mark hidden.
        ServerRule.waitFor(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, settings.findViewById(R.id.tv_update_soft).getVisibility());

        // Raising version_code in the server's seed makes the next check on the same screen find a
        // newer version.
        Field seed = rule.server.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        ((JsonObject) seed.get(rule.server)).getAsJsonObject("version").addProperty("version_code", "20160301");
        settings.findViewById(R.id.ll_version).performClick();
        ServerRule.waitFor(() -> settings.findViewById(R.id.tv_update_soft).getVisibility() == View.VISIBLE);
        // A newer version is also kept as update_soft in the app's shared preferences, and a
        // dialog is shown.
        assertTrue(settings.getSharedPreferences("com.ralnoria.lrjc.client", Context.MODE_PRIVATE)
                .getBoolean("update_soft", false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cleanCacheEmptiesTheCache() throws Exception {
        SettingActivity settings = settings();
        File cached = new File(settings.getCacheDir(), "old.png");
        // createNewFile returning true shows the file did not exist before, so its absence
        // afterwards comes from the clean.
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.ll_clean).performClick();
        // Cleaning runs within the click, so the toast and the deleted file are checked without
        // waiting.
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackFromAboutIsSent() {
        ServerRule.login("13800000001", "123456");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.ll_feedback).performClick();
        // Robolectric only records started activities, so the feedback screen is built from the
        // recorded intent.
        Intent next = shadowOf(about).getNextStartedActivity();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        View send = feedback.findViewById(R.id.bt_update);
        // Sending stays disabled until a reason is typed.
        assertFalse(send.isEnabled());
        type(feedback, R.id.et_reason, "比赛直播能再快一点吗");
        assertTrue(send.isEnabled());
        send.performClick();
        ServerRule.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send empties the reason field.
        assertEquals("", ((TextView) feedback.findViewById(R.id.et_reason)).getText().toString());
    }

    @Test
    public void helpPagesLoadTheUrlOrThePageOfTheirType() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.ll_agreement).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        HelpTypeActivity help = Robolectric.buildActivity(HelpTypeActivity.class, next).setup().get();
        // This item's intent makes the help page load a remote URL and set the title checked
        // below.
        assertEquals("http://agreement.example/dj/user.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("猎人竞技", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());

        // With type user_agreement, the page loads a bundled asset instead and takes its title
        // from the title extra.
        Intent agreement = new Intent().putExtra("type", "user_agreement").putExtra("title", "用户协议");
        help = Robolectric.buildActivity(HelpTypeActivity.class, agreement).setup().get();
        assertEquals("file:///android_asset/html/jyb_agreement.html",
                shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
        // Opening the asset throws if the file is missing, so this shows the loaded page exists.
        // The stream is closed at once.
        help.getAssets().open("html/jyb_agreement.html").close();
    }
}

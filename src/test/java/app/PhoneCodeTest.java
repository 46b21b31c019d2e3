/*
 * Drives the forgotten-password and bind-phone screens under Robolectric against the local server
 * from ServerRule, and reads back the code that server prints to System.out. Each test builds one
 * activity into controller. requestCode types the phone, taps the obtain-code view, waits for the
 * sent toast and pulls the code out of the captured output. The test then types the code and a
 * password, taps complete and proves the outcome by logging in through ServerRule.login. Capture
 * starts in @Before and ends in @After, which also destroys controller, so every test must assign
 * it.
 */
package app;

import static app.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.BindPhoneNumActivity;
import com.ralnoria.lrjc.client.activitys.ForgetPasswordActivity;
import com.ralnoria.lrjc.client.type.TResResultLoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * J7 and J8: a code sent to a phone (printed by the stand-in server) resets a forgotten password
 * or binds the phone to the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeTest {
    /**
     * Before each test the rule starts a new server and clears the app's saved data, so a password
     * changed in one test does not carry into the next.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Collects all output for the whole test, and requestCode searches it from the start, so if
     * two codes were sent to one number the first would be read.
     */
    private final ByteArrayOutputStream serverOut = new ByteArrayOutputStream();
    private PrintStream stdout;
    private ActivityController<? extends Activity> controller;

    @Before
    public void listenToServer() {
        stdout = System.out;
        // Autoflush pushes each printed line into serverOut at once, so the line is there by the
        // time the toast shows.
        System.setOut(new PrintStream(serverOut, true));
    }

    @After
    public void restore() {
        // Putting the console back before destroy keeps it restored even if destroy throws.
        System.setOut(stdout);
        controller.destroy();
    }

    /** Asks for a code on the screen and reads it from the server's output. */
    private String requestCode(Activity activity, String phone) {
        type(activity, R.id.et_phone, phone);
        activity.findViewById(R.id.tv_obtain_code).performClick();
        // The request is answered asynchronously, so waitFor runs the main looper until the
        // success toast is the latest one.
        ServerRule.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.findViewById(R.id.tv_obtain_code).isEnabled());
        // The phone is digits only, so it needs no quoting. For the output "validation code for
        // 13800000001 (note 1): 482913", group 1 is 482913.
        Matcher m = Pattern.compile("validation code for " + phone + " \\(note \\d\\): (\\d+)").matcher(serverOut.toString());
        assertTrue(serverOut.toString(), m.find());
        return m.group(1);
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        controller = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        Activity activity = controller.get();
        String code = requestCode(activity, "13800000001");
        // Types a six-digit code that is sure to differ from the real one: 111111 when the code is
        // 000000, and 000000 otherwise. Reaching full length moves focus to the password field.
        type(activity, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertTrue(activity.findViewById(R.id.et_password).isFocused());
        // Correcting the completed code keeps the cursor in the code field.
        shadowOf(Looper.getMainLooper()).idle();
        // Focus has to be put back first, because the wrong code moved it away.
        activity.findViewById(R.id.et_code).requestFocus();
        type(activity, R.id.et_code, code);
        assertTrue(activity.findViewById(R.id.et_code).isFocused());
        type(activity, R.id.et_password, "abc123");
        activity.findViewById(R.id.btn_complete).performClick();
        ServerRule.waitFor(activity::isFinishing);
        assertEquals("新密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", ServerRule.login("13800000001", "abc123").getData().getUserid());
    }

    @Test
    public void badPhoneShortCodeAndWrongCodeAreRefused() {
        controller = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        Activity activity = controller.get();
        // Eleven characters with a letter are refused before any request, so the obtain view stays
        // enabled and the server prints nothing.
        type(activity, R.id.et_phone, "1380000000a");
        activity.findViewById(R.id.tv_obtain_code).performClick();
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_obtain_code).isEnabled());
        assertFalse(serverOut.toString().contains("validation code"));

        String code = requestCode(activity, "13800000001");
        // Two digits fail the local format check, so the toast is there at once, without waiting.
        type(activity, R.id.et_code, "12");
        type(activity, R.id.et_password, "abc123");
        activity.findViewById(R.id.btn_complete).performClick();
        assertEquals("验证码格式有误", ShadowToast.getTextOfLatestToast());
        // A wrong six-digit code passes that check and reaches the server, whose refusal arrives
        // asynchronously.
        type(activity, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_complete).performClick();
        ServerRule.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The old password still logs in, so the failed attempt changed nothing.
        assertEquals("10001", ServerRule.login("13800000001", "123456").getData().getUserid());
    }

    @Test
    public void phoneIsBoundToTheLoggedInUser() {
        // The bind screen works from the saved login and user message, so both are stored first
        // under the keys the app uses.
        ServerRule.login("13800000001", "123456");
        ServerRule.saveUserMessage("10001");

        controller = Robolectric.buildActivity(BindPhoneNumActivity.class).setup();
        Activity activity = controller.get();
        String code = requestCode(activity, "13900000009");
        type(activity, R.id.et_code, code);
        type(activity, R.id.et_password, "bound99");
        activity.findViewById(R.id.btn_complete).performClick();
        ServerRule.waitFor(activity::isFinishing);

        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        TResResultLoginData login = LoginTest.savedLogin();
        // The saved login now carries the new number with mobile_bind 1, and the username kept in
        // shared preferences follows it.
        assertEquals("13900000009", login.getMobile_no());
        assertEquals("1", login.getMobile_bind());
        assertEquals("13900000009", activity.getSharedPreferences("com.ralnoria.lrjc.client", Context.MODE_PRIVATE)
                .getString("username", null));
        // The new number and password log in as the same user, 10001.
        assertEquals("10001", ServerRule.login("13900000009", "bound99").getData().getUserid());
    }
}

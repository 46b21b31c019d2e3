/*
 * Robolectric tests of LoginActivity against ServerRule's test server: login by phone and
 * password, sign-in through WXEntryActivity, and the input checks that run before any request. A
 * successful login finishes the screen with RESULT_OK. It also leaves the login answer stored by
 * AppHelper under "login", wrapped in SaveData, and savedLogin reads it back from there.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.activitys.LoginActivity;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultLoginData;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;
import com.ralnoria.lrjc.client.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J5 and J6: logging in from LoginActivity with phone and password, or with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void phoneAndPasswordLogInAndThePhoneIsKept() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_weixin).getVisibility());
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        // The answer arrives asynchronously; the screen finishing is the sign that the login
        // succeeded.
        ServerRule.waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("10001", savedLogin().getUserid());
        // The request's query, with the password, stays out of the device log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("pass="));
        }
        // The user's details are cached under "user_message" as well; the test user's balance is
        // 5000.
        TResResultUserMessage me = (TResResultUserMessage) ((SaveData) AppHelper.getInstance(login)
                .getAsObject("user_message")).getObj();
        assertEquals("5000", String.valueOf(me.getData().getBalance()));

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = next.findViewById(R.id.et_phone);
        assertEquals("13800000001", phone.getText().toString());
        // A second login screen fills in the last phone number, locks the field and hides the
        // WeChat block. Switching account clears the number and shows the other WeChat block.
        assertFalse(phone.isFocusable());
        assertEquals(View.GONE, next.findViewById(R.id.ll_login_weixin).getVisibility());
        next.findViewById(R.id.tv_switch_account).performClick();
        assertEquals("", phone.getText().toString());
        assertEquals(View.VISIBLE, next.findViewById(R.id.ll_weixin_login1).getVisibility());
    }

    @Test
    public void weixinSignInLogsInItsUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_weixin_login).performClick();
        // Tapping the WeChat option starts WXEntryActivity, and the test replays that same intent
        // into it.
        Intent answer = shadowOf(login).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());

        // WXEntryActivity passes the answer to the login screen by broadcast, which logs in user
        // 10003.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        ServerRule.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("10003", savedLogin().getUserid());
    }

    @Test
    public void badInputIsRefusedBeforeAskingAndAWrongPasswordWithTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_login).performClick();
        // The checks run in order: empty phone, then a malformed phone, then an empty password.
        // Each is refused with a toast before any request is sent.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1380000000a");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "000000");
        login.findViewById(R.id.bt_login).performClick();
        // A wrong password is refused with the server's message; the screen stays open and nothing
        // is stored under "login".
        ServerRule.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(AppHelper.getInstance(login).getAsObject("login"));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static TResResultLoginData savedLogin() {
        SaveData saved = (SaveData) AppHelper.getInstance(LRJCApplication.getAppContext()).getAsObject("login");
        // The stored object is the whole login answer, so it is cast to TResResultLogin and
        // unwrapped to its payload.
        return ((com.ralnoria.lrjc.client.type.TResResultLogin) saved.getObj()).getData();
    }
}

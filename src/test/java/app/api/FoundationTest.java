/*
 * Checks the shared client layer using only a bare activity as context. The response parser turns
 * each status into a typed result or a particular exception. The API client builds request URLs
 * whose common parameters change once a login is stored. BasePage reads that same stored login to
 * decide expiry. Every test starts from an empty AppHelper store, and saveLogin writes a login
 * with a chosen time; both the signed-URL check and the expiry check depend on it.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.game.client.util.DeviceUtils;
import com.ralnoria.lrjc.client.app.Constants;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.error.LoginException;
import com.ralnoria.lrjc.client.error.NoDataException;
import com.ralnoria.lrjc.client.error.NoMoneyException;
import com.ralnoria.lrjc.client.reqParamObject.TReqParamLoginByMobile;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.lrjc.client.type.TResResultSimple;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.presenter.BasePage;

/**
 * The layer every screen stands on: the reply parser, the request URL, the login store and its
 * three-day expiry.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /**
     * A success reply carrying login data. saveLogin parses it too, so its sign and timestamp are
     * what the signed URL must contain, and its userid is what getUserId returns.
     */
    private static final String LOGIN_JSON = "{\"status\":\"_0000\",\"message\":\"ok\",\"data\":"
            + "{\"userid\":\"7\",\"name\":\"tester\",\"sign\":\"s1gn\",\"timestamp\":\"12345\",\"balance\":300}}";

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume so it can serve as a
        // context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the store keeps a login saved by one test out of the next, which the no-sign
        // and expired checks need.
        AppHelper.getInstance(activity).clear();
    }

    /**
     * The parse key is fixed at 100012. The class must match exactly, so a subclass of the
     * expected type fails. fail() throws AssertionError, which is not an Exception, so it passes
     * through the catch and fails the test.
     */
    private static void assertThrows(Class<? extends Exception> type, String json) {
        try {
            LRJCApplication.getResponseParser().parse(100012, json);
            fail("expected " + type.getSimpleName());
        } catch (Exception e) {
            assertEquals(type, e.getClass());
        }
    }

    @Test
    public void parserMapsEachStatusToItsResult() throws Exception {
        // As the casts show, key 100012 yields a TResResultLogin and key 100022 a
        // TResResultSimple.
        TResResultLogin login = (TResResultLogin) LRJCApplication.getResponseParser().parse(100012, LOGIN_JSON);
        assertEquals("7", login.getData().getUserid());
        assertEquals(300, login.getData().getBalance());
        TResResultSimple simple = (TResResultSimple) LRJCApplication.getResponseParser()
                .parse(100022, "{\"status\":\"_0000\",\"data\":\"42\"}");
        assertEquals("42", String.valueOf(simple.getData()));

        // Each status maps to its own exception type. _0001 is expected as JSONException, and both
        // an empty body and an empty object must raise exactly Exception.
        assertThrows(LoginException.class, "{\"status\":\"_9996\",\"message\":\"x\"}");
        assertThrows(NoDataException.class, "{\"status\":\"_9998\",\"message\":\"暂无\"}");
        assertThrows(NoMoneyException.class, "{\"status\":\"_0002\",\"message\":\"余额不足\"}");
        assertThrows(JSONException.class, "{\"status\":\"_0001\",\"message\":\"密码错误\"}");
        assertThrows(Exception.class, "");
        assertThrows(Exception.class, "{}");
    }

    @Test
    public void requestUrlCarriesEndpointFieldsAndCommonParams() throws Exception {
        TReqParamLoginByMobile anonymous = new TReqParamLoginByMobile();
        anonymous.setMobile_no("13800000000");
        anonymous.setPass("a b");
        // With no stored login, the common params add device_no but no sign. The space in the
        // password is form-encoded as '+'.
        LRJCApplication.getApiClient().addCommonParams(anonymous);
        String url = anonymous.getWholeURL();
        // The endpoint name comes first, then its fields in the order they were set, then '&' and
        // the common params.
        assertTrue(url, url.startsWith(Constants.SERVER_URL + "LoginByMobile?mobile_no=13800000000&pass=a+b&"));
        assertTrue(url, url.contains("device_no=" + DeviceUtils.getDeviceId(activity)));
        assertFalse(url, url.contains("sign="));

        // Once a fresh login is stored, the common params start with sign and timestamp from
        // LOGIN_JSON, ahead of device_no.
        saveLogin(System.currentTimeMillis());
        TReqParamLoginByMobile signed = new TReqParamLoginByMobile();
        LRJCApplication.getApiClient().addCommonParams(signed);
        assertTrue(signed.getWholeURL(), signed.getWholeURL().contains("sign=s1gn&timestamp=12345&device_no="));

        // The update check sends the user id and token it is given.
        String[] posted = new String[1];
        // Overriding post records the URL instead of sending it, so checkVersion can be given a
        // null handler.
        new ApiClient() {
            @Override
            public void post(String url, JsonResponseHandler responseHandler) {
                posted[0] = url;
            }
        }.checkVersion("7", "tok", null);
        assertTrue(posted[0], posted[0].startsWith(Constants.SERVER_URL + "CheckVersion?userid=7&token="));
    }

    @Test
    public void loginIsKeptAndExpiresAfterThreeDays() throws Exception {
        BasePage page = new BasePage(activity) {
            @Override
            public void initView() {
            }

            @Override
            public void loadData() {
            }
        };
        // With an empty store the login counts as expired and there is no user id.
        assertTrue(page.isLoginExpired());
        assertNull(page.getUserId());

        // Saved at now minus 2 × 86,400,000 ms, the login is within three days and userid 7 is
        // read back. At now minus four days it has expired.
        saveLogin(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
        assertFalse(page.isLoginExpired());
        assertEquals("7", page.getUserId());

        saveLogin(System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000L);
        assertTrue(page.isLoginExpired());
    }

    /**
     * Wraps a parsed login in SaveData with the given time and stores it under "login", the key
     * that BasePage and the API client read.
     */
    private void saveLogin(long time) throws Exception {
        TResResultLogin login = new TResResultLogin();
        login.fromJson(LOGIN_JSON);
        SaveData saved = new SaveData();
        saved.setTime(time);
        saved.setObj(login);
        AppHelper.getInstance(activity).put("login", saved);
    }
}

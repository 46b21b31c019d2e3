package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.lrjc.client.app.Constants;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.api.JsonResponseHandler;
import app.api.ResultListener;
import standin.StandInServer;

/**
 * Starts a fresh stand-in server on a free port for each test, points the app at it and clears the
 * app's saved data; helpers wait for loopj's answers on the main looper.
 */
public class ServerRule extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() {
        server = StandInServer.start(0);
        Constants.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/";
        AppHelper.getInstance(LRJCApplication.getAppContext()).clear();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Makes one request through ApiClient and waits for its answer: the parsed object, or the
     * exception (or throwable) when there was one.
     */
    public static Object call(int requestCode, Consumer<JsonResponseHandler> request) {
        final Object[] answer = new Object[1];
        request.accept(new JsonResponseHandler(LRJCApplication.getAppContext(), requestCode, new ResultListener() {
            @Override
            public void onResult(int code, Object obj, Exception exception) {
                answer[0] = exception != null ? exception : obj;
            }

            @Override
            public void onError(int code, int httpStatus, Throwable e) {
                answer[0] = e;
            }
        }));
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Keeps obj under key with the time now, as the app's pages save their data. */
    public static void save(String key, Object obj) {
        SaveData saved = new SaveData();
        saved.setTime(System.currentTimeMillis());
        saved.setObj(obj);
        AppHelper.getInstance(LRJCApplication.getAppContext()).put(key, saved);
    }

    /** Logs in through ApiClient and keeps the answer under "login", as the app's login does. */
    public static TResResultLogin login(String mobile, String pass) {
        TResResultLogin login = (TResResultLogin) call(100012,
                h -> LRJCApplication.getApiClient().loginByMobile(mobile, pass, h));
        save("login", login);
        return login;
    }

    /** Fetches the user's message and keeps it under "user_message", as the Me tab does. */
    public static TResResultUserMessage saveUserMessage(String userId) {
        TResResultUserMessage message = (TResResultUserMessage) call(100010,
                h -> LRJCApplication.getApiClient().getUserMessage(userId, h));
        save("user_message", message);
        return message;
    }
}

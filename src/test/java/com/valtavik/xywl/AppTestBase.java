package com.valtavik.xywl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.valtavik.xywl.api.Api;
import com.valtavik.xywl.helper.MyDataHelper;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.until.checkClick;

import expressplatform.ExpressServer;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Starts the backend stand-in for each test and points the app's HTTP at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ExpressServer server;

    @Before
    public void startServer() throws Exception {
        // The app keeps its preferences, database and click gates in static fields: each test's app starts afresh.
        ReflectionHelpers.setStaticField(SharedPreferencesUtil.class, "sharedpreferences", null);
        ReflectionHelpers.setStaticField(SharedPreferencesUtil.class, "editor", null);
        ReflectionHelpers.setStaticField(MyDataHelper.class, "helper", null);
        ReflectionHelpers.setStaticField(checkClick.class, "mOldClickTime", 0L);
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        // screens of earlier tests, never destroyed, stay subscribed to the static EventBus
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        server = new ExpressServer().start(0);
        // xUtils requests go to this origin; okhttp3 and HttpURLConnection calls through the proxy.
        System.setProperty("express.server", server.origin());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // replies still on their way would run in the next test's main looper: let them land in this one
        waitFor("the requests under way", () -> pendingCalls() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        System.clearProperty("express.server");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive from the HTTP threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static int pendingCalls() {
        int calls = 0;
        for (Object client : new Object[]{ReflectionHelpers.getStaticField(HttpUtils.class, "BASE"),
                ReflectionHelpers.getStaticField(Api.class, "client")}) {
            if (client != null) {
                calls += ((OkHttpClient) client).dispatcher().runningCallsCount()
                        + ((OkHttpClient) client).dispatcher().queuedCallsCount();
            }
        }
        return calls;
    }

    /** Lets the HTTP calls a screen started on opening finish. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen, as the user does; returns the screen. */
    protected static LoginActivity login(String userNo, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edusername)).setText(userNo);
        ((EditText) login.findViewById(R.id.edpassword)).setText(password);
        ((Button) login.findViewById(R.id.login)).performClick();
        return login;
    }

    /** Logs in as the seed user and waits until the home screen is started. */
    protected static void loginAs(String userNo) {
        LoginActivity login = login(userNo, "123456");
        waitFor("login of " + userNo, () -> shadowOf(login).getNextStartedActivity() != null);
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}

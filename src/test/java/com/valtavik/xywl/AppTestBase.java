package com.valtavik.xywl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.HttpUtils;
import com.valtavik.xywl.api.Api;
import com.valtavik.xywl.helper.MyDataHelper;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.until.checkClick;

import expressplatform.ExpressServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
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
        serve(new ExpressServer().start(0));
    }

    /** Points the app's HTTP at this server: xUtils requests to its origin, okhttp3 and HttpURLConnection through it as proxy. */
    protected void serve(ExpressServer started) {
        server = started;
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

    /** Logs in as the seed user and waits until the home screen is started; returns the login screen. */
    protected static LoginActivity loginAs(String userNo) {
        LoginActivity login = login(userNo, "123456");
        waitFor("login of " + userNo, () -> shadowOf(login).getNextStartedActivity() != null);
        return login;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The permissions WelcomeActivity asks for, granted. */
    protected static void grantAll() {
        shadowOf(app()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
    }

    /** Starts the screen with this Intent and lets the requests it makes on opening finish. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return a;
    }

    /** Starts the screen as the menus do, with an Intent that names only its class. */
    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    /** The screen the activity started last. */
    protected static Intent next(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    /** Answers the scanner the last click started (CaptureActivity replies with "qrCodeString"). */
    protected static void scan(Activity a, String code) {
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("qrCodeString", code));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks and runs what the click posted. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view under root that shows this label. */
    protected static void click(View root, String label) {
        for (TextView t : views(root, TextView.class)) {
            if (label.equals(t.getText().toString())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A fresh row view of the list, with the listeners its adapter sets. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The views of this type under root, in layout order. */
    protected static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** A copy of the waybill the server now holds. */
    protected JsonObject bill(String billNo) {
        synchronized (server.store()) {
            return server.store().waybill(billNo).deepCopy();
        }
    }
}

/*
 * Checks the version comparison that the login, main and settings screens run against the server's
 * getVersion answer. A higher version on the server opens an update dialog that cannot be
 * cancelled, and its button opens the download address. An equal version shows nothing, or a
 * latest-version toast on request. serverHas changes the version in the shared store under its
 * monitor. dialogOf picks the last shown alert dialog whose context wraps the given activity, so a
 * dialog from another screen is not counted. One test limits the HTTP client to one request at a
 * time; another stops the server and starts it again on the same port.
 */
package com.valtavik.xywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.lidroid.xutils.HttpUtils;
import com.valtavik.xywl.menuactivity.Main_NewActivity;
import com.valtavik.xywl.menuactivity.SettingAct;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The version check of the login, main and settings screens against the server's getVersion. */
public class VersionTest extends AppTestBase {

    /**
     * The download address the update button is expected to open.
     */
    private static final String DOWN = "http://www.app-download.example/download/xywl.apk";

    private void serverHas(String version) {
        synchronized (server.store()) {
            server.store().version.addProperty("version", version);
        }
    }

    /** The latest alert dialog the activity has shown (the login screen's own check may show one too). */
    private static AlertDialog dialogOf(Activity activity) {
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog's context wraps the activity, so its base context is compared. Later
            // matches overwrite earlier ones, so the loop keeps the last match.
            if (d instanceof AlertDialog && ((ContextWrapper) d.getContext()).getBaseContext() == activity) {
                found = (AlertDialog) d;
            }
        }
        return found;
    }

    /** Waits for the update dialog, checks it and taps "update now": the browser opens the download. */
    private static void updateDialogDownloads(Activity activity, String version) {
        waitFor("update dialog", () -> dialogOf(activity) != null);
        AlertDialog dialog = dialogOf(activity);
        assertEquals(activity.getString(R.string.Update), shadowOf(dialog).getTitle().toString());
        // The message must end with the server's version, and the dialog must not be cancelable.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith(version));
        assertFalse(shadowOf(dialog).isCancelable());
        // The negative button is the one that downloads; idling the looper runs its click before
        // the ACTION_VIEW Intent is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(DOWN, view.getDataString());
    }

    @Test
    public void loginOffersANewerVersion() {
        serverHas("1.0.1.0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        updateDialogDownloads(login, "1.0.1.0");
    }

    @Test
    public void loginSaysNothingWhenTheVersionIsCurrent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        // With equal versions there is no alert and no toast, and the screen stays open.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedLoginLeavesNoDialogOnTheClosedLoginScreen() {
        app().getSharedPreferences("passwordfile", 0).edit().putBoolean("cbRememberPass", true)
                .putString("USER_NAME", "1001").putString("PASSWORD", "123456").commit();
        serverHas("1.0.1.0");
        // one request at a time: the login's reply comes before the version check's
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(HttpUtils.class, "BASE")).dispatcher();
        // The old limit is kept so the finally block can restore it for the tests that follow.
        int maxRequests = calls.getMaxRequests();
        calls.setMaxRequests(1);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The login finishes the screen. After settle, the version check's answer must not
            // have left a dialog on the finished screen.
            waitFor("auto login", () -> login.isFinishing());
            settle();
            assertNull(dialogOf(login));
        } finally {
            calls.setMaxRequests(maxRequests);
        }
    }

    @Test
    public void loginWithoutServerOffersARetry() throws Exception {
        // The port is kept so the server can start again at the same address the app calls.
        int port = server.port();
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor("network dialog", () -> dialogOf(login) != null);
        AlertDialog dialog = dialogOf(login);
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        server.start(port);
        serverHas("2.0.0.0");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The network prompt is replaced once the retry reaches the restarted server, which now
        // reports 2.0.0.0.
        waitFor("update dialog after retry", () -> dialogOf(login) != dialog);
        assertTrue(shadowOf(dialogOf(login)).getMessage().toString().endsWith("2.0.0.0"));
    }

    @Test
    public void mainTabOffersANewerVersion() {
        loginAs("1001");
        settle();
        serverHas("1.1.0.0");
        // Built without a tab Intent, the main screen still runs the version check.
        Main_NewActivity main = Robolectric.buildActivity(Main_NewActivity.class).setup().get();
        updateDialogDownloads(main, "1.1.0.0");
    }

    @Test
    public void settingsCheckSaysLatestThenOffersTheNewerOne() {
        loginAs("1001");
        settle();
        SettingAct set = Robolectric.buildActivity(SettingAct.class).setup().get();
        assertEquals(set.getString(R.string.Update) + " 1.0.0.1", text(set, R.id.tvUpdateVertion));
        set.findViewById(R.id.tvUpdateVertion).performClick();
        waitToast(set.getString(R.string.IsTheLatestVersion));
        serverHas("1.0.0.2");
        set.findViewById(R.id.tvUpdateVertion).performClick();
        updateDialogDownloads(set, "1.0.0.2");
    }
}

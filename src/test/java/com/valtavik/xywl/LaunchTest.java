/*
 * Drives the welcome screen through its start paths. With all permissions granted it opens login,
 * or home when a password is remembered, after a delay. With a permission refused for good it
 * offers the app's system settings page instead. The delay is crossed by idling the main looper
 * for 1100 ms. getNextStartedActivity removes each started Intent it returns, so a null from a
 * second call shows that nothing else was started.
 */
package com.valtavik.xywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.valtavik.xywl.menuactivity.HomeActivity;
import com.valtavik.xywl.menuactivity.WelcomeActivity;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends AppTestBase {

    @Test
    public void permissionsGrantedOpenLoginAfterTheDelay() {
        grantAll();
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // a screen in front (such as a permission request) pauses it and hands back before the delay
        c.pause().resume();
        WelcomeActivity welcome = c.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void rememberedPasswordOpensHome() {
        grantAll();
        // commit writes the flag synchronously, so it is stored before WelcomeActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("passwordfile", 0).edit()
                .putBoolean("cbRememberPass", true).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alwaysDeniedPermissionOffersTheSettingsPage() {
        // Without grantAll, the first screen the welcome screen starts is the permission library's
        // request screen.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent ask = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // the user refuses and asks not to be asked again (no rationale is offered any more)
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // All six permissions are expected in a single system request.
        assertEquals(6, shadowOf(asking).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(asking).getNextStartedActivity(); // the system's permission request
        // Request code 1 is answered with -1, which is PackageManager.PERMISSION_DENIED, for the
        // camera alone; after this the test expects an alert dialog.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(welcome.getString(R.string.cancel),
                dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The looper is idled so the positive button's posted work runs before the started Intent
        // is read.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings Intent must name this app's own package as a package: URI.
        assertEquals("package:" + welcome.getPackageName(), settings.getData().toString());
        // neither login nor home is opened without the permissions
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}

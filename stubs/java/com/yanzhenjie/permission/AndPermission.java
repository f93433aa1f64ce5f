/*
 * Stand-in for AndPermission 1.x com.yanzhenjie.permission.AndPermission (not served by any
 * registry), over Android's runtime permissions (ContextCompat.checkSelfPermission,
 * ActivityCompat.requestPermissions / shouldShowRequestPermissionRationale).
 * with(activity).permission(..).requestCode(..).callback(listener).start(): when every permission is
 * held, onSucceed is called at once; otherwise PermissionActivity (a translucent activity of this
 * stand-in, declared in the manifest) asks the user and hands the answer to the listener, so the
 * calling activity needs no onRequestPermissionsResult of its own.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class AndPermission {

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when one of the denied permissions can no longer be asked for (the user chose
     * "don't ask again"): the system offers no rationale for it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** A dialog that sends the user to this app's system settings page (started for requestCode). */
    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }
}

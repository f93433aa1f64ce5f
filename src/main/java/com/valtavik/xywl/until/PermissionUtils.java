/*
 * Checks one runtime permission and, when it is missing, starts the system request so the answer
 * arrives later in the activity's onRequestPermissionsResult under requestCode.
 */
package com.valtavik.xywl.until;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * 已有权限返回 true；没有时申请（requestCode）并返回 false
     */
    public static boolean havePermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        // false means a request has just been started, not that it was refused.
        return false;
    }
}

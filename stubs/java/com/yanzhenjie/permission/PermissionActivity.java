/*
 * Stand-in for AndPermission 1.x (not served by any registry): the translucent activity that asks
 * the user for the permissions of the pending Request (ActivityCompat.requestPermissions) and,
 * with the answer, calls its PermissionListener and closes.
 * Manifest: <activity android:name="com.yanzhenjie.permission.PermissionActivity"
 *                     android:theme="@android:style/Theme.Translucent.NoTitleBar" />
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Request request = Request.pending;
        if (request == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, request.deniedArray(this), CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Request request = Request.pending;
        Request.pending = null;
        finish();
        if (request != null) {
            request.deliver(this);
        }
    }
}

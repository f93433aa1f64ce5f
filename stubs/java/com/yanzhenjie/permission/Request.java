/*
 * Stand-in for AndPermission 1.x (not served by any registry): the request that
 * AndPermission.with(activity) builds and start() runs.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {

    /** The request PermissionActivity is asking for. */
    static Request pending;

    private final Activity activity;
    private String[] permissions = new String[0];
    private int requestCode;
    private PermissionListener listener;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (denied(activity).isEmpty()) {
            deliver(activity);
            return;
        }
        pending = this;
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }

    String[] deniedArray(Context context) {
        List<String> denied = denied(context);
        return denied.toArray(new String[denied.size()]);
    }

    private List<String> denied(Context context) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Tells the listener what is held now. */
    void deliver(Context context) {
        if (listener == null) {
            return;
        }
        List<String> denied = denied(context);
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, new ArrayList<String>(Arrays.asList(permissions)));
        } else {
            listener.onFailed(requestCode, denied);
        }
    }
}

/*
 * Stand-in for AndPermission 1.x com.yanzhenjie.permission.PermissionListener (not served by any
 * registry): the result of AndPermission.with(..)...start(), on the main thread.
 */
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {

    /** Every asked permission is granted. */
    void onSucceed(int requestCode, List<String> grantPermissions);

    /** Some asked permissions are denied (the list holds those). */
    void onFailed(int requestCode, List<String> deniedPermissions);
}

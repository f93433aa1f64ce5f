/*
 * Returns the device model and the Android release version string straight from android.os.Build.
 */
package com.valtavik.xywl.until;

import android.os.Build;

/**
 * 手机系统信息
 */
public class SystemUtil {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}

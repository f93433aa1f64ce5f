/*
 * Sends debug and warning lines to android.util.Log under the fixed "xywl" tag, or under a
 * caller's own tag for the two-argument w.
 */
package com.valtavik.xywl.helper;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "xywl";

    public static void d(String msg) {
        // String.valueOf turns a null msg into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(int msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}

/*
 * Stand-in for xUtils 2 com.lidroid.xutils.util.LogUtils (not served by any registry):
 * debug log with the calling class's simple name as tag.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void d(String content) {
        Log.d(callerTag(), String.valueOf(content));
    }

    private static String callerTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String name = caller.getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}

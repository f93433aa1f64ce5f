package com.valtavik.xywl.until;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}

/*
 * Forwards warning logs to LogUtil.w unchanged.
 */
package com.valtavik.xywl.until;

import com.valtavik.xywl.helper.LogUtil;

/**
 * 日志
 */
public class LogUtils {

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }
}

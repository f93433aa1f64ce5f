package com.valtavik.xywl.until;

/**
 * 判空
 */
public class EmptyUtil {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

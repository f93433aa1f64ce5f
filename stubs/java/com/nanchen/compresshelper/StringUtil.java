/*
 * Stand-in for CompressHelper's com.nanchen.compresshelper.StringUtil (not served by any
 * registry): the one string check the app uses.
 */
package com.nanchen.compresshelper;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

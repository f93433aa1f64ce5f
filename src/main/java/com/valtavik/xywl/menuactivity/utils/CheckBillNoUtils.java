/*
 * Treats any string of five or more characters as a waybill number.
 */
package com.valtavik.xywl.menuactivity.utils;

/**
 * 运单校验
 */
public class CheckBillNoUtils {
    public static boolean isBillNo;
    //检查运单号
    public static boolean checkBillNo(String content) {
        // "abcd" gives false and "abcde" gives true; null throws NullPointerException.
        if (content.length() < 5) {
            isBillNo = false;
        } else {
            isBillNo = true;
        }
        return isBillNo;
    }
}

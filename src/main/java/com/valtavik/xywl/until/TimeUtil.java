/*
 * Converts between dates and text with SimpleDateFormat in the default locale. It also truncates
 * timestamps to a pattern's precision, compares day-only dates and shortens server dates for
 * printing.
 */
package com.valtavik.xywl.until;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与文字的转换、比较
 */
public class TimeUtil {

    public static final String dateFormatYMD = "yyyy-MM-dd";

    /**
     * 文字转日期
     */
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; parse
        // reads only a leading match and throws ParseException when none is found.
        return new SimpleDateFormat(formatType, Locale.getDefault()).parse(strTime);
    }

    /**
     * 日期转文字
     */
    public static String dateToString(Date date, String formatType) {
        return new SimpleDateFormat(formatType, Locale.getDefault()).format(date);
    }

    /**
     * 毫秒数转日期（按 formatType 的精度截取，如 yyyy-MM-dd 为当天 0 点）
     */
    public static Date longToDate(long currentTime, String formatType) throws ParseException {
        // Formatting and then parsing back drops every field the pattern lacks; with yyyy-MM-dd, a
        // timestamp at 15:30 becomes midnight of that day in the default time zone.
        return stringToDate(dateToString(new Date(currentTime), formatType), formatType);
    }

    /**
     * 比较两个 yyyy-MM-dd 日期：date1 晚于 date2 为 1，早于为 -1，相同或格式不对为 0
     */
    public static int compare_date(String date1, String date2) {
        try {
            Date d1 = stringToDate(date1, dateFormatYMD);
            Date d2 = stringToDate(date2, dateFormatYMD);
            // Equal days and parse failures both fall through to 0.
            if (d1.getTime() > d2.getTime()) {
                return 1;
            } else if (d1.getTime() < d2.getTime()) {
                return -1;
            }
        } catch (ParseException | NullPointerException e) {
            // Null text raises NullPointerException inside parse and is handled like a bad format.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 打印用的日期 yyyy-MM-dd（服务器给日期时间文字或毫秒数）
     */
    public static String Date(String sndDate) {
        if (sndDate == null || "null".equals(sndDate)) {
            return "";
        }
        String s = sndDate.trim();
        // Ten or more digits are treated as a millisecond timestamp and formatted as a day.
        if (s.matches("\\d{10,}")) {
            return dateToString(new Date(Long.parseLong(s)), dateFormatYMD);
        }
        // Other text keeps its first ten characters, which is the yyyy-MM-dd part of a date-time
        // string; shorter text is returned as is.
        return s.length() > 10 ? s.substring(0, 10) : s;
    }
}

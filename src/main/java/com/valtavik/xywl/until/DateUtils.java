/*
 * Formats the current time and turns server date text into epoch-millisecond text. It tries
 * several patterns through TimeUtil and falls back to the current time.
 */
package com.valtavik.xywl.until;

import java.text.ParseException;
import java.util.Date;

/**
 * 日期时间
 */
public class DateUtils {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String returnDate() {
        return TimeUtil.dateToString(new Date(), DATE_TIME_FORMAT);
    }

    /**
     * 时间文字（yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd 或毫秒数）转为毫秒数的文字；
     * 解析不了时为当前时间
     */
    public static String dateToStamp(String dateTime) {
        if (dateTime != null) {
            String s = dateTime.trim();
            // Text of ten or more digits is returned unchanged as an existing timestamp.
            if (s.matches("\\d{10,}")) {
                return s;
            }
            // Patterns run from longest to shortest: parse reads only a leading match, so a full
            // date-time would also fit the date-only pattern but would lose its time.
            String[] patterns = {DATE_TIME_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
            for (String pattern : patterns) {
                try {
                    return String.valueOf(TimeUtil.stringToDate(s, pattern).getTime());
                } catch (ParseException e) {
                    // 试下一种格式
                }
            }
        }
        // Null input, or text no pattern can read, yields the current time.
        return String.valueOf(System.currentTimeMillis());
    }
}

package com.galvenix.servicepersonnel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time strings in the formats the screens and the server use.
 */
public class TimeUtils {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss" (login times, record creation times). */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNow_Date() {
        return format("yyyy-MM-dd", new Date());
    }

    /** Today as "yyyy年MM月dd日". */
    public static String getNow_Date_Y() {
        return format("yyyy年MM月dd日", new Date());
    }

    /** Today as "yyyy/MM/dd", the form the punch-clock screens compare with. */
    public static String getNowDate() {
        return format("yyyy/MM/dd", new Date());
    }

    /** The time of day as "HH:mm:ss". */
    public static String getNowTime() {
        return format("HH:mm:ss", new Date());
    }

    /** Now in milliseconds. */
    public static long currentDate() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds of date read with the given pattern; 0 when it can't be read.
     */
    public static long date2TimeStamp(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Milliseconds (as a string) of a "yyyy-MM-dd" day at midnight; "0" when it can't be read.
     */
    public static String dataOne(String date) {
        return String.valueOf(date2TimeStamp(date, "yyyy-MM-dd"));
    }

    /** A millisecond time as "yyyy-MM-dd". */
    public static String getDateToString(long time) {
        return format("yyyy-MM-dd", new Date(time));
    }

    /**
     * True when time1 is later than time2. Both are "yyyy-MM-dd HH:mm:ss" (shorter forms down to
     * "yyyy-MM-dd" are accepted); false when either can't be read.
     */
    public static boolean TimeCompare(String time1, String time2) {
        Date d1 = parseDateTime(time1);
        Date d2 = parseDateTime(time2);
        return d1 != null && d2 != null && d1.after(d2);
    }

    private static Date parseDateTime(String time) {
        if (time == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
            } catch (ParseException e) {
                // try the next, shorter form
            }
        }
        return null;
    }
}

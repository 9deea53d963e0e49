/*
 * Converts between epoch milliseconds, formatted date strings and current calendar fields, all in
 * the device's default time zone and locale. The millisecond formatters all go through
 * millisecond2String, which turns any formatting failure into an empty string, while
 * getCurrentTime and unixTimestamp2BeijingTime let such failures propagate. beijingTime2Timestamp
 * goes the other way and reports a parse failure as 0. Each method builds its own SimpleDateFormat
 * or Calendar, so no state is shared between calls.
 */
package com.security.guiyang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Any exception from building or applying the pattern, such as an illegal pattern letter,
     * yields "" instead of propagating; the long is boxed and formatted as epoch milliseconds in
     * the default zone.
     */
    public static String millisecond2String(long millisecond, String format) {
        String result;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());

            result = simpleDateFormat.format(millisecond);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * milliSeconds转换成year-month-day hour:minute:second string
     *
     * @param milli 毫秒
     * @return year-month-day hour:minute:second string
     */
    public static String milliToStr(long milli) {
        return millisecond2String(milli, "yyyy-MM-dd HH:mm:ss");
    }

    public static String milliToYMD(long milli) {
        return millisecond2String(milli, "yyyy-MM-dd");
    }

    public static String milliToYM(long milli) {
        return millisecond2String(milli, "yyyy-MM");
    }

    public static String milliToHM(long milli) {
        return millisecond2String(milli, "HH:mm");
    }

    ///////////////////////////////////////////////////////////////////////////
    // Date Format
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 当前时间字符串
     *
     * @param format 时间格式
     * @return 按给定格式的当前时间字符串
     */
    public static String getCurrentTime(String format) {
        Date dt = new Date();
        // Unlike millisecond2String, an invalid pattern here throws IllegalArgumentException to
        // the caller.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(dt);
    }

    /**
     * 获取当前零时 时间戳
     */
    public static long getCurrentZeroTimeMillis() {
        // Drops the time of day in local time: shifted by the zone's offset now, cut to whole days,
        // then shifted back.
        long now = System.currentTimeMillis();
        long offset = TimeZone.getDefault().getOffset(now);
        // Example in UTC+8: offset is 28,800,000, so at 01:00 local time the sum lands 3,600,000
        // ms past a whole day. Truncation removes that hour, and subtracting the offset gives
        // local midnight as an epoch value.
        return (now + offset) / 86400000L * 86400000L - offset;
    }

    /**
     * 获取 第几周
     */
    public static int getWeekOfMonth() {
        // WEEK_OF_MONTH counts the first week as 1, so this returns 0 for it. Days before the
        // first full week under the locale's minimal-days rule get 0 from Calendar and so -1 here.
        int weekOfMonth = Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);
        return weekOfMonth - 1;
    }

    /**
     * 获取 星期几（周一为1，周日为7）
     */
    public static int getDayOfWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 and Monday as 2, so Sunday is moved to 7 and every other
        // day is shifted down by one.
        if (day == 1) {
            return 7;
        }
        return day - 1;
    }

    /**
     * 年
     */
    public static int getYear() {
        Calendar calendar = GregorianCalendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 月（从0开始）
     */
    public static int getMonth() {
        Calendar calendar = GregorianCalendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 日（当前天号）
     */
    public static int getDay() {
        Calendar calendar = GregorianCalendar.getInstance();
        return calendar.get(Calendar.DATE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Timestamp ↔ Beijing Time
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Unix时间戳转北京时间
     *
     * @param timestamp 时间戳
     * @param format    时间格式
     * @return 北京时间字符串
     */
    public static String unixTimestamp2BeijingTime(Object timestamp, String format) {
        // Formats in the default zone, not a fixed one. format(Object) accepts a Date or a Number
        // of epoch milliseconds and throws IllegalArgumentException for any other type.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(timestamp);
    }

    /**
     * 把北京时间转换为Unix时间戳，
     *
     * @param beijingTime 北京时间
     * @param format      时间格式
     * @return Unix时间戳
     */
    public static long beijingTime2Timestamp(String beijingTime, String format) {
        long timestamp;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());//要转换的时间格式
        try {
            // Parsing uses the default time zone and may succeed on a leading prefix of the text,
            // ignoring any trailing characters.
            Date d1 = simpleDateFormat.parse(beijingTime);
            timestamp = d1.getTime();
        } catch (ParseException e) {
            LogUtils.e(e);
            // 0 doubles as the failure marker, so an input that really is epoch zero cannot be
            // told apart from a parse error.
            timestamp = 0;
        }
        LogUtils.d("beijingTime is: " + beijingTime);
        LogUtils.d("timestamp is: " + timestamp);
        return timestamp;
    }


    public static String getYMD(long milli) {
        return TimeUtils.millisecond2String(milli, "yyyy-MM-dd");
    }

    public static String getHMS(long milli) {
        return TimeUtils.millisecond2String(milli, "HH:mm:ss");
    }

}

/*
 * Static string helpers: emptiness checks, whole-string regex checks for digits, mobile numbers
 * and emails, formatting of second-based timestamps, rounding to six decimals, MD5 hex digests and
 * masking the middle of ID numbers. The only shared state is the one SimpleDateFormat used by
 * formatPhpTime.
 */
package com.security.guiyang.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {


    /**
     * 时间格式化
     */
    private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 判断字符串是否为空
     *
     * @param str 字符串
     * @return boolean
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断字符串是否为非空
     *
     * @param str 字符串
     * @return boolean
     */
    public static boolean isNotEmpty(String str) {
        // Unlike isEmpty, this also treats the literal text null as empty, so for "null" both
        // methods return false.
        return str != null && !"null".equals(str) && str.length() > 0;
    }


    /**
     * 正则表达式：验证是否为纯数字
     */
    public static boolean isNumeric(String str) {
        String regex = "\\d*";
        // matches requires the whole string to fit, and \d* allows zero digits, so "" returns
        // true; str must not be null.
        return str.matches(regex);
    }

    /**
     * 正则表达式：验证手机号
     *
     * @return 验证成功返回true，验证失败返回false
     */
    public static boolean isMobile(String mobile) {
        if (isNotEmpty(mobile)) {
            // Requires exactly 11 digits with a leading 1: "13800000000" passes, while a 10-digit
            // number or one with a + prefix fails.
            String regex = "[1]\\d{10}";
            return mobile.matches(regex);
        } else {
            return false;
        }
    }

    /**
     * 正则表达式：验证邮箱
     *
     * @return 验证成功返回true，验证失败返回false
     */
    public static boolean isEmail(String email) {
        if (isNotEmpty(email)) {
            String regex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)" +
                    "+[a-zA-Z]{2,}$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(email);
            return matcher.matches();
        } else {
            return false;
        }
    }

    /**
     * 格式化PHP时间戳
     *
     * @param time PHP时间戳
     * @return 格式化后的日期
     */
    public static String formatPhpTime(long time) {
        // time is in seconds. Multiplying by 1000 gives the milliseconds that Date expects, and
        // the result is formatted in the default time zone.
        return mSimpleDateFormat.format(new Date(time * 1000));
    }

    /**
     * 格式化保留6位小数的Double
     *
     * @param d Double数值
     * @return 保留后的Double
     */
    public static double formatDouble6(double d) {
        // Plain digits and a point, whatever the locale, so that parseDouble reads them back.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(6);
        // UP rounds away from zero: 1.2345671 becomes 1.234568 and -1.2345671 becomes -1.234568,
        // while shorter values keep their own digits.
        nf.setRoundingMode(RoundingMode.UP);
        return Double.parseDouble(nf.format(d));
    }

    /**
     * MD5摘要
     *
     * @return 十六进制摘要字符串
     */
    public static String md5(String string) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Each byte is masked to 0-255, and values below 16 get a leading zero, so the result
            // is always 32 lowercase hex characters.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 身份证号码脱敏 保留首尾的若干位，隐藏中间部分，可以通过参数来控制保留位数
     *
     * @param  id  身份证号码
     * @param  start 前方保留位数
     * @param  end   后方保留位数
     * @return       脱敏后的身份证号码
     */
    public static String idMask(String id, int start, int end) {
        // Returns null for empty input, for more kept characters than id has, or for negative
        // counts.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        int count = start + end;
        if (count > id.length()) {
            return null;
        }

        if (start < 0 || end < 0) {
            return null;
        }

        int len = id.length() - count;
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < len; i++) {
            buff.append("*");
        }

        // For "abcdefghij" with start 3 and end 2, five stars replace the middle, giving
        // "abc*****ij". When start + end equals the length, the middle group cannot match and id
        // comes back unchanged. The star count assumes id holds only letters, digits and
        // underscores.
        String regular = "(\\w{" + String.valueOf(start) + "})(\\w+)(\\w{" + String.valueOf(end) + "})";
        String replacement = "$1" + buff + "$3";
        return id.replaceAll(regular, replacement);
    }
}

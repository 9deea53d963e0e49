/*
 * Maps an account string to a long service ID. An 11-character, all-digit string starting with "1"
 * counts as a mobile phone and selects the SERVICE_POOL entry at its last digit. Any other string
 * gets NOT_PHONE. For example, "13800000005" ends in 5 and returns SERVICE_POOL[5].
 */
package com.security.guiyang.map;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Track service pools
 * <p>
 * SERVICE_POOL 是一组用于连接轨迹服务服务端的接入码数组。
 * getServiceIDByAccount 用于连接轨迹服务服务端时根据终端名称获取对应的接入码。
 */
public class TrackServicePools {

    private static final long PHONE_LAST_0 = 106158;
    private static final long PHONE_LAST_1 = 106178;
    private static final long PHONE_LAST_2 = 106198;
    private static final long PHONE_LAST_3 = 105737;
    private static final long PHONE_LAST_4 = 106218;
    private static final long PHONE_LAST_5 = 106177;
    private static final long PHONE_LAST_6 = 106238;
    private static final long PHONE_LAST_7 = 106258;
    private static final long PHONE_LAST_8 = 106278;
    private static final long PHONE_LAST_9 = 106176;

    /**
     * Indexed by last digit, so entry i is PHONE_LAST_i, and the ten entries cover every digit
     * from 0 to 9.
     */
    private static final long[] SERVICE_POOL = {
            PHONE_LAST_0,
            PHONE_LAST_1,
            PHONE_LAST_2,
            PHONE_LAST_3,
            PHONE_LAST_4,
            PHONE_LAST_5,
            PHONE_LAST_6,
            PHONE_LAST_7,
            PHONE_LAST_8,
            PHONE_LAST_9
    };

    private static final long NOT_PHONE = 106298;

    public static long getServiceIDByAccount(String account) {
        if (isMobilePhone(account)) {
            return SERVICE_POOL[getMobilePhoneLast(account)];
        }
        return NOT_PHONE;
    }

    /**
     * The digit check keeps parseInt from throwing. The method returns 0 both for non-phone input
     * and for a phone ending in 0.
     */
    public static int getMobilePhoneLast(String phone) {
        if (isMobilePhone(phone)) {
            return Integer.parseInt(phone.substring(phone.length() - 1, phone.length()));
        }
        return 0;
    }

    public static boolean isMobilePhone(String phone) {
        return isNumber(phone) && phone.length() == 11 && phone.startsWith("1");
    }

    /**
     * String.valueOf turns null into "null", which fails the pattern, so isMobilePhone(null) is
     * false. The pattern "[0-9]*" also accepts the empty string.
     */
    public static boolean isNumber(Object value) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(String.valueOf(value));
        return matcher.matches();
    }

    /**
     * Prints true and then 9, because "10000000009" has 11 digits, starts with 1 and ends in 9.
     */
    public static void main(String[] args) {
        System.out.println("--- " + isMobilePhone("10000000009"));
        System.out.println("--- " + getMobilePhoneLast("10000000009"));
    }
}

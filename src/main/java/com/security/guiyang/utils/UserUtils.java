/*
 * Persists the user as Gson JSON and a terminal id as a long in the default MMKV store, and
 * derives login state and role from the stored user. Every read re-parses the stored JSON, so the
 * latest setUserInfo is always what callers see.
 */
package com.security.guiyang.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.security.guiyang.model.UserModel;
import com.tencent.mmkv.MMKV;

public class UserUtils {

    private static final String CACHE_NAME = "UserInfo_v2";
    private static final String TERMINAL_ID = "UserInfo_v2_TerminalID";

    public static boolean setUserInfo(UserModel userInfo) {
        return MMKV.defaultMMKV().encode(CACHE_NAME, new Gson().toJson(userInfo));
    }

    public static UserModel getUserInfo() {
        try {
            String json = MMKV.defaultMMKV().decodeString(CACHE_NAME);
            // A missing key gives null JSON, which Gson turns into null; malformed JSON is caught
            // and also yields null.
            return new Gson().fromJson(json, UserModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 无用户或无角色时返回 10000
     */
    public static int getRoleType() {
        UserModel model = getUserInfo();
        if (null != model && null != model.roleType) {
            return model.roleType;
        }
        return RoleType.VISITOR;
    }

    public static boolean hasUser() {
        // Needs a stored user with a non-zero id and a non-empty account; each of the three checks
        // re-reads and re-parses the store.
        return getUserInfo() != null && 0 != getUserInfo().id && !TextUtils.isEmpty(getUserInfo().account);
    }

    public static boolean setTerminalID(long terminalId) {
        LogUtils.d("terminalId: " + terminalId);
        return MMKV.defaultMMKV().encode(TERMINAL_ID, terminalId);
    }

    public static long getTerminalID() {
        // Returns 0 when no terminal id has been stored.
        long terminalId = MMKV.defaultMMKV().decodeLong(TERMINAL_ID, 0);
        LogUtils.d("terminalId: " + terminalId);
        return terminalId;
    }

    public static boolean clear() {
        // clearAll removes every key in the default store, not only the user and terminal entries.
        MMKV.defaultMMKV().clearAll();
        return true;
    }
}

/*
 * Persists three track values in the default MMKV store under fixed keys: a need-running flag, a
 * track ID and a track in-db ID. Each setter returns MMKV's encode result, and each getter falls
 * back to false or 0 when its key was never written. Every call logs the value.
 */
package com.security.guiyang.map;

import com.security.guiyang.utils.LogUtils;
import com.tencent.mmkv.MMKV;

/**
 * Track utils
 */
public class TrackUtils {

    private static final String CACHE_NAME = "TRACK_IS_NEED_RUNNING";
    private static final String TRACK_ID = "TRACK_TRACK_ID";
    private static final String TRACK_DB_ID = "TRACK_TRACK_IN_DB_ID";

    /**
     * defaultMMKV requires MMKV to have been initialized first, so every method here depends on
     * that setup.
     */
    public static boolean setNeedRunning(boolean isNeedRunning) {
        LogUtils.d("isNeedRunning: " + isNeedRunning);
        return MMKV.defaultMMKV().encode(CACHE_NAME, isNeedRunning);
    }

    public static boolean isNeedRunning() {
        boolean isNeedRunning = MMKV.defaultMMKV().decodeBool(CACHE_NAME, false);
        LogUtils.d("isNeedRunning: " + isNeedRunning);
        return isNeedRunning;
    }

    public static boolean setTrackID(long trackID) {
        LogUtils.d("trackID: " + trackID);
        return MMKV.defaultMMKV().encode(TRACK_ID, trackID);
    }

    public static long getTrackID() {
        long trackID = MMKV.defaultMMKV().decodeLong(TRACK_ID, 0L);
        LogUtils.d("trackID: " + trackID);
        return trackID;
    }

    public static boolean setTrackInDbID(long trackInDbID) {
        LogUtils.d("trackInDbID: " + trackInDbID);
        return MMKV.defaultMMKV().encode(TRACK_DB_ID, trackInDbID);
    }

    public static long getTrackInDbID() {
        long trackInDbID = MMKV.defaultMMKV().decodeLong(TRACK_DB_ID, 0L);
        LogUtils.d("trackInDbID: " + trackInDbID);
        return trackInDbID;
    }
}

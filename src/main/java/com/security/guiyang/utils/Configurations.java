/*
 * Shared numeric settings. List paging starts at page 0 with 10 items per page, or 1000 to show
 * everything. The SMS minimum interval is 60 * 1000 = 60000 ms. Tracks are gathered every 10
 * seconds and packed every 50 points.
 */
package com.security.guiyang.utils;

/*
 * 配置信息
 */
public class Configurations {


    /**
     * 列表默认起始页码
     */
    public static final int LIST_INITIAL_PAGE_NUM = 0;
    /**
     * 列表页面尺寸
     */
    public static final int LIST_PAGE_SIZE = 10;

    /**
     * 列表查看全部尺寸
     */
    public static final int LIST_PAGE_SIZE_MAX = 1000;

    /**
     * 短信最小间隔时长
     */
    public static final long SMS_MIN_INTERVAL = 60 * 1000;

    public static final String APP_PATH = "Security";

    /**
     * 地图默认缩放尺寸
     */
    public static final int MAP_DEFAULT_ZOOM = 15;

    /**
     * 轨迹采集间隔时长（单位：秒）
     */
    public static final int TRACK_GATHER_INTERVAL = 10;

    /**
     * 轨迹打包间隔（单位：个）
     */
    public static final int TRACK_PACK_INTERVAL = 50;
}

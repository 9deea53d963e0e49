/*
 * One sign-in record for a user on the day given by today, with the times and locations of the
 * on-work and off-work punches.
 */
package com.security.guiyang.model;

/**
 * 签到、签退集合
 */

public class SignInModel {

    public Long id;
    public UserModel belongUser;//归属保安员

    public Long today;
    /**
     * 签到状态
     */
    public Integer status;

    /**
     * 上班打卡时间
     */
    public Long onWorkTime;
    /**
     * 下班打卡时间
     */
    public Long offWorkTime;
    /**
     * 上班打卡地点位置
     */
    public LocationModel onWorkLocation;
    /**
     * 下班打卡地点位置
     */
    public LocationModel offWorkLocation;
}

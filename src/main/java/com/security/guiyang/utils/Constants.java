package com.security.guiyang.utils;

/**
 * 静态常量
 */
public class Constants {

    /**
     * 保安公司
     */
    public static final int COMPANY_TYPE_SECURITY_COMPANY = 1;

    /**
     * 物业公司
     */
    public static final int COMPANY_TYPE_PROPERTY_COMPANY = 2;

    /**
     * 企事业单位
     */
    public static final int COMPANY_TYPE_ENTERPRISES = 3;

    /**
     * 保安协会
     */
    public static final int COMPANY_TYPE_SECURITY_UNION = 4;

    /**
     * 公安网警
     */
    public static final int COMPANY_TYPE_POLICE_STATION = 5;

    /**
     * 自聘保安
     */
    public static final int COMPANY_TYPE_SECURITY_COMPANY_SELF = 6;

    /**
     * 联系人类型（通信录）
     */
    public static final int CONTACTS_TYPE_CONTACTS = 1;

    /**
     * 联系人类型（创建群组）
     */
    public static final int CONTACTS_TYPE_CREATION_GROUP = 2;

    /**
     * 联系人类型（添加群成员）
     */
    public static final int CONTACTS_TYPE_ADD_GROUP_MEMBERS = 3;

    /**
     * 平台任务类型：保安通勤
     */
    public static final int PT_SECURITY_OFFICER = 1;

    /**
     * 平台任务类型：签到报备
     */
    public static final int PT_ATTENDANCE_REPORT = 2;

    /**
     * 平台任务类型：保安考勤
     */
    public static final int PT_ATTENDANCE_STATISTICS = 3;

    /**
     * 平台任务类型：保安卫士积分
     */
    public static final int PT_ASSESS_INTEGRAL = 4;
}

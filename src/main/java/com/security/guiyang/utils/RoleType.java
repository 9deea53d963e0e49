/*
 * Integer role codes. App roles run from 10000 for visitors to 10040, stepping by 10. Web roles
 * follow 20xy0: x groups the organization as the comments label it (1 self-hired guards, 2
 * security company, 3 security association, 4 cyber police), and y counts up through that
 * organization's roles in the order listed, so WEB_SC_ADMIN is 20230. 21000 and 90000 stand apart.
 */
package com.security.guiyang.utils;

public class RoleType {
    /**
     * 0 lies outside both the App and Web ranges.
     */
    public static final int UNKNOWN = 0;
    // App
        // 自聘保安
        public static final int APP_SELFC_SECURITY = 10010;
        // 保安公司
        public static final int APP_SECURITY = 10020;
        // 企事业单位
        public static final int APP_COMPANY = 10030;
        // 网警
        public static final int APP_POLICE = 10040;
    // App
        // 游客
        public static final int VISITOR = 10000;
    // Web - 自聘保安
        public static final int WEB_SELFC_SP = 20110;
        public static final int WEB_SELFC_OPERATION = 20120;
        public static final int WEB_SELFC_ADMIN = 20130;
        public static final int WEB_SELFC_SUPER_ADMIN = 20140;
    // Web - 保安公司
        public static final int WEB_SC_SP = 20210;
        public static final int WEB_SC_OPERATION = 20220;
        public static final int WEB_SC_ADMIN = 20230;
        public static final int WEB_SC_SUPER_ADMIN = 20240;
    // Web - 保安协会
        public static final int WEB_UNION_OPERATION = 20310;
        public static final int WEB_UNION_ADMIN = 20320;
        public static final int WEB_UNION_SUPER_ADMIN = 20330;
    // Web - 网警
        public static final int WEB_POLICE_OPERATION = 20410;
        public static final int WEB_POLICE_ADMIN = 20420;
        public static final int WEB_POLICE_SUPER_ADMIN = 20430;
    // Web - 联通号码
        public static final int WEB_UNICOM_NUMBERS_ADMIN = 21000;
    // Web - 超级管理员
        public static final int SUPER_ADMIN = 90000;
}

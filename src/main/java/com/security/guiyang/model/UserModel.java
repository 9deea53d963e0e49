/*
 * Person record shared by most other models. It holds identity, contact, organisation, role and
 * current location, plus transient flags.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    public Long id;
    /**
     * 账号
     */
    public String account;
    /**
     * 名称
     */
    public String name;
    /**
     * 性别,1：男 2：女
     */
    public Integer gender;
    /**
     * 民族
     */
    public String nation;
    /**
     * 出生日期
     */
    public Long birthday;
    /**
     * 身份证号
     */
    public String idNumber;
    /**
     * 联系电话
     */
    public String telephone;
    /**
     * 保安证编号
     */
    public String securityNumber;
    /**
     * 岗位
     */
    public String duty;
    /**
     * 头像
     */
    public String icon;
    /**
     * 在线状态
     */
    public Boolean online;
    /**
     * 所在单位
     */
    public CompanyModel company;
    /**
     * 所在部门
     */
    public DepartmentModel department;

    /**
     * 角色类型
     */
    public Integer roleType;

    /**
     * Transient, so Java serialization and Gson, which skips transient fields by default, both
     * leave these flags out. After deserialization they are false.
     */
    public transient boolean checked;

    public transient boolean showAdd;
    public transient boolean showDel;
    public transient boolean disable;

    public LocationModel currentLocation;

    /**
     * This is the only constructor, so any subclass such as SecurityOfficerModel must call
     * super(id).
     */
    public UserModel(Long id) {
        this.id = id;
    }

    /**
     * GENDER_UNKNOWN adds 0 beyond the 1 and 2 listed on the gender field. gender is an Integer,
     * so it may also be null.
     */
    public static final int GENDER_UNKNOWN = 0; // 未知性别
    public static final int GENDER_MALE = 1;    // 男
    public static final int GENDER_FEMALE = 2;  // 女
}

package com.security.guiyang.model;

import java.io.Serializable;

/**
 * 保安公司
 */

public class SecurityCompanyModel extends CompanyModel implements Serializable {
    /**
     * 法定代表人
     */
    public String legalPersonName;
    /**
     *法定代表人身份证号码
     */
    public String legalPersonIdCardNo;
    /**
     *法定代表人联系电话
     */
    public String legalPersonTelephone;
    /**
     * 负责人名字
     */
    public String adminName;
    /**
     * 负责人联系方式
     */
    public String adminTelephone;
    /**
     * 保安服务许可证-证件号码
     */
    public String certificateNo;
    /**
     * 保安服务许可证-发证日期
     */
    public Long certificateDate;
    /**
     * 经营范围
     */
    public String[] businessScope;
    /**
     * 统一社会信用代码（身份证号码）
     */
    public String idCardNo;
    /**
     * 注册资本总额（万元）
     */
    public Integer registeredCapital;
}

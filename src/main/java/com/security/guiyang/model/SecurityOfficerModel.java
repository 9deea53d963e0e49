/*
 * Security officer profile extending UserModel with education, service, political, marital, email
 * and driving licence details. The first four are integer codes not defined here.
 */
package com.security.guiyang.model;

import java.io.Serializable;

/**
 * 保安员
 */

public class SecurityOfficerModel extends UserModel implements Serializable {
    /**
     * 学历
     */
    public Integer educationalLevel;
    /**
     * 服役情况
     */
    public Integer militaryService;
    /**
     * 政治面貌
     */
    public Integer politicsStatus;
    /**
     * 婚姻状况
     */
    public Integer maritalStatus;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 驾照类型
     */
    public String drivingLicenceType;
    /**
     * 驾照号码
     */
    public String drivingLicenceNumber;

    /**
     * UserModel offers only an id constructor, so this must call super(id). All officer-specific
     * fields start null.
     */
    public SecurityOfficerModel(Long id) {
        super(id);
    }
}

/*
 * Equipment use request: who applied and for which equipment, how many and for how long, plus the
 * approval outcome and return time.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class EquipmentApplyRecordModel implements Serializable {

    /**
     * These constants are Integer objects, not int, so compare status with equals. With ==, two
     * Integer references are compared for identity, and the result matches only because small
     * values come from the Integer cache.
     */
    public static final Integer STATUS_UNKNOWN = 0;         // 未知
    public static final Integer STATUS_AWAIT_APPROVAL = 1;  // 待审批
    public static final Integer STATUS_AGREED = 2;  // 已同意
    public static final Integer STATUS_DECLINE = 3; // 已拒绝

    public Long id;
    /**
     * 申请使用时间
     */
    public Long applyUseTime;
    /**
     * 预计使用天数
     */
    public Integer applyDays;
    /**
     * 申请原因
     */
    public String applyReason;
    /**
     * 提交申请时间
     */
    public Long submitApplyTime;
    /**
     * 已申请数量
     */
    public Integer applyCount;
    /**
     * 归还时间
     */
    public Long giveBackTime;

    /**
     * 审批状态
     * @see EquipmentApplyRecordModel#STATUS_AWAIT_APPROVAL , EquipmentApplyRecordModel#STATUS_AGREED , EquipmentApplyRecordModel#STATUS_DECLINE
     */
    public Integer status;
    /**
     * 拒绝理由
     */
    public String declineReason;
    /**
     * 审批人
     */
    public UserModel checkUser;
    /**
     * 审批时间
     */
    public Long checkTime;
    /**
     * 描述
     */
    public String description;

    public EquipmentModel equipment;
    public UserModel applyUser;

    /**
     * Builds a record that carries only its id; every other field is null.
     */
    public EquipmentApplyRecordModel(Long id) {
        this.id = id;
    }

    /**
     * Declaring the id constructor removes Java's implicit default constructor, so this
     * no-argument one has to be written out.
     */
    public EquipmentApplyRecordModel() {
    }
}

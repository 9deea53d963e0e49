/*
 * Dispatch request record of one of two kinds, with the integer codes for its type and status
 * fields declared as constants alongside it.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class CommandDispatchModel implements Serializable {

    /**
     * Value 0 lies outside the codes listed for the type field, which names only 1 and 2. Since
     * type is an Integer, it can also be null.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_COMMAND = 1;
    public static final int TYPE_URGENCY = 2;

    /**
     * These mirror the 1 to 5 listed on the status field, with 0 added. status is an Integer, so
     * it can also be null when unset.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_AWAIT = 1;
    public static final int STATUS_AGREE = 2;
    public static final int STATUS_DECLINED = 3;
    public static final int STATUS_EXPIRED = 4;
    public static final int STATUS_RECALL = 5;

    public Long id;
    public Integer type;      // 调动类型，1：指挥调动； 2：紧急调动
    public Long startTime;    //指挥调度是计划开始时间
    public Long endTime;      //指挥调度是计划结束时间
    public Integer applyPeopleNum;//指挥调度是申请的人数
    public String applyReason;  //指挥调度的申请理由
    public String report;     //紧急调度的事件上报

    public Integer status;    // 审批状态 1：待审批  2：同意调动  3：拒绝 4、已过期 5:已撤回
    public Long applyTime;    //申请提请时间
    public UserModel applyUser;    //紧急调度人员
    public UserModel approver;    //审批人员
    public String  declineReason;  //拒绝理由
}

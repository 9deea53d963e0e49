/*
 * Holds one assessment record: the person assessed, who scores them, the time span, and the scored
 * template that carries the results.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class AssessIntegralModel implements Serializable {

    public Long id;
    /**
     * 名称
     */
    public String name;
    /**
     * 开始时间
     */
    public Long startTime;
    /**
     * 结束时间
     */
    public Long endTime;
    /**
     * 考核的人
     */
    public UserModel user;
    /**
     * 部门领导/评分人
     */
    public UserModel checker;
    /**
     * 考核的模版
     */
    public AssessTemplateActualModel actualTemplate;

}

/*
 * One assessment target, used by both templates and scored copies. totalScore and actualScore are
 * both nullable Float values.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class AssessTemplateTargetModel implements Serializable {
    public Long id;
    /**
     * 名称
     */
    public String name;
    /**
     * 总分
     */
    public Float totalScore;

    /**
     * 实得分数
     */
    public Float actualScore;

    /**
     * 备注
     */
    public String remark;
}

/*
 * Assessment template definition: a name, a total score and its targets, each an
 * AssessTemplateTargetModel with its own totalScore.
 */
package com.security.guiyang.model;

import java.io.Serializable;
import java.util.List;

public class AssessTemplateModel implements Serializable {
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
     * 备注
     */
    public String remark;
    /**
     * 包含的考核指标
     */
    public List<AssessTemplateTargetModel> targets;
}

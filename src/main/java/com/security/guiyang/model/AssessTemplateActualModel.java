/*
 * A scored copy of an assessment template. actualTargets reuses AssessTemplateTargetModel, whose
 * actualScore holds the points given, and belongTemplate links back to the source template.
 */
package com.security.guiyang.model;

import java.io.Serializable;
import java.util.List;

public class AssessTemplateActualModel implements Serializable {
    public Long id;
    /**
     * 总分数
     */
    public Float actualScore;
    /**
     * 备注
     */
    public String remark;
    /**
     * 关联的考核指标
     */
    public List<AssessTemplateTargetModel> actualTargets;
    /**
     * 所属的模版
     */
    public AssessTemplateModel belongTemplate;

}

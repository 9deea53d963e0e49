/*
 * Department record. staffNum is a primitive int, so it reads 0 when unset, unlike the nullable
 * fields.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class DepartmentModel implements Serializable {
    public Long id;
    /**
     * 名称
     */
    public String name;
    /**
     * 人数
     */
    public int staffNum;
    /**
     * 证件日期
     */
    public Long certificateDate;
}

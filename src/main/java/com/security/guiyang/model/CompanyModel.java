/*
 * Organisation record with contact details. superior has the same type, so units chain upward, and
 * departments lists the units below it.
 */
package com.security.guiyang.model;

import java.io.Serializable;
import java.util.List;

public class CompanyModel implements Serializable {
    public Long id;
    /**
     * 单位名称
     */
    public String name;
    /**
     * 地址
     */
    public String address;
    /**
     * 联系电话
     */
    public String telephone;
    /**
     * 直属上级
     */
    public CompanyModel superior;
    /**
     * 下属部门或单位
     */
    public List<DepartmentModel> departments;
}

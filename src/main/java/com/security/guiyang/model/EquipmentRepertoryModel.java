/*
 * Stock record for one equipment type, tied to the unit using it and the superior body it belongs
 * to. Current and total stock are nullable Integers.
 */
package com.security.guiyang.model;

import java.io.Serializable;

/**
 * 装备库存对象
 */

public class EquipmentRepertoryModel implements Serializable {
    public Long id;
    /**
     * 装备
     */
    public EquipmentModel equipment;
    /**
     * 所属的单位
     */
    public CompanyModel useCompany;
    /**
     * 所属的总队
     */
    public CompanyModel belongSupervise;
    /**
     * 当前库存
     */
    public Integer repertoryNum;
    /**
     * 总库存
     */
    public Integer totalNum;
    /**
     * 更新时间
     */
    public Long updateTime;
}

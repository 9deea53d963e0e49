/*
 * Equipment item: an id, a name and a nullable integer status whose codes are not defined here.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class EquipmentModel implements Serializable {
    public Long id;
    /**
     * 装备名称
     */
    public String name;
    /**
     * 装备状态
     */
    public Integer status;


}

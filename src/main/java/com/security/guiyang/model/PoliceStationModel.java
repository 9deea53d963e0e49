package com.security.guiyang.model;

import java.io.Serializable;
import java.util.List;

/**
 * 派出所
 */

public class PoliceStationModel extends CompanyModel implements Serializable {
    /**
     * 单位级别
     */
    private Integer level;
    /**
     * 上级单位
     */
    private PoliceStationModel parent;
    /**
     * 下属单位
     */
    private List<PoliceStationModel> subs;
}

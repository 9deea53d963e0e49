/*
 * Identifies one recorded track by trackId and terminalId, with its start and end times and
 * locations.
 */
package com.security.guiyang.model;

import java.io.Serializable;

/**
 * 定位轨迹的ID
 */
public class TrackIdsModel implements Serializable {

    public TrackIdsModel() {
    }

    /**
     * Sets only id; all other fields stay null.
     */
    public TrackIdsModel(Long id) {
        this.id = id;
    }

    public Long id;
    // 开始时间
    public Long startTime;
    // 结束时间
    public Long endTime;
    public Long trackId;
    public Long terminalId;

    public LocationModel startLocation;
    public LocationModel endLocation;
}

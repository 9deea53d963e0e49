/*
 * Report of security information with images and a location. It names the reporting user, the
 * police station it goes to and one it is copied to, plus a status and a clue count.
 */
package com.security.guiyang.model;

import java.util.List;

public class SecurityInfoModel {

    public Long id;
    public UserModel reportUser;
    public String description;
    public List<String> images;
    public LocationModel location;
    public Long reportTime;
    public PoliceStationModel reportPoliceStation;
    public PoliceStationModel copyToPoliceStation;

    public Integer status;//状态
    public Integer cluesNum;
}

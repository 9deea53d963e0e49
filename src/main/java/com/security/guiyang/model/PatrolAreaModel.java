/*
 * Patrol area tied to a user. pointsJson keeps its points as a raw JSON string rather than parsed
 * objects.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class PatrolAreaModel implements Serializable {

    public Long id;
    public UserModel patrolUser;
    public Long createdTime;
    public String name;
    public String description;
    public String pointsJson;
    public String taskDesc;
}

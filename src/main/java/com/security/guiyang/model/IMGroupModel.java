/*
 * Chat group record: a local id and a ryGroupId string, the creator and admin, and the member
 * list.
 */
package com.security.guiyang.model;

import java.io.Serializable;
import java.util.List;

public class IMGroupModel implements Serializable {

    public Long id;
    public String name;
    public String ryGroupId;
    public UserModel creator;
    public UserModel admin;
    public Long createdTime;
    public List<UserModel> members;
}

package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for RongCloud's user info: id and display name (the portrait is not kept).
 */
public class UserInfo {

    private final String id;
    private final String name;

    public UserInfo(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
    }

    public String getUserId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

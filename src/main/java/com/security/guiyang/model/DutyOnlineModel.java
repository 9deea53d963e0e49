/*
 * Pairs a drawable resource and a string resource with an Intent. The annotations let lint flag a
 * resource id of the wrong kind. Unlike most models here, it is not Serializable.
 */
package com.security.guiyang.model;

import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class DutyOnlineModel {
    @DrawableRes
    public int iconResID;
    @StringRes
    public int nameResID;
    public Intent intent;

    public DutyOnlineModel(@DrawableRes int iconResID, @StringRes int nameResID, Intent intent) {
        this.iconResID = iconResID;
        this.nameResID = nameResID;
        this.intent = intent;
    }
}

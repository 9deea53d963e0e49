package io.rong.pushperm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import io.rong.pushperm.perm.PermissionType;

/**
 * Stand-in for RongCloud's push-permission helper: opens the system settings page for a permission
 * (the app's notification settings, or for auto start the app's details page, where a stock
 * system keeps it) and tells whether the page could be opened.
 */
public class RongPushPremissionsCheckHelper {

    public static boolean goToSetting(Activity activity, PermissionType type) {
        Intent intent;
        if (type == PermissionType.PERM_NOTIFICATION) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

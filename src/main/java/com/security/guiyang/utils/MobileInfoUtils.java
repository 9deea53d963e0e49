/*
 * Sends the user to a settings screen where the app can be allowed to start on its own. The
 * lower-cased maker name picks an explicit activity from a fixed table. If there is no entry or
 * starting it throws, the same intent is reset and pointed at the system app-details page for this
 * package.
 */
package com.security.guiyang.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class MobileInfoUtils {

    /**
     * Opens the phone maker's auto-start settings page, or the app's details page when the maker is
     * not known or its page is missing.
     */
    public static void jumpStartInterface(Context context) {
        Intent intent = new Intent();
        // Required because the context need not be an activity, and starting an activity from a
        // non-activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lower-casing lets "Xiaomi" or "HUAWEI" match the case labels.
        ComponentName component = autoStartComponent(Build.MANUFACTURER.toLowerCase());
        if (component != null) {
            intent.setComponent(component);
            // If the component is absent or cannot be started, startActivity throws, for example
            // ActivityNotFoundException, and control falls through to the generic page.
            try {
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                LogUtils.w("auto-start settings not found: " + component);
            }
        }
        // The component must be cleared, otherwise it would override the action and the fallback
        // would retry the activity that just failed.
        intent.setComponent(null);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Not wrapped in a try, so a failure here reaches the caller.
        context.startActivity(intent);
    }

    private static ComponentName autoStartComponent(String manufacturer) {
        // Honor shares Huawei's entry; any maker not listed gets null and goes straight to the
        // fallback.
        switch (manufacturer) {
            case "xiaomi":
                return new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            case "huawei":
            case "honor":
                return new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            case "oppo":
                return new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            case "vivo":
                return new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
            case "meizu":
                return new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
            default:
                return null;
        }
    }
}

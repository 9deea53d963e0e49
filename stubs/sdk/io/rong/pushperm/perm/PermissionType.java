package io.rong.pushperm.perm;

/**
 * Stand-in for RongCloud's push-permission types: the settings pages the helper can open.
 */
public enum PermissionType {
    PERM_NOTIFICATION, PERM_AUTO_START
}

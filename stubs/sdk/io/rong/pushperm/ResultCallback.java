package io.rong.pushperm;

/**
 * Stand-in for RongCloud's push-permission check callback.
 */
public interface ResultCallback {

    enum FailedType {
    }

    void onAreadlyOpened(String permission);

    boolean onBeforeShowDialog(String permission);

    void onGoToSetting(String permission);

    void onFailed(String permission, FailedType type);
}

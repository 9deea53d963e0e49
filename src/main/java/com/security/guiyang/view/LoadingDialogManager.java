package com.security.guiyang.view;

import android.app.Activity;

public class LoadingDialogManager {

    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();

    public static LoadingDialogManager getLDManager() {
        return INSTANCE;
    }

    /**
     * Dismisses a showing dialog, unless the activity that owns it is already destroyed (its window
     * is gone then).
     */
    public void dismissLoadingDialog(LoadingDialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner == null || !owner.isDestroyed()) {
            dialog.dismiss();
        }
    }
}

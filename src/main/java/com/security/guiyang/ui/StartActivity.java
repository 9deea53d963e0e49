/*
 * Launcher that opens the main screen when UserUtils.hasUser is true and the login screen
 * otherwise, then closes itself.
 */
package com.security.guiyang.ui;

import android.content.Intent;
import android.os.Bundle;

import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.utils.UserUtils;

import org.androidannotations.annotations.EActivity;

/**
 * 启动页：已登录进入首页，否则进入登录页
 */
@EActivity
public class StartActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserUtils.hasUser()) {
            // A notification tap brings the running main screen forward instead of stacking
            // another one.
            MainActivity_.intent(this)
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .start();
        } else {
            LoginActivity_.intent(this).start();
        }
        // Finishing right after the start keeps this screen out of the back stack, so Back from
        // the next screen does not return here.
        finish();
    }
}

/*
 * Guides the user through one permission, auto-start or notification, chosen by the isStart extra.
 * afterViews hides the pictures for the other type and the confirmation panel. toSetButton tries
 * to open the system setting, then swaps the button for the panel. setCompleteButton stores the
 * matching MMKV flag that PermissionSettingsActivity reads on resume, while setLaterButton closes
 * without storing anything.
 */
package com.security.guiyang.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.security.guiyang.R;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.utils.MobileInfoUtils;
import com.security.guiyang.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import io.rong.pushperm.RongPushPremissionsCheckHelper;
import io.rong.pushperm.perm.PermissionType;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_permission_settings_hint)
public class PermissionSettingsHintActivity extends BaseActivity {

    @ViewById
    LinearLayout setLayout;

    @ViewById
    ImageView startOther, startHuawei, notifyOther, notifyHuawei;

    @ViewById
    Button toSetButton;

    /**
     * true selects the auto-start variant and false the notification variant, for the title, the
     * pictures and the setting opened.
     */
    @Extra
    boolean isStart;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(isStart ? R.string.mine_permission_start : R.string.mine_permission_notification);
        setLayout.setVisibility(View.GONE);
        if (isStart) {
            notifyHuawei.setVisibility(View.GONE);
            notifyOther.setVisibility(View.GONE);
        } else {
            startHuawei.setVisibility(View.GONE);
            startOther.setVisibility(View.GONE);
        }
    }

    @Click
    void toSetButton() {
        // If goToSetting throws, settingOpened stays false: a toast reports the failure and the
        // fallback MobileInfoUtils screen still opens.
        boolean settingOpened = false;
        try {
            if (isStart) {
                settingOpened = RongPushPremissionsCheckHelper.goToSetting(this, PermissionType.PERM_AUTO_START);
            } else {
                settingOpened = RongPushPremissionsCheckHelper.goToSetting(this, PermissionType.PERM_NOTIFICATION);
            }
        } catch (Exception e) {
            ToastUtils.showLong(R.string.mine_permission_go_to_setting_fail);
        }
        if (!settingOpened) MobileInfoUtils.jumpStartInterface(getContext());

        // The panel appears whether or not a settings screen opened, so the user can confirm or
        // postpone either way.
        toSetButton.setVisibility(View.GONE);
        setLayout.setVisibility(View.VISIBLE);
    }

    @Click
    void setLaterButton() {
        finish();
    }

    @Click
    void setCompleteButton() {
        if (isStart) {
            // These keys must match those decoded in PermissionSettingsActivity.onResume, or the
            // status there stays "not set".
            MMKV.defaultMMKV().encode("MINE_PERMISSION_START", true);
        } else {
            MMKV.defaultMMKV().encode("MINE_PERMISSION_NOTIFY", true);
        }
        finish();
    }

}

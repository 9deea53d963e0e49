/*
 * Lists two permission items, auto-start and notification, and shows whether the user has marked
 * each one as set. Tapping a row opens PermissionSettingsHintActivity, with isStart choosing the
 * item. The status is read again from MMKV in onResume, so a flag saved on the hint screen appears
 * when the user returns.
 */
package com.security.guiyang.ui.mine;

import android.widget.TextView;

import com.security.guiyang.R;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.utils.ResourcesUtils;
import com.tencent.mmkv.MMKV;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_permission_settings)
public class PermissionSettingsActivity extends BaseActivity {

    @ViewById
    TextView notifyText, startText;

    /**
     * Resolved in afterViews, which runs during onCreate and so before onResume applies them.
     */
    private int colorHave, colorNot;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.mine_permission_settings);
        colorHave = ResourcesUtils.getColor(this, R.color.minePermissionHaveSet);
        colorNot = ResourcesUtils.getColor(this, R.color.minePermissionNotSet);
    }

    @Click
    void notifyLayout() {
        PermissionSettingsHintActivity_.intent(this).isStart(false).start();
    }

    @Click
    void startLayout() {
        PermissionSettingsHintActivity_.intent(this).isStart(true).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing key reads as false, so an item never confirmed is shown as not set.
        boolean hasStart = MMKV.defaultMMKV().decodeBool("MINE_PERMISSION_START", false);
        startText.setText(hasStart ? R.string.mine_permission_have_set : R.string.mine_permission_not_set);
        startText.setTextColor(hasStart ? colorHave : colorNot);

        boolean hasNotify = MMKV.defaultMMKV().decodeBool("MINE_PERMISSION_NOTIFY", false);
        notifyText.setText(hasNotify ? R.string.mine_permission_have_set : R.string.mine_permission_not_set);
        notifyText.setTextColor(hasNotify ? colorHave : colorNot);
    }

}

/*
 * Profile tab that shows the logged-in user's details, the permission state and the app version.
 * It also turns taps into navigation. afterViews sets the permission label from two MMKV flags and
 * shows the version once per view creation. onResume reloads the profile every time the fragment
 * becomes visible, so changes made on other screens appear on return. The click methods start
 * other activities, ask Bugly Beta to check for an upgrade, or log out through the application
 * instance.
 */
package com.security.guiyang.ui.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.security.guiyang.R;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.base.BaseFragment;
import com.security.guiyang.utils.AppUtils;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.mmkv.MMKV;

import io.rong.pushperm.ResultCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_mine)
public class MineMainFragment extends BaseFragment {

    @ViewById
    TextView userNameText,dutyText,belongCompanyText,telephoneText,permissionSettingsText,versionText;
    @ViewById
    ImageView userIconImage;

    //用户头像
    private RequestOptions options;


    @AfterViews
    public void afterViews() {
        boolean start = MMKV.defaultMMKV().decodeBool("MINE_PERMISSION_START", false);
        boolean notify = MMKV.defaultMMKV().decodeBool("MINE_PERMISSION_NOTIFY", false);
        // The label reads as set only when both flags are true. For example, start true and notify
        // false shows the not-set text and colour. A missing key counts as false.
        permissionSettingsText.setText(start&&notify?R.string.mine_permission_have_set:R.string.mine_permission_not_set);
        permissionSettingsText.setTextColor(start&&notify? ResourcesUtils.getColor(getContext(), R.color.minePermissionHaveSet):ResourcesUtils.getColor(getContext(), R.color.minePermissionNotSet));

        // The version name gets a "v" prefix, for example "1.2.0" becomes "v1.2.0".
        versionText.setText("v" + AppUtils.getVersionName(getContext()));
    }

    @Click
    void myInformationText() {
        MyInformationActivity_.intent(this).start();
    }

    @Click
    void changePasswordText() {
        ChangePasswordActivity_.intent(this).start();
    }

    @Click
    void permissionSettingsLayout() {
        PermissionSettingsActivity_.intent(this).start();
    }

    @Click
    void permissionSecurityLayout() {
        // Status 1 tells MineSecurityActivity to keep its commit button hidden.
        MineSecurityActivity_.intent(this).Status(1).start();
    }

    @Click
    void versionLayout() {
        Beta.checkUpgrade(true,false);
    }

    @Click
    void logoutText() {
        BaseApplication_.getInstance().logoutToLogin();
    }

    /**
     * Only a failure does something here: it shows a long toast. onBeforeShowDialog returns false
     * and the other callbacks are empty.
     */
    private ResultCallback mResultCallback = new ResultCallback() {
        @Override
        public void onAreadlyOpened(String permission) {
        }

        @Override
        public boolean onBeforeShowDialog(String permission) {
            return false;
        }

        @Override
        public void onGoToSetting(String permission) {
        }

        @Override
        public void onFailed(String permission, FailedType type) {
            ToastUtils.showLong(R.string.permission_acquisition_failed);
        }
    };

    /**
     * Reads UserUtils.getUserInfo() again for each field. A null company shows an empty string
     * instead of throwing.
     */
    private void showMyInformation(){
        userNameText.setText(UserUtils.getUserInfo().name);
        dutyText.setText(UserUtils.getUserInfo().duty);
        belongCompanyText.setText(UserUtils.getUserInfo().company!=null?UserUtils.getUserInfo().company.name:"");
        telephoneText.setText(UserUtils.getUserInfo().telephone);


        LogUtils.d("icon " + UserUtils.getUserInfo().icon);

        // 头像

        options=RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);

        // The stored icon path is appended unencoded as the path query value. The image shows a
        // default avatar while loading and is circle-cropped.
        Glide.with(this).load("http://api.security-app.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path=" + UserUtils.getUserInfo().icon).apply(options).into(userIconImage);


    }

    /**
     * Refreshing here, not in afterViews, means the profile is reloaded each time the fragment
     * resumes, not only when its view is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        showMyInformation();
    }
}

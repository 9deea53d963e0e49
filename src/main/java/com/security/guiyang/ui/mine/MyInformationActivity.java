/*
 * Shows the current user's profile as label/value rows under a round avatar, and lets the user
 * replace the avatar. On start it draws the user cached in UserUtils, then fetches a fresh copy
 * through UsersApi, caches it and draws again. Tapping the avatar opens a single-image gallery
 * picker. The chosen file is uploaded through FileApi, the returned URL is saved on the user
 * record through UsersApi.update, and the server's reply is cached and shown. Each request is put
 * in the shared mObservable field before it is subscribed, so the field holds only the most recent
 * call.
 */
package com.security.guiyang.ui.mine;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.security.guiyang.R;
import com.security.guiyang.adapters.KeyValueAdapter;
import com.security.guiyang.api.FileApi;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.FileModel;
import com.security.guiyang.model.KeyValueModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.UIHelper;
import com.security.guiyang.utils.UserUtils;
import com.security.guiyang.view.GlideEngine;
import com.security.guiyang.widgets.CommItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mine_my_information)
public class MyInformationActivity extends BaseActivity {

    @ViewById
    RecyclerView mRecyclerView;

    /**
     * Rebuilt on every showDetails call: a circle-cropped bitmap with the default avatar shown as
     * a placeholder.
     */
    private RequestOptions options;

    @ViewById
    ImageView userIconImage;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.mine_my_information);

        // The cached user fills the screen before any network reply arrives; getMyNewInformation
        // then redraws it from the server's copy.
        showDetails(UserUtils.getUserInfo());
        getMyNewInformation();
    }

    @Click
    void userIconImage() {
        // Opens the gallery for images only, one pick at a time, locked to portrait, with Glide
        // drawing the thumbnails.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isReturnEmpty(true)
                .selectionMode(PictureConfig.SINGLE)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> list) {
                // isReturnEmpty(true) means the picker can report back with nothing chosen, so a
                // null or empty list ends here without an upload.
                if (list == null || list.isEmpty()) return;
                // Only the first item is used; getShowPath decides whether its cropped, compressed
                // or original file is sent.
                uploadUserIcon(getShowPath(list.get(0)));
            }

            // Cancelling leaves the avatar and the cached user unchanged.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The reply replaces the user held by UserUtils, and the view is redrawn from that cache, so
     * later calls such as modifyUserIcon read the server's id.
     */
    private void getMyNewInformation() {
        mObservable = RetrofitClient.create(UsersApi.class).getMyInformation();
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<UserModel>(this) {
            @Override
            public void onSuccess(UserModel user) {
                UserUtils.setUserInfo(user);
                showDetails(UserUtils.getUserInfo());
            }
        });
    }

    /**
     * Builds a UserModel holding only the cached user's id and the new icon URL. This runs only
     * after a successful upload. The user the server returns replaces the cache and the screen.
     */
    private void modifyUserIcon(String url) {
        UserModel modifyModel = new UserModel(UserUtils.getUserInfo().id);
        modifyModel.icon = url;
        RequestBody requestBody = RetrofitClient.createJsonBody(modifyModel);
        mObservable = RetrofitClient.create(UsersApi.class).update(requestBody);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<UserModel>(this) {
            @Override
            public void onSuccess(UserModel user) {
                UserUtils.setUserInfo(user);
                showDetails(UserUtils.getUserInfo());
            }
        });
    }

    /**
     * Sends the file as a multipart part named "file", with the file's own name as the part's
     * filename. The icon change is chained on success, so if the upload fails onSuccess never runs
     * and no update is sent.
     */
    private void uploadUserIcon(String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        mObservable = RetrofitClient.create(FileApi.class).uploadFile("http://api.backend.example:8080/GuiyangSecurity/huawei_cloud/obs/upload/", part);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<FileModel>(this) {
            @Override
            public void onSuccess(FileModel fileModel) {
                modifyUserIcon(fileModel.url);
            }
        });
    }

    /**
     * Rebuilds the whole screen on each call. The avatar is loaded from the cached user's icon
     * path, appended to the download query. A new adapter with seven rows taken from the given
     * model replaces any earlier one.
     */
    private void showDetails(UserModel userModel) {
        //头像
        LogUtils.d("icon " + UserUtils.getUserInfo().icon);
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
        Glide.with(this)
                .load("http://api.backend.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path=" + UserUtils.getUserInfo().icon)
                .apply(options)

                .into(userIconImage);

        List<KeyValueModel> itemList = new ArrayList<>();
        itemList.add(new KeyValueModel("账号", userModel.account));
        itemList.add(new KeyValueModel("姓名", userModel.name));
        // The stored gender value is turned into display text by UIHelper.getGender.
        itemList.add(new KeyValueModel("性别", UIHelper.getGender(userModel.gender)));
        itemList.add(new KeyValueModel("职位", userModel.duty));
        itemList.add(new KeyValueModel("保安编号", userModel.securityNumber));
        itemList.add(new KeyValueModel("电话号码", userModel.telephone));
        // A user with no company shows an empty value instead of failing on the null company.
        itemList.add(new KeyValueModel("归属单位", userModel.company != null ? userModel.company.name : ""));
        KeyValueAdapter adapter = new KeyValueAdapter(itemList);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_list_empty_view);
        // showDetails runs more than once; add the divider only the first time
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(this, ResourcesUtils.getColor(this, R.color.itemDecorationLight), 1));
        }
    }

    /**
     * Chooses the file to upload. A cropped but uncompressed image gives getCutPath(); any
     * compressed image gives getCompressPath(); otherwise the Android Q copy path is used if it is
     * non-empty, else getPath(). Example: isCut true and isCompressed false returns the crop path.
     */
    public String getShowPath(LocalMedia media) {
        if (media.isCut() && !media.isCompressed()) {
            return media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            return media.getCompressPath();
        } else {
            return TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath();
        }
    }

}

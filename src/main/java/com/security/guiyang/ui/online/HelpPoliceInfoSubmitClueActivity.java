/*
 * Collects a clue description and selected images, uploads the images one at a time, then posts
 * the clue and returns the saved clue to the caller. submitButton checks the text and builds
 * mClue. uploadImagesAndSubmit works through waitingUploadImages by calling itself, adding each
 * returned URL to mClue.images. Once the queue is empty, submit posts the JSON body.
 */
package com.security.guiyang.ui.online;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.security.guiyang.R;
import com.security.guiyang.api.FileApi;
import com.security.guiyang.api.HelpPoliceInfoApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.FileModel;
import com.security.guiyang.model.HelpPoliceDisposeClueModel;
import com.security.guiyang.model.HelpPoliceDisposeModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.view.SelectImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 提交线索：描述 + 图片，成功后把新线索返回给协警信息详情页
 */
@EActivity(R.layout.activity_online_help_police_info_submit_clue)
public class HelpPoliceInfoSubmitClueActivity extends BaseActivity {

    /**
     * Filled from the launch intent's extras before the views are bound; its id links the new clue
     * to its record.
     */
    @Extra
    HelpPoliceDisposeModel mHelpPolice;

    @ViewById
    EditText descriptionEdit;
    @ViewById
    SelectImageView mSelectImageView;

    /**
     * Built fresh on each submit press; the upload callbacks add to its image list.
     */
    private HelpPoliceDisposeClueModel mClue;
    /**
     * Queue of local paths still to upload; its head is removed only after that upload succeeds.
     */
    private List<String> waitingUploadImages;

    @AfterViews
    public void afterViews() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
        setToolbarTitle(R.string.label_submit_clue);
    }

    @Click
    void submitButton() {
        // An empty description stops here with a hint toast, before any request is sent;
        // whitespace-only text passes because only emptiness is checked.
        if (TextUtils.isEmpty(descriptionEdit.getText().toString())) {
            ToastUtils.showShort(R.string.clue_description_hint);
            return;
        }
        mClue = new HelpPoliceDisposeClueModel();
        mClue.belongHelpPoliceDispose = new HelpPoliceDisposeModel(mHelpPolice.id);
        mClue.description = descriptionEdit.getText().toString();
        mClue.images = new ArrayList<>();
        waitingUploadImages = mSelectImageView.getSelectedPaths();
        uploadImagesAndSubmit();
    }

    // Uploads the pending images one at a time, then submits the clue.
    private void uploadImagesAndSubmit() {
        // Example: with two paths, the first success adds one URL and drops the head, and the
        // second does the same. The third call then finds the queue empty and submits; with no
        // images it submits at once. The chain continues only from onSuccess, so after a failed
        // upload neither the remaining images nor the clue are sent.
        if (waitingUploadImages.isEmpty()) {
            submit();
        } else {
            File pic = new File(waitingUploadImages.get(0));
            RequestBody picBody = RequestBody.create(MediaType.parse("multipart/form-data"), pic);
            // Sent as the form field "file" under the local file name.
            MultipartBody.Part picPart = MultipartBody.Part.createFormData("file", pic.getName(), picBody);
            mObservable = RetrofitClient.create(FileApi.class).uploadFile(
                    "http://api.security-app.example:8080/GuiyangSecurity/huawei_cloud/obs/upload/", picPart);
            RetrofitClient.subscribe(mObservable, new RetrofitObserver<FileModel>(this) {
                @Override
                public void onSuccess(FileModel model) {
                    mClue.images.add(model.url);
                    waitingUploadImages.remove(0);
                    uploadImagesAndSubmit();
                }
            });
        }
    }

    private void submit() {
        RequestBody requestBody = RetrofitClient.createJsonBody(mClue);
        mObservable = RetrofitClient.create(HelpPoliceInfoApi.class).addClue(requestBody);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<HelpPoliceDisposeClueModel>(this) {
            @Override
            public void onSuccess(HelpPoliceDisposeClueModel model) {
                ToastUtils.showShort(R.string.successfully_upload);
                // The details screen reads the new clue under "mHelpPoliceClue" for request 1.
                Intent intent = getIntent();
                // The result reuses the launch intent, so it carries the launch extras plus the
                // saved clue returned by the server.
                intent.putExtra(HelpPoliceInfoDetailsActivity_.M_HELP_POLICE_CLUE_EXTRA, model);
                setResult(RESULT_OK, intent);
                // setResult comes before finish so the caller receives RESULT_OK together with the
                // model.
                finish();
            }
        });
    }
}

/*
 * Lets the signed-in user fill in and send a security information report. Reporter and company
 * come from the stored user. The report station, the copy-to station and the location are each
 * picked in a full-screen dialog whose listener writes into one shared SecurityInfoModel. On
 * confirm, selected images are uploaded strictly one after another, each returned URL appended to
 * the model. Only when that queue is empty does submit() validate the fields and post the model as
 * JSON; success shows a toast and closes the screen.
 */
package com.security.guiyang.ui.online;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.security.guiyang.R;
import com.security.guiyang.api.FileApi;
import com.security.guiyang.api.SecurityInfoApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.dialog.SelectedLocationDialog;
import com.security.guiyang.dialog.SelectedLocationDialog_;
import com.security.guiyang.dialog.SelectedPoliceStationDialog;
import com.security.guiyang.dialog.SelectedPoliceStationDialog_;
import com.security.guiyang.model.FileModel;
import com.security.guiyang.model.SecurityInfoModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;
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
import org.androidannotations.annotations.ViewById;

/**
 * Binds to the report layout; each view field and click method is matched by name to a view id, so
 * renaming one breaks its binding.
 */
@EActivity(R.layout.activity_online_security_info_report)
public class SecurityInfoReportActivity extends BaseActivity {
    @ViewById
    TextView reportUserText;
    @ViewById
    TextView belongCompanyText;
    @ViewById
    TextView reportPoliceStationText;
    @ViewById
    TextView copyToPoliceStationText;
    @ViewById
    TextView locationText;
    @ViewById
    EditText descriptionEdit;
    @ViewById
    SelectImageView mSelectImageView;

    /**
     * The one model for the whole screen: the dialog listeners set stations and location, uploads
     * fill images and submit() sets the description. It is created in afterViews(), so it is null
     * before the views are bound.
     */
    private SecurityInfoModel mSecurityInfoModel;

    @AfterViews
    public void afterViews() {
        // keyboardEnable lets the layout adjust when the soft keyboard opens, so the description
        // field is not hidden behind it.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
        setToolbarTitle(R.string.online_security_info_report);
        // Expects a stored user here; only the company is null-checked, and an empty string is
        // shown when it is absent.
        reportUserText.setText(UserUtils.getUserInfo().name);
        belongCompanyText.setText(UserUtils.getUserInfo().company != null ?
                UserUtils.getUserInfo().company.name : "");
        mSecurityInfoModel = new SecurityInfoModel();
    }

    @Click
    void reportPoliceStationText() {
        // The station chosen replaces any earlier reportPoliceStation; submit() refuses to send
        // without one.
        SelectedPoliceStationDialog dialog = SelectedPoliceStationDialog_.builder().build();
        dialog.setStyle(0, R.style.FullScreenDialogFragment);
        dialog.setOnSelectedListener(reportPoliceStation -> {
            mSecurityInfoModel.reportPoliceStation = reportPoliceStation;
            reportPoliceStationText.setText(reportPoliceStation.name);
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Click
    void copyToPoliceStationText() {
        // Same picker as above, but the result goes to copyToPoliceStation, which submit() does
        // not require.
        SelectedPoliceStationDialog dialog = SelectedPoliceStationDialog_.builder().build();
        dialog.setStyle(0, R.style.FullScreenDialogFragment);
        dialog.setOnSelectedListener(copyToPoliceStation -> {
            mSecurityInfoModel.copyToPoliceStation = copyToPoliceStation;
            copyToPoliceStationText.setText(copyToPoliceStation.name);
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Click
    void locationText() {
        // The location chosen here is required by submit(), and its address is what the text view
        // shows.
        SelectedLocationDialog dialog = SelectedLocationDialog_.builder().build();
        dialog.setStyle(0, R.style.FullScreenDialogFragment);
        dialog.setOnSelectedListener(location -> {
            mSecurityInfoModel.location = location;
            locationText.setText(location.address);
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Click
    void confirmButton() {
        // Clearing images means a repeated confirm starts a fresh URL list instead of appending
        // the same images a second time.
        mSecurityInfoModel.images = null;
        // With no selected paths the report goes straight to submit(); otherwise the paths become
        // the upload queue. The field checks in submit() run only after every image has uploaded.
        if (mSelectImageView.getSelectedPaths() == null || mSelectImageView.getSelectedPaths().isEmpty()) {
            submit();
        } else {
            waitingUploadImages = mSelectImageView.getSelectedPaths();
            uploadImagesAndSubmit();
        }
    }

    /**
     * Local file paths still waiting to upload. The head is sent, and it is removed once that
     * upload succeeds, until the queue is empty.
     */
    private List<String> waitingUploadImages;

    // Uploads the pending images one at a time, then submits the report.
    private void uploadImagesAndSubmit() {
        // Base case of the recursion: a null or empty queue means every image has been uploaded,
        // so the report is sent.
        if (waitingUploadImages == null || waitingUploadImages.isEmpty()) {
            submit();
        } else {
            // Only the head is sent; the next upload starts from onSuccess, so uploads never
            // overlap and images keeps the selection order. Example: queue [a, b] uploads a
            // (images [urlA], queue [b]), then b (images [urlA, urlB], queue []), then calls
            // submit().
            File pic = new File(waitingUploadImages.get(0));
            RequestBody picBody = RequestBody.create(MediaType.parse("multipart/form-data"), pic);
            // Sent as a multipart part named file, carrying the file's own name.
            MultipartBody.Part picPart = MultipartBody.Part.createFormData("file", pic.getName(), picBody);
            mObservable = RetrofitClient.create(FileApi.class).uploadFile(
                    "http://api.security-app.example:8080/GuiyangSecurity/huawei_cloud/obs/upload/", picPart);
            RetrofitClient.subscribe(mObservable, new RetrofitObserver<FileModel>(this) {
                @Override
                public void onSuccess(FileModel model) {
                    if (mSecurityInfoModel.images == null) {
                        mSecurityInfoModel.images = new ArrayList<>();
                    }
                    mSecurityInfoModel.images.add(model.url);
                    // The head is removed only inside onSuccess, and the chain continues only from
                    // there. If this callback does not run, the queue is left as it was and
                    // nothing is submitted.
                    waitingUploadImages.remove(0);
                    uploadImagesAndSubmit();
                }
            });
        }
    }

    /**
     * Checks the fields in a fixed order: report station, then location, then description. A toast
     * names the first one missing and no request is made.
     */
    private void submit() {
        if (mSecurityInfoModel.reportPoliceStation == null) {
            ToastUtils.showShort(R.string.security_info_report_police_station_hint);
        } else if (mSecurityInfoModel.location == null) {
            ToastUtils.showShort(R.string.security_info_location_hint);
        } else if (TextUtils.isEmpty(descriptionEdit.getText().toString())) {
            ToastUtils.showShort(R.string.security_info_description_hint);
        } else {
            // The description is read only after validation, so text typed while images were
            // uploading is still included.
            mSecurityInfoModel.description = descriptionEdit.getText().toString();
            // The whole model is serialised, including images, which stays null when nothing was
            // uploaded.
            RequestBody requestBody = RetrofitClient.createJsonBody(mSecurityInfoModel);
            mObservable = RetrofitClient.create(SecurityInfoApi.class).add(requestBody);
            RetrofitClient.subscribe(mObservable, new RetrofitObserver<SecurityInfoModel>(this) {
                @Override
                public void onSuccess(SecurityInfoModel model) {
                    ToastUtils.showShort(R.string.successfully_upload);
                    SecurityInfoReportActivity.this.finish();
                }
            });
        }
    }

    /**
     * Back never closes the screen directly: it always asks first. Only the positive button calls
     * finish(), while the neutral button just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.is_quit);
        builder.setMessage(R.string.all_msg_vanish);
        builder.setPositiveButton(R.string.quit, (dialog, which) -> finish());
        builder.setNeutralButton(R.string.cancel, null);
        builder.create().show();
    }
}

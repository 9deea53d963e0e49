/*
 * Shows one stored report read-only. After the views bind, the id passed as an extra is fetched
 * once, and showDetails fills the text views from the returned model, using an empty string for
 * each missing nested object. When the model has images they are listed in a RecyclerView. Tapping
 * one builds a download URL for every image and opens the PictureSelector preview at the tapped
 * position.
 */
package com.security.guiyang.ui.online;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.security.guiyang.R;
import com.security.guiyang.adapters.OneImageAdapter;
import com.security.guiyang.api.SecurityInfoApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.SecurityInfoModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.view.GlideEngine;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_security_info_details)
public class SecurityInfoReportDetailsActivity extends BaseActivity {
    /**
     * Report id from the launching intent; it stays 0 when the extra is absent, and 0 is then
     * requested.
     */
    @Extra
    long mSecurityInfoId;
    @ViewById
    TextView reportUserText;
    @ViewById
    TextView belongCompanyText;
    @ViewById
    TextView reportPoliceStationText;
    @ViewById
    TextView copyToPoliceStationText;
    @ViewById
    TextView timeText;
    @ViewById
    TextView locationText;
    @ViewById
    TextView descriptionText;
    @ViewById
    RecyclerView mRecyclerView;

    /**
     * Builds the preview list from all of the adapter's data in order, so preview positions match
     * adapter positions. Example: tapping position 1 of [p0, p1] opens the preview on the URL
     * built from p1.
     */
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        List<LocalMedia> images = new ArrayList<>();
        // The cast holds because the adapter is built from model.images, a list of stored path
        // strings.
        for (String url : (List<String>) adapter.getData()) {
            images.add(LocalMedia.parseHttpLocalMedia("http://api.security-app.example:8080/GuiyangSecurity/huawei_cloud/obs/download?path=" + url, ""));
        }
        PictureSelector.create(SecurityInfoReportDetailsActivity.this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, images);
    };

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.online_security_info_details);
        mObservable = RetrofitClient.create(SecurityInfoApi.class).getById(mSecurityInfoId);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<SecurityInfoModel>(this) {
            @Override
            public void onSuccess(SecurityInfoModel model) {
                showDetails(model);
            }
        });
    }

    private void showDetails(SecurityInfoModel model) {
        // A null model only shows a try-again toast; the views keep their layout defaults.
        if (model == null) {
            ToastUtils.showShort(R.string.data_failed_try_again_later);
            return;
        }
        reportUserText.setText(model.reportUser != null ? model.reportUser.name : "");
        belongCompanyText.setText(model.reportUser != null && (model.reportUser.company != null) ? model.reportUser.company.name : "");
        reportPoliceStationText.setText(model.reportPoliceStation != null ? model.reportPoliceStation.name : "");
        copyToPoliceStationText.setText(model.copyToPoliceStation != null ? model.copyToPoliceStation.name : "");
        locationText.setText(model.location != null ? model.location.address : "");
        // reportTime is formatted by TimeUtils; the description is shown as stored, without a null
        // check.
        timeText.setText(TimeUtils.milliToStr(model.reportTime));
        descriptionText.setText(model.description);
        // With no images no adapter is set, so the list stays empty and the click listener is
        // never attached.
        if (model.images != null && !model.images.isEmpty()) {
            OneImageAdapter adapter = new OneImageAdapter(model.images, this);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(mOnItemClickListener);
        }
    }
}

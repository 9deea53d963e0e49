/*
 * Shows one equipment application record and lets an approver agree to it or decline it.
 * afterViews renders the record passed in as an extra at once, then fetches the current copy by id
 * and renders again. The two click handlers send a status change through approval, which merges
 * the server's reply into the same record, re-renders it and posts an EquipmentApplyEvent on the
 * default EventBus. showDetails is the single place that maps the record onto the views, and both
 * network callbacks reuse it.
 */
package com.security.guiyang.ui.government;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.security.guiyang.R;
import com.security.guiyang.api.EquipmentApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.event.EquipmentApplyEvent;
import com.security.guiyang.model.EquipmentApplyRecordModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_government_equipment_apply_details)
public class EquipmentApplyDetailsActivity extends BaseActivity {

    /**
     * Record to show; it must carry a non-null id or the screen closes in afterViews.
     */
    @Extra EquipmentApplyRecordModel mApplyRecord;
    /**
     * When true, the agree/decline row may appear, but only while the record awaits approval.
     */
    @Extra boolean                   mCanApproval;
    @ViewById LinearLayout approvalLayout;
    @ViewById TextView     userNameText, statusText, equipmentNameText, useTimeText, giveBackTimeText, daysText,
            countText, applyReasonText, checkUserText;
    @ViewById ImageView    userIconImage;

    /**
     * Starts empty and is replaced in afterViews with a circle crop and default avatar placeholder
     * before the first image load.
     */
    private RequestOptions options = new RequestOptions();

    @AfterViews public void afterViews() {
        // The guard runs before any view is filled, since showDetails and the id lookup both
        // dereference the record.
        if (mApplyRecord == null || mApplyRecord.id == null) {
            ToastUtils.showShort(R.string.no_data);
            finish();
            return;
        }

        setToolbarTitle(R.string.equipment_apply_details);
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
        // The passed-in copy is drawn first, so the screen has content while the request for the
        // current one runs.
        showDetails();
        mObservable = RetrofitClient.create(EquipmentApi.class).getRecordById(mApplyRecord.id);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<EquipmentApplyRecordModel>(this) {
            @Override public void onSuccess(EquipmentApplyRecordModel data) {
                // The fetched record replaces the extra as a whole, so every shown field comes
                // from the server's copy.
                mApplyRecord = data;
                showDetails();
            }
        });
    }

    @Click void declineText() {
        approval(EquipmentApplyRecordModel.STATUS_DECLINE);
    }

    @Click void agreeText() {
        approval(EquipmentApplyRecordModel.STATUS_AGREED);
    }

    private void approval(int status) {
        // The request is built from a new model given the record's id, with only status set here.
        EquipmentApplyRecordModel requestModel = new EquipmentApplyRecordModel(mApplyRecord.id);
        requestModel.status = status;
        RequestBody body = RetrofitClient.createJsonBody(requestModel);
        mObservable = RetrofitClient.create(EquipmentApi.class).updateRecord(body);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<EquipmentApplyRecordModel>(this) {
            @Override public void onSuccess(EquipmentApplyRecordModel data) {
                // update mApplyRecord
                mApplyRecord.status = data.status;
                mApplyRecord.checkUser = data.checkUser;
                // Re-rendering with the new status re-evaluates the approval row and the checker's
                // visibility.
                showDetails();

                // The event carries no data; subscribers learn only that a record changed.
                EventBus.getDefault().post(new EquipmentApplyEvent());
            }
        });
    }

    private void showDetails() {
        // Calling equals on the constant keeps a null status from throwing; a null simply fails
        // every check.
        approvalLayout.setVisibility(mCanApproval && EquipmentApplyRecordModel.STATUS_AWAIT_APPROVAL.equals(mApplyRecord.status)
                                             ? View.VISIBLE
                                             : View.GONE);

        // The checker is shown only once a decision exists, either agreed or declined.
        checkUserText.setVisibility(EquipmentApplyRecordModel.STATUS_AGREED.equals(mApplyRecord.status)
                                            || EquipmentApplyRecordModel.STATUS_DECLINE.equals(mApplyRecord.status)
                                            ? View.VISIBLE
                                            : View.GONE);

        // Each known status gets a fixed label and color; a null or unrecognised status falls to
        // the last branch.
        if (EquipmentApplyRecordModel.STATUS_AWAIT_APPROVAL.equals(mApplyRecord.status)) {
            statusText.setText("待审批");
            statusText.setTextColor(ResourcesUtils.getColor(this, R.color.statusAwaitApproval));
        } else if (EquipmentApplyRecordModel.STATUS_AGREED.equals(mApplyRecord.status)) {
            statusText.setText("已同意");
            statusText.setTextColor(ResourcesUtils.getColor(this, R.color.statusAgreed));
        } else if (EquipmentApplyRecordModel.STATUS_DECLINE.equals(mApplyRecord.status)) {
            statusText.setText("已驳回");
            statusText.setTextColor(ResourcesUtils.getColor(this, R.color.statusDecline));
        } else {
            statusText.setText("未知");
            statusText.setTextColor(ResourcesUtils.getColor(this, R.color.statusUnknown));
        }

        // The avatar URL is built from the applicant's icon path; with no applicant, an empty
        // string is passed to Glide instead.
        String uri = mApplyRecord.applyUser != null
                ? "http://files.example:8080/app/huawei_cloud/obs/download?path=" + mApplyRecord.applyUser.icon
                : "";
        Glide.with(this).load(uri).apply(options).into(userIconImage);

        // Optional sub-objects and times each fall back to empty text when null, not to the format
        // string.
        userNameText.setText(mApplyRecord.applyUser != null
                ? getString(R.string.equipment_apply_apply_user_s, mApplyRecord.applyUser.name)
                : "");

        equipmentNameText.setText(mApplyRecord.equipment != null
                ? getString(R.string.equipment_apply_apply_equipment_s, mApplyRecord.equipment.name)
                : "");

        useTimeText.setText(mApplyRecord.applyUseTime != null
                ? getString(R.string.equipment_apply_apply_use_time_s, TimeUtils.getYMD(mApplyRecord.applyUseTime))
                : "");

        giveBackTimeText.setText(mApplyRecord.giveBackTime != null
                ? getString(R.string.equipment_apply_give_back_time_s, TimeUtils.getYMD(mApplyRecord.giveBackTime))
                : "");

        // Days and count are formatted into their templates with no null fallback.
        daysText.setText(getString(R.string.equipment_apply_apply_days_d, mApplyRecord.applyDays));

        countText.setText(getString(R.string.equipment_apply_apply_count_d, mApplyRecord.applyCount));

        applyReasonText.setText(getString(R.string.equipment_apply_apply_reason_s, mApplyRecord.applyReason));

        checkUserText.setText(mApplyRecord.checkUser != null
                ? getString(R.string.equipment_apply_check_user_s, mApplyRecord.checkUser.name)
                : "");
    }
}

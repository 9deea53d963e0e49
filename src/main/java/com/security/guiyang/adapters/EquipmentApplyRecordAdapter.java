/*
 * Binds equipment applications to list rows showing the applicant's avatar and name, the equipment
 * name, the reason, the submit date, a colour-coded status and, for approved or rejected items,
 * the approver. Approval controls appear only when the adapter has approval rights and the item is
 * awaiting approval. Statuses are compared as objects through the model's constants.
 */
package com.security.guiyang.adapters;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.EquipmentApplyRecordModel;
import com.security.guiyang.utils.TimeUtils;

import java.util.List;

public class EquipmentApplyRecordAdapter extends BaseQuickAdapter<EquipmentApplyRecordModel, BaseViewHolder> implements LoadMoreModule {

    private boolean mCanApproval;
    private RequestOptions options;

    public EquipmentApplyRecordAdapter(List<EquipmentApplyRecordModel> data, boolean canApproval) {
        super(R.layout.list_item_equipment_apply_record, data);
        mCanApproval = canApproval;
        // Circle crop with the default avatar as placeholder, built once and shared by all rows.
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EquipmentApplyRecordModel item) {
        // Calling equals on the constant rather than on item.status means a null status simply
        // fails the test instead of throwing. The same pattern keeps the status checks below
        // tolerant of null.
        helper.setGone(R.id.approvalLayout, !(mCanApproval && EquipmentApplyRecordModel.STATUS_AWAIT_APPROVAL.equals(item.status)));
        if (EquipmentApplyRecordModel.STATUS_AGREED.equals(item.status) || EquipmentApplyRecordModel.STATUS_DECLINE.equals(item.status))
            helper.setGone(R.id.checkUserText, false);
        else
            helper.setGone(R.id.checkUserText, true);

        // Each known status sets its label and colour together. Anything else, including null,
        // shows the unknown label in the unknown colour.
        if (EquipmentApplyRecordModel.STATUS_AWAIT_APPROVAL.equals(item.status)) {
            helper.setText(R.id.statusText, "待审批");
            helper.setTextColorRes(R.id.statusText, R.color.statusAwaitApproval);
        } else if (EquipmentApplyRecordModel.STATUS_AGREED.equals(item.status)) {
            helper.setText(R.id.statusText, "已同意");
            helper.setTextColorRes(R.id.statusText, R.color.statusAgreed);
        } else if (EquipmentApplyRecordModel.STATUS_DECLINE.equals(item.status)) {
            helper.setText(R.id.statusText, "已驳回");
            helper.setTextColorRes(R.id.statusText, R.color.statusDecline);
        } else {
            helper.setText(R.id.statusText, "未知");
            helper.setTextColorRes(R.id.statusText, R.color.statusUnknown);
        }

        // Without an applicant, no avatar request is made.
        if (item.applyUser != null) {
            Glide.with(getContext()).load("http://api.example:8080/app/huawei_cloud/obs/download?path=" + item.applyUser.icon).apply(options).into((ImageView) helper.getView(R.id.userIconImage));
        }
        helper.setText(R.id.userNameText, item.applyUser != null ? getContext().getString(R.string.equipment_apply_apply_user_s, item.applyUser.name) : "");
        // Equipment, submit time and approver are optional, and each missing one yields an empty
        // label instead of a formatted string containing null.
        helper.setText(R.id.equipmentNameText, item.equipment != null ? getContext().getString(R.string.equipment_apply_apply_equipment_s, item.equipment.name) : "");
        helper.setText(R.id.applyReasonText, getContext().getString(R.string.equipment_apply_apply_reason_s, item.applyReason));
        helper.setText(R.id.submitApplyTimeText, item.submitApplyTime != null ? getContext().getString(R.string.equipment_apply_submit_apply_time_s, TimeUtils.getYMD(item.submitApplyTime)) : "");
        helper.setText(R.id.checkUserText, item.checkUser != null ? getContext().getString(R.string.equipment_apply_check_user_s, item.checkUser.name) : "");
    }
}

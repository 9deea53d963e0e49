/*
 * Binds command-dispatch applications to list rows showing the applicant's avatar and name, the
 * reason, the requested date range, the head count, a colour-coded status label and, for decided
 * items, the approver. The approval controls appear only when the adapter was built with approval
 * rights and the row is still awaiting a decision. The circular avatar options are built once in
 * the constructor and reused for every row.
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
import com.security.guiyang.model.CommandDispatchModel;
import com.security.guiyang.utils.TimeUtils;

import java.util.List;

public class CommandDispatchApprovalAdapter extends BaseQuickAdapter<CommandDispatchModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Set once at construction. For each row it is combined with the awaiting status to decide
     * whether the approval controls are visible.
     */
    private boolean mCanApproval;
    private RequestOptions options;

    public CommandDispatchApprovalAdapter(List<CommandDispatchModel> data, boolean canApproval) {
        super(R.layout.list_item_command_dispatch_approval, data);
        mCanApproval = canApproval;
        // Avatars are cropped to a circle and show the default avatar while loading.
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommandDispatchModel item) {
        // A null status fails this check and hides the approval layout. The null test must come
        // first, because comparing a null Integer with an int constant unboxes it.
        helper.setGone(R.id.approvalLayout, !(mCanApproval && item.status != null && CommandDispatchModel.STATUS_AWAIT == item.status));
        // The approver line is shown only for decided items, status 2 or 3. No status counts as 0.
        int status = null == item.status ? CommandDispatchModel.STATUS_UNKNOWN : item.status;
        if (CommandDispatchModel.STATUS_AGREE == status || CommandDispatchModel.STATUS_DECLINED == status)
            helper.setGone(R.id.checkUserText, false);
        else
            helper.setGone(R.id.checkUserText, true);

        // Each known status sets both the label and its colour. Any value that matches none of the
        // five constants falls to the last branch.
        if (CommandDispatchModel.STATUS_AWAIT == status) {
            helper.setText(R.id.statusText, "等待审核");
            helper.setTextColorRes(R.id.statusText, R.color.statusAwaitApproval);
        } else if (CommandDispatchModel.STATUS_AGREE == status) {
            helper.setText(R.id.statusText, "审核通过");
            helper.setTextColorRes(R.id.statusText, R.color.statusAgreed);
        } else if (CommandDispatchModel.STATUS_DECLINED == status) {
            helper.setText(R.id.statusText, "审核拒绝");
            helper.setTextColorRes(R.id.statusText, R.color.statusDecline);
        } else if (CommandDispatchModel.STATUS_EXPIRED == status) {
            helper.setText(R.id.statusText, "已过期");
            helper.setTextColorRes(R.id.statusText, R.color.statusUnknown);
        } else if (CommandDispatchModel.STATUS_RECALL == status) {
            helper.setText(R.id.statusText, "已撤销");
            helper.setTextColorRes(R.id.statusText, R.color.statusUnknown);
        } else {
            helper.setText(R.id.statusText, "未知");
            helper.setTextColorRes(R.id.statusText, R.color.statusUnknown);
        }
        // The avatar is requested only when an applicant exists, and the image path is the
        // applicant's icon appended to the download query.
        if (item.applyUser != null) {
            Glide.with(getContext()).load("http://api.example:8080/app/huawei_cloud/obs/download?path=" + item.applyUser.icon).apply(options).into((ImageView) helper.getView(R.id.userIconImage));
        }
        helper.setText(R.id.userNameText, item.applyUser != null ? getContext().getString(R.string.equipment_apply_apply_user_s, item.applyUser.name) : "");
        helper.setText(R.id.applyReasonText, getContext().getString(R.string.equipment_apply_apply_reason_s, item.applyReason));
        // Joins the start and end times, each formatted by getYMD, with a tilde into one range
        // string for the submit-time label.
        String applyTimeRange = TimeUtils.getYMD(item.startTime) + " ~ " + TimeUtils.getYMD(item.endTime);
        helper.setText(R.id.submitApplyTimeText, getContext().getString(R.string.equipment_apply_submit_apply_time_s, applyTimeRange));
        helper.setText(R.id.applyPeopleNumText, getContext().getString(R.string.equipment_apply_people_num_d, item.applyPeopleNum));
        helper.setText(R.id.checkUserText, item.approver != null ? getContext().getString(R.string.equipment_apply_check_user_s, item.approver.name) : "");
    }
}

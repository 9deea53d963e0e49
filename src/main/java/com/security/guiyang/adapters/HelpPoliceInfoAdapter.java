/*
 * Binds help-police requests to list rows showing the author's company name, the description, the
 * publish time, the clue count, the author's avatar and a status label. Missing author or company
 * data fall back to empty text, and status codes 0 to 4 map to their own string resources.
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
import com.security.guiyang.model.HelpPoliceDisposeModel;
import com.security.guiyang.utils.TimeUtils;

import java.util.List;

public class HelpPoliceInfoAdapter extends BaseQuickAdapter<HelpPoliceDisposeModel, BaseViewHolder> implements LoadMoreModule {

    private RequestOptions options;

    public HelpPoliceInfoAdapter(List<HelpPoliceDisposeModel> data) {
        super(R.layout.list_item_help_police_info, data);
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HelpPoliceDisposeModel item) {
        String station = "";
        // Both author and company must be present; otherwise the station text stays empty.
        if (item.author != null && item.author.company != null)
            station = item.author.company.name;
        helper.setText(R.id.policeStationText, station);
        helper.setText(R.id.descriptionText, item.description);
        helper.setText(R.id.timeText, TimeUtils.milliToStr(item.publishTime));
        helper.setText(R.id.cluesNumText, String.valueOf(item.cluesNum));
        // Without an author the path is empty, but the avatar request is still made with that
        // empty path.
        String iconPath = item.author != null ? item.author.icon : "";
        Glide.with(getContext()).load("http://api.example:8080/app/huawei_cloud/obs/download?path=" + iconPath).apply(options).into((ImageView) helper.getView(R.id.userIconImage));
        // Starts at the status-0 label, so null, 0 and any code other than 1 to 4 all show that
        // label. For example, a status of 7 matches no branch and keeps it.
        int statusResId = R.string.help_police_status_0;
        if (item.status == null || 0 == item.status)
            statusResId = R.string.help_police_status_0;
        else if (1 == item.status)
            statusResId = R.string.help_police_status_1;
        else if (2 == item.status)
            statusResId = R.string.help_police_status_2;
        else if (3 == item.status)
            statusResId = R.string.help_police_status_3;
        else if (4 == item.status)
            statusResId = R.string.help_police_status_4;
        helper.setText(R.id.statusText, statusResId);
    }
}

/*
 * Binds each security-info report to a list row showing the address, the description, the report
 * time and the reporter's circle-cropped avatar. The avatar is loaded by Glide from the download
 * endpoint using the reporter's icon path.
 */
package com.security.guiyang.adapters;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.SecurityInfoModel;
import com.security.guiyang.utils.TimeUtils;

import java.util.List;

public class SecurityInfoAdapter extends BaseQuickAdapter<SecurityInfoModel, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    private RequestOptions options;

    public SecurityInfoAdapter(List<SecurityInfoModel> data, Context context){
        super(R.layout.list_item_security_info, data);
        this.mContext = context;
        // Built once and reused for every row, giving a circle crop with the default avatar as
        // placeholder.
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SecurityInfoModel item) {
        // A report without a location shows an empty address instead of failing.
        helper.setText(R.id.locationText, item.location != null ? item.location.address : "");
        helper.setText(R.id.descriptionText, item.description);
        helper.setText(R.id.timeText, TimeUtils.milliToStr(item.reportTime));

        // Stays empty when the report has no reporter, so no null reporter is dereferenced while
        // building the URL.
        String image = "";
        if (item.reportUser != null) {
            image = item.reportUser.icon;
        }
        Glide.with(mContext).load("http://api.example:8080/app/obs/download?path=" + image)
                .apply(options)
                .into((ImageView) helper.getView(R.id.userIconImage));

    }
}

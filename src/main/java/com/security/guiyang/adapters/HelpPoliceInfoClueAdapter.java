/*
 * Binds each clue record to one list row: the submitter's avatar, the submitter's name, the
 * description, the formatted publish time and a nested grid of attached images. The avatar is
 * loaded by Glide from the download endpoint, with the submitter's icon path appended to the
 * query. The constructor builds one RequestOptions that every bind reuses, and BaseQuickAdapter
 * calls convert for each row it shows.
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
import com.security.guiyang.model.HelpPoliceDisposeClueModel;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.UIHelper;

import java.util.List;

public class HelpPoliceInfoClueAdapter extends BaseQuickAdapter<HelpPoliceDisposeClueModel, BaseViewHolder>
        implements LoadMoreModule {

    private Context mContext;
    private RequestOptions options;

    public HelpPoliceInfoClueAdapter(List<HelpPoliceDisposeClueModel> data, Context context) {
        super(R.layout.list_item_help_police_info_clue, data);
        this.mContext = context;
        // Crops avatars to a circle and shows the default avatar while the image is loading.
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HelpPoliceDisposeClueModel item) {
        // Stays empty when there is no submitter, so the load below never dereferences a null
        // submitter.
        String image = "";
        if (item.submitter != null) {
            image = item.submitter.icon;
        }
        Glide.with(mContext).load("http://api.example:8080/app/obs/download?path=" + image)
                .apply(options)
                .into((ImageView) helper.getView(R.id.userIconImage));
        helper.setText(R.id.authorUserText, item.submitter != null ? item.submitter.name : "");
        helper.setText(R.id.descriptionText, item.description);
        helper.setText(R.id.timeText, TimeUtils.milliToStr(item.publishTime));

        // Rows are recycled, so each bind must show or hide the grid explicitly. Otherwise a clue
        // without images could keep the grid of the clue that used the row before.
        if (item.images != null && !item.images.isEmpty()) {
            helper.setGone(R.id.mImageRecyclerView, false);
            UIHelper.showRecyclerItemImage(helper.getView(R.id.mImageRecyclerView), mContext, item.images, 3);
        } else {
            helper.setGone(R.id.mImageRecyclerView, true);
        }

    }
}

/*
 * Shows police news in three row layouts chosen by the number of thumbnails a row displays: none,
 * one or three. The title, author and time are filled the same way for all three layouts. The
 * layout-specific branch then loads only the thumbnails that this layout has image views for.
 */
package com.security.guiyang.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.PoliceNewsModel;
import com.security.guiyang.utils.TimeUtils;

import java.util.List;

public class PoliceNewsAdapter extends BaseMultiItemQuickAdapter<PoliceNewsModel, BaseViewHolder> implements LoadMoreModule {
    private RequestOptions options;
    private Context mContext;
    public PoliceNewsAdapter(List<PoliceNewsModel> data, Context context) {
        super(data);
        this.mContext = context;
        options = new RequestOptions().placeholder(R.drawable.image_loading);

        // item types: 0 = no image, 1 = one image, 3 = three images
        addItemType(0, R.layout.list_item_police_news_0);
        // The type each model reports picks its layout. Only 0, 1 and 3 are registered, so a model
        // must report one of these.
        addItemType(1, R.layout.list_item_police_news_1);
        addItemType(3, R.layout.list_item_police_news_3);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PoliceNewsModel item) {

        helper.setText(R.id.titleText, item.title);
        // Falls back to the unknown-author string when the author is absent or has an empty name.
        if (item.author != null && !TextUtils.isEmpty(item.author.name)) {
            helper.setText(R.id.authorText, item.author.name);
        } else {
            helper.setText(R.id.authorText, R.string.unknown);
        }
        helper.setText(R.id.timeText, TimeUtils.milliToStr(item.publishTime));

        // A type 1 row needs at least one entry in thumbs, and a type 3 row needs at least three.
        // For example, a type 3 item with thumbs [a, b, c] loads a, b and c into thumbImage1 to
        // thumbImage3. Type 0 loads no image.
        if (1 == helper.getItemViewType()) {
            Glide.with(mContext).load("http://api.example:8080/app/obs/download?path=" + item.thumbs.get(0))
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.thumbImage));
        } else if (3 == helper.getItemViewType()) {
            Glide.with(mContext).load("http://api.example:8080/app/obs/download?path=" + item.thumbs.get(0))
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.thumbImage1));
            Glide.with(mContext).load("http://api.example:8080/app/obs/download?path=" + item.thumbs.get(1))
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.thumbImage2));
            Glide.with(mContext).load("http://api.example:8080/app/obs/download?path=" + item.thumbs.get(2))
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.thumbImage3));
        }
    }
}

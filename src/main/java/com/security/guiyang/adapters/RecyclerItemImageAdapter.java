/*
 * Shows a row of image thumbnails. Tapping any thumbnail opens a full-screen PictureSelector
 * preview of the whole list, starting at the tapped image. Each thumbnail and each preview entry
 * uses the same download URL, built from the stored path.
 */
package com.security.guiyang.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.security.guiyang.R;
import com.security.guiyang.view.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class RecyclerItemImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    private RequestOptions options;

    public RecyclerItemImageAdapter(List<String> data, Context context){
        super(R.layout.list_item_recycler_item_image, data);
        this.mContext = context;
        options = new RequestOptions().placeholder(R.mipmap.base_image_loading);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        Glide.with(mContext).load("http://api.example:8080/app/obs/download?path=" + item)
                .apply(options)
                .into((ImageView) helper.getView(R.id.mImage));
        // A fresh listener is set on every bind because recycled views would otherwise keep a
        // listener from an earlier position.
        helper.getView(R.id.mImage).setOnClickListener(v->{
            List<LocalMedia> localMediaList = new ArrayList<>();
            // Builds the preview list from the adapter's current data when the user taps, so it
            // matches the list as it is now, in the same order as the rows.
            for(String str : getData()){
                localMediaList.add(LocalMedia.parseHttpLocalMedia(
                        "http://api.example:8080/app/obs/download?path=" + str,
                        ""));
            }
            // mContext must be an Activity, or the cast throws. Because the list follows row
            // order, the adapter position opens the preview on the tapped image, e.g. tapping the
            // third thumbnail opens index 2.
            PictureSelector.create((Activity) mContext)
                    .themeStyle(R.style.picture_default_style) // xml设置主题
                    .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .openExternalPreview(helper.getAdapterPosition(), localMediaList);
        });
    }
}

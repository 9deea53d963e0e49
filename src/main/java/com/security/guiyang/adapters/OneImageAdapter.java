/*
 * Shows a list of stored image paths, one image per row. Each image is loaded by Glide from the
 * download endpoint, with the item string appended as the path query value.
 */
package com.security.guiyang.adapters;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;

import java.util.List;

public class OneImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    private RequestOptions options;

    public OneImageAdapter(List<String> data, Context context){
        super(R.layout.list_item_one_image, data);
        this.mContext = context;
        // Only a loading placeholder is set, with no transform, so images show uncropped, unlike
        // the circle-cropped avatars.
        options = new RequestOptions().placeholder(R.mipmap.base_image_loading);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The path is appended to the URL exactly as stored, without any encoding.
        Glide.with(mContext).load("http://api.example:8080/app/obs/download?path=" + item)
                .apply(options)
                .into((ImageView) helper.getView(R.id.mImage));
    }
}

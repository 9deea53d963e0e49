/*
 * Binds contacts to list rows that show a circular avatar, the name and the duty, with an optional
 * checkbox for selection. The constructor flag decides for the whole adapter whether checkboxes
 * are visible. Each user's disable and checked fields drive the checkbox's enabled and checked
 * state.
 */
package com.security.guiyang.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.UserModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ContactsAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> implements LoadMoreModule {

    private RequestOptions options;
    private boolean isCheck;

    public ContactsAdapter(List<UserModel> data, boolean check) {
        super(R.layout.list_item_contacts, data);
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
        isCheck = check;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable UserModel item) {
        // The avatar is requested even when the icon path is empty.
        Glide.with(getContext()).load("http://api.example:8080/app/huawei_cloud/obs/download?path=" + item.icon).apply(options).into((ImageView) helper.getView(R.id.userIconImage));
        helper.setText(R.id.nameText, item.name);
        helper.setText(R.id.dutyText, item.duty);
        helper.setGone(R.id.mCheckBox, !isCheck);
        // The enabled and checked state are reset on every bind, because a recycled row would
        // otherwise keep the previous user's checkbox state.
        helper.setEnabled(R.id.mCheckBox, !item.disable);
        ((CheckBox) helper.getView(R.id.mCheckBox)).setChecked(item.checked);
    }
}

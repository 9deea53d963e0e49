/*
 * Binds group-chat members to avatar rows with names, where two special entries act as add-member
 * and remove-member buttons. An entry flagged showAdd or showDel shows a fixed icon and hides its
 * name. Other entries load the member's avatar and show the name.
 */
package com.security.guiyang.adapters;

import android.text.TextUtils;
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

public class GroupChatMembersAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> implements LoadMoreModule {

    private RequestOptions options;

    public GroupChatMembersAdapter(List<UserModel> data) {
        super(R.layout.list_item_group_chat_members, data);
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable UserModel item) {
        // Name visibility is set on every bind, so a recycled row switches correctly between a
        // button entry and a member entry.
        helper.setGone(R.id.nameText, item.showAdd || item.showDel);
        // showAdd wins when both flags are set.
        if (item.showAdd) {
            helper.setImageResource(R.id.userIconImage, R.mipmap.im_add_members);
        } else if (item.showDel) {
            helper.setImageResource(R.id.userIconImage, R.mipmap.im_del_members);
        } else {
            // No avatar request is made when the icon path is empty; the default avatar is shown.
            if (!TextUtils.isEmpty(item.icon))
                Glide.with(getContext()).load("http://api.example:8080/app/huawei_cloud/obs/download?path=" + item.icon).apply(options).into((ImageView) helper.getView(R.id.userIconImage));
            else
                helper.setImageResource(R.id.userIconImage, R.mipmap.mine_default_avatar);
            helper.setText(R.id.nameText, item.name);
        }
    }
}

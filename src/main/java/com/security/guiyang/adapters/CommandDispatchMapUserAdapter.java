/*
 * Binds user records to rows of a load-more list that shows only each user's name. There is no
 * other per-row state or logic, so the row layout and item type are the only things this adapter
 * defines.
 */
package com.security.guiyang.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.UserModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommandDispatchMapUserAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> implements LoadMoreModule {

    public CommandDispatchMapUserAdapter(List<UserModel> data) {
        super(R.layout.list_item_command_dispatch_map_user, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable UserModel item) {
        helper.setText(R.id.nameText, item.name);
    }
}

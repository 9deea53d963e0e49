/*
 * Binds menu-style entries to list rows. Each entry carries resource IDs rather than text, so the
 * icon and the name are resolved from app resources.
 */
package com.security.guiyang.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.DutyOnlineModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DutyOnlineAdapter extends BaseQuickAdapter<DutyOnlineModel, BaseViewHolder> implements LoadMoreModule {

    public DutyOnlineAdapter(List<DutyOnlineModel> data) {
        super(R.layout.list_item_duty_online, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable DutyOnlineModel item) {
        helper.setImageResource(R.id.iconImage, item.iconResID);
        // The int overload of setText treats nameResID as a string resource ID, so it must name a
        // valid string resource.
        helper.setText(R.id.nameText, item.nameResID);
    }
}

/*
 * Binds patrol-area records to list rows showing the area name, the task description, the assigned
 * patrol user's name and the creation time.
 */
package com.security.guiyang.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.PatrolAreaModel;
import com.security.guiyang.utils.TimeUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PatrolAreaAdapter extends BaseQuickAdapter<PatrolAreaModel, BaseViewHolder> implements LoadMoreModule {

    public PatrolAreaAdapter(List<PatrolAreaModel> data){
        super(R.layout.list_item_patrol_area, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable PatrolAreaModel item) {

        helper.setText(R.id.nameText, item.name);
        helper.setText(R.id.taskDescText, item.taskDesc);
        // A missing patrol user or creation time shows as empty text rather than failing, so
        // partial records still render.
        helper.setText(R.id.patrolUserText, item.patrolUser != null ? item.patrolUser.name : "");
        helper.setText(R.id.timeText, item.createdTime != null ? TimeUtils.milliToStr(item.createdTime) : "");

    }
}

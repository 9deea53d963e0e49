/*
 * Binds assessment score records to rows of a load-more list, grouping them under a month header.
 * Each row shows the item's name and its actual score, and the header appears only on the first
 * row of each run of items that share a month.
 */
package com.security.guiyang.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.AssessIntegralModel;
import com.security.guiyang.utils.TimeUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AssessIntegralAdapter extends BaseQuickAdapter<AssessIntegralModel, BaseViewHolder> implements LoadMoreModule {

    public AssessIntegralAdapter(List<AssessIntegralModel> data) {
        super(R.layout.list_item_assess_integral, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable AssessIntegralModel item) {
        // The month header is only shown when the month differs from the previous item
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.monthText, false);
        } else {
            AssessIntegralModel itemPre = getItem(helper.getLayoutPosition() - 1);
            // Compares the year-month strings of this row and the one above it, and equal strings
            // hide the header. This means grouping only works when the list is ordered by start
            // time. A null start time counts as 0 millis on both sides.
            helper.setGone(R.id.monthText, TimeUtils.milliToYM(itemPre.startTime == null ? 0 : itemPre.startTime).equals(TimeUtils.milliToYM(item.startTime == null ? 0 : item.startTime)));
        }
        helper.setText(R.id.monthText, TimeUtils.milliToYM(item.startTime == null ? 0 : item.startTime));
        helper.setText(R.id.nameText, item.name);
        // The score stays 0 when there is no template or no actual score.
        float score = 0;
        if (item.actualTemplate != null) {
            if (item.actualTemplate.actualScore != null)
                score = item.actualTemplate.actualScore;
        }
        helper.setText(R.id.scoreText, getContext().getString(R.string.n_score, score));
    }
}

/*
 * Binds sign-in records to rows of a load-more list. Each row shows the day, the user's name and
 * the on-work and off-work times, with a month header over the first row of each run of same-month
 * records. Missing timestamps are formatted as 0 millis, and a missing user gives an empty name.
 */
package com.security.guiyang.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.SignInModel;
import com.security.guiyang.utils.TimeUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AttendanceStatisticsAdapter extends BaseQuickAdapter<SignInModel, BaseViewHolder> implements LoadMoreModule {

    public AttendanceStatisticsAdapter(List<SignInModel> data) {
        super(R.layout.list_item_attendance_statistics, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable SignInModel item) {
        // The month header is only shown when the month differs from the previous item
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.monthText, false);
        } else {
            SignInModel itemPre = getItem(helper.getLayoutPosition() - 1);
            // The header is hidden when the previous record's year-month string equals this one's,
            // so records must be ordered by day for each month to get a single header. Both sides
            // map a null day to 0.
            helper.setGone(R.id.monthText, TimeUtils.milliToYM(itemPre.today == null ? 0 : itemPre.today).equals(TimeUtils.milliToYM(item.today == null ? 0 : item.today)));
        }
        helper.setText(R.id.monthText, TimeUtils.milliToYM(item.today == null ? 0 : item.today));
        helper.setText(R.id.todayText, TimeUtils.milliToYMD(item.today == null ? 0 : item.today));
        // belongUser may be null, in which case the name falls back to an empty string instead of
        // being dereferenced.
        helper.setText(R.id.nameText, item.belongUser == null ? "" : item.belongUser.name);
        // Null times become 0 millis, so an absent clock-in or clock-out still goes through
        // milliToHM instead of failing.
        helper.setText(R.id.onWorkTimeText, TimeUtils.milliToHM(item.onWorkTime == null ? 0 : item.onWorkTime));
        helper.setText(R.id.offWorkTimeText, TimeUtils.milliToHM(item.offWorkTime == null ? 0 : item.offWorkTime));
    }

    private int getStatus(Integer status) {
        if (status == null || 0 == status)
            return R.string.online_attendance_status_0;
        else if (1 == status)
            return R.string.online_attendance_status_1;
        else if (2 == status)
            return R.string.online_attendance_status_2;
        else if (3 == status)
            return R.string.online_attendance_status_3;
        else if (4 == status)
            return R.string.online_attendance_status_4;
        else if (5 == status)
            return R.string.online_attendance_status_5;
        else if (6 == status)
            return R.string.online_attendance_status_6;
        else if (7 == status)
            return R.string.online_attendance_status_7;
        return R.string.online_attendance_status_0;
    }
}

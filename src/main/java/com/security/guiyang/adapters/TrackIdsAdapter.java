/*
 * Lists tracks in order, grouped visually by day. A track's date header shows only when its start
 * day differs from the row above it. Each row shows the start and end addresses, the start time as
 * HH:mm and the duration in whole minutes. The grouping reads the previous item by layout
 * position, so it depends on the list being sorted by start time.
 */
package com.security.guiyang.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.TrackIdsModel;
import com.security.guiyang.utils.TimeUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TrackIdsAdapter extends BaseQuickAdapter<TrackIdsModel, BaseViewHolder> implements LoadMoreModule {

    public TrackIdsAdapter(List<TrackIdsModel> list) {
        super(R.layout.list_item_track_ids, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable TrackIdsModel item) {

        // show the date header only when the day changes from the previous item
        if(helper.getLayoutPosition() == 0){
            helper.setGone(R.id.timeText, false);
        } else {
            // Compares calendar days, not timestamps. For example, two tracks starting at 08:00
            // and 17:30 on the same date give equal strings, so the second row's header is hidden.
            TrackIdsModel preItem = getItem(helper.getLayoutPosition()-1);
            // A missing start time counts as 0, so all such tracks fall on the same day and group
            // together.
            String preDay = TimeUtils.milliToYMD(preItem.startTime != null ? preItem.startTime : 0L);
            String day = TimeUtils.milliToYMD(item.startTime != null ? item.startTime : 0L);
            helper.setGone(R.id.timeText, preDay.equals(day));
        }

        String time = TimeUtils.milliToYMD(item.startTime != null ? item.startTime : 0L);
        helper.setText(R.id.timeText, time);
        helper.setText(R.id.startLocationText, item.startLocation != null ? item.startLocation.address : "");
        helper.setText(R.id.endLocationText, item.endLocation != null ? item.endLocation.address : "");

        String startTime = TimeUtils.millisecond2String(item.startTime != null ? item.startTime : 0L, "HH:mm");
        helper.setText(R.id.startTimeText, startTime);

        // Stays 0 unless both ends are known. Integer division truncates: 5,400,000 ms gives 90
        // minutes, and 119,999 ms gives 1.
        long duration = 0L;
        if(item.startTime != null && item.endTime != null)
            duration = (item.endTime - item.startTime) / 1000L / 60L;
        String durationText = getContext().getString(R.string.n_minute, duration);
        helper.setText(R.id.durationText, durationText);

        helper.setText(R.id.trackIdText, "ID：" + item.trackId + " (测试数据)");

        // Always true, so the track ID label is built but never shown.
        boolean hideTrackId = true;
        helper.setGone(R.id.trackIdText, hideTrackId);

    }


}

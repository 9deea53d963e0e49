/*
 * Declares the Retrofit endpoints for movement tracks. Two POSTs start and end a track from a
 * caller-built RequestBody, and each returns a TrackIdsModel. A third call pages through one
 * user's tracks.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.TrackIdsModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

/**
 * userId is a primitive long, so it is always sent together with pageNum and pageSize.
 */
public interface MapApi {

    /**
     * 开始记录轨迹
     * @param body track实体
     * @return 轨迹实体类
     */
    @HTTP(hasBody = true, method = "POST", path = "map/track_ids/startTrack")
    Observable<BaseRespondModel<TrackIdsModel>> startTrack(@Body RequestBody body);

    /**
     * 结束记录轨迹
     * @param body track实体
     * @return 轨迹实体类
     */
    @HTTP(hasBody = true, method = "POST", path = "map/track_ids/endTrack")
    Observable<BaseRespondModel<TrackIdsModel>> endTrack(@Body RequestBody body);

    /**
     * 根据用户ID查询轨迹列表
     * @return 轨迹列表
     */
    @GET("map/track_ids/listByUserId")
    Observable<BaseRespondModel<ListRespondModel<TrackIdsModel>>> listByUserId(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("userId") long userId
    );
}

/*
 * Declares the Retrofit GET endpoints for patrol-range plans: a paged list and a lookup by id.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.PatrolAreaModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The keyword argument is sent as the name query parameter, and Retrofit omits it when it is null.
 */
public interface PatrolAreaApi {

    /**
     * 所有巡逻区域明细
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @return
     */
    @GET("duty/patrol_range_plan/all")
    Observable<BaseRespondModel<ListRespondModel<PatrolAreaModel>>> all(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("name") String keyword
    );

    /**
     * id is a primitive long and is always sent.
     */
    @GET("duty/patrol_range_plan/getById")
    Observable<BaseRespondModel<PatrolAreaModel>> getById(
            @Query("id") long id
    );
}

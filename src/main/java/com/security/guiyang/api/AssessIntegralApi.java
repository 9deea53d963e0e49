/*
 * Declares the Retrofit HTTP endpoints for assessment integral records: a paged list filtered by
 * user and a lookup of a single record by id. Each call returns an Observable of a
 * BaseRespondModel envelope, which wraps a ListRespondModel page for the list.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.AssessIntegralModel;
import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.ListRespondModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AssessIntegralApi {

    /**
     * 所有考核发放明细
     * @param pageNum
     * @param pageSize
     * @param currentUserId
     * @return
     */
    @GET("assess/integral/all")
    Observable<BaseRespondModel<ListRespondModel<AssessIntegralModel>>> all(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("userId") long currentUserId
    );

    /**
     * The id is a primitive long, so it is always sent as the id query parameter.
     */
    @GET("assess/integral/getById")
    Observable<BaseRespondModel<AssessIntegralModel>> getById(
            @Query("id") long id
    );
}

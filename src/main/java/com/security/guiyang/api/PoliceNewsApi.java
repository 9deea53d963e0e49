/*
 * Declares the Retrofit GET endpoints for police news: a paged keyword search and a lookup by id.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.PoliceNewsModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit leaves a null keyword out of the query, while the page values are always sent.
 */
public interface PoliceNewsApi {

    /**
     * 获取警方消息列表
     * @return
     */
    @GET("police/police_news/all")
    Observable<BaseRespondModel<ListRespondModel<PoliceNewsModel>>> all(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("keyword") String keyword
    );

    /**
     * Returns one PoliceNewsModel inside the response envelope.
     */
    @GET("police/police_news/getById")
    Observable<BaseRespondModel<PoliceNewsModel>> getById(
            @Query("id") long id
    );
}

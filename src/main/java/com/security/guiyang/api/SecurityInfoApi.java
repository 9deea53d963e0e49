/*
 * Declares the Retrofit endpoints for security information reports: a paged keyword search, a
 * lookup by id, and a POST that adds a report.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.SecurityInfoModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

/**
 * A null keyword is left out of the query, while pageNum and pageSize are always sent.
 */
public interface SecurityInfoApi {

    /**
     * 获取安保信息上报列表
     *
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @return
     */
    @GET("duty/security_info_report/all")
    Observable<BaseRespondModel<ListRespondModel<SecurityInfoModel>>> all(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("keyword") String keyword
    );

    /**
     * id is a primitive long and is always sent.
     */
    @GET("duty/security_info_report/getById")
    Observable<BaseRespondModel<SecurityInfoModel>> getById(
            @Query("id") long id
    );

    /**
     * Posts the caller-built RequestBody unchanged and returns a SecurityInfoModel.
     */
    @HTTP(hasBody = true, method = "POST", path = "duty/security_info_report/add")
    Observable<BaseRespondModel<SecurityInfoModel>> add(@Body RequestBody body);

}

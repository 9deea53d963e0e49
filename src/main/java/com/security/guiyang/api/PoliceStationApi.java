/*
 * Declares the Retrofit GET endpoints that page through police-station nodes.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.PoliceStationModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getParents and getSubs share the company/police_station/getSubs path. getParents sends no
 * parentId, while getSubs always sends it because it is a primitive long.
 */
public interface PoliceStationApi {

    /**
     * 查询警局的父节点列表
     * @return
     */
    @GET("company/police_station/getSubs")
    Observable<BaseRespondModel<ListRespondModel<PoliceStationModel>>> getParents(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 查询警局的子节点列表
     * @return
     */
    @GET("company/police_station/getSubs")
    Observable<BaseRespondModel<ListRespondModel<PoliceStationModel>>> getSubs(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("parentId") long parentId
    );
}

/*
 * Declares the Retrofit GET endpoints for security officers: a filtered, paged list, a lookup by
 * id, and the officers inside a latitude and longitude box on the map.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.SecurityOfficerModel;
import com.security.guiyang.model.UserModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * all takes only boxed or String arguments, so Retrofit leaves any of them passed as null out of
 * the query, the page values included. For example, all(1, 20, null, null, null, null, null, null,
 * null) sends only pageNum and pageSize.
 */
public interface SecurityOfficerApi {

    /**
     * 获取保安列表信息
     *
     * @return
     */
    @GET("user/security_officer/all")
    Observable<BaseRespondModel<ListRespondModel<SecurityOfficerModel>>> all(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize,
            @Query("name") String name,
            @Query("securityNumber") String securityNumber,
            @Query("telephone") String telephone,
            @Query("departmentId") Long departmentId,
            @Query("companyId") Long companyId,
            @Query("idNumber") String idNumber,
            @Query("companyType") Integer companyType
    );

    /**
     * allOnMap always sends all four bounds as doubles, so the caller must set both the latStart
     * to latEnd range and the lonStart to lonEnd range. Its rows are UserModel, not
     * SecurityOfficerModel.
     */
    @GET("user/security_officer/getById")
    Observable<BaseRespondModel<SecurityOfficerModel>> getById(
            @Query("id") long id
    );

    /**
     * 查询保安地图人员
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("user/security_officer/allOnMap")
    Observable<BaseRespondModel<ListRespondModel<UserModel>>> allOnMap(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("latStart") double latStart,
            @Query("latEnd") double latEnd,
            @Query("lonStart") double lonStart,
            @Query("lonEnd") double lonEnd
    );
}

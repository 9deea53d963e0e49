/*
 * Declares the Retrofit endpoints for duty sign-in records: paging through a user's sign-ins,
 * posting sign-on and sign-off requests, and reading the record for a given day. The posts send a
 * caller-built RequestBody unchanged, so the caller sets its content type and fields.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.SignInModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

/**
 * getByDateAndUser is overloaded on one path. The no-argument form sends no day or userId query
 * parameters, while the other always sends both because they are primitives.
 */
public interface AttendanceApi {

    /**
     * 所有签到明细
     * @param pageNum
     * @param pageSize
     * @param currentUserId
     * @return
     */
    @GET("duty/sign_in/all")
    Observable<BaseRespondModel<ListRespondModel<SignInModel>>> all(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("userId") long currentUserId
    );

    /**
     * 签到
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "duty/sign_in/on_work")
    Observable<BaseRespondModel<SignInModel>> onWork(@Body RequestBody body);

    /**
     * 签退
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "duty/sign_in/off_work")
    Observable<BaseRespondModel<SignInModel>> offWork(@Body RequestBody body);

    /**
     * 根据当前日期和userId获取当天的签到明细
     * @return
     */
    @GET("duty/sign_in/getByDateAndUser")
    Observable<BaseRespondModel<SignInModel>> getByDateAndUser(
            @Query("day") long day,
            @Query("userId") long currentUserId
    );

    /**
     * 根据当前日期和userId获取当天的签到明细
     * @return
     */
    @GET("duty/sign_in/getByDateAndUser")
    Observable<BaseRespondModel<SignInModel>> getByDateAndUser(
    );
}

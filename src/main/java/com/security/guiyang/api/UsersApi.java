/*
 * Declares the Retrofit endpoints for user accounts: login, profile update, password change and
 * reset, user lists and lookups, location reporting, and SMS verification codes. Every write POSTs
 * a caller-built RequestBody and returns a UserModel, while reads pass their arguments as query
 * parameters. getById and getMyInformation share the users/getById path, and getMyInformation
 * sends no id.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.UserModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

/**
 * In all, departmentId is a primitive long and is always sent, while Retrofit omits a null name.
 * For example, all(1, 20, 5, null) sends pageNum=1, pageSize=20 and departmentId=5 only.
 * getSmsAuthCode always sends businessType and telephone as query parameters and returns an
 * untyped Object payload.
 */
public interface UsersApi {

    /**
     * 登陆
     *
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "users/login")
    Observable<BaseRespondModel<UserModel>> login(@Body RequestBody body);

    /**
     * 更新个人信息
     *
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "users/update")
    Observable<BaseRespondModel<UserModel>> update(@Body RequestBody body);

    /**
     * 修改密码
     *
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "users/change_password")
    Observable<BaseRespondModel<UserModel>> changePassword(@Body RequestBody body);

    /**
     * 忘记密码 重置密码
     *
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "users/resetPassword")
    Observable<BaseRespondModel<UserModel>> resetPassword(@Body RequestBody body);

    /**
     * 获取所有用户列表
     *
     * @return
     */
    @GET("users/all")
    Observable<BaseRespondModel<ListRespondModel<UserModel>>> all(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("departmentId") long departmentId,
            @Query("name") String name
    );

    /**
     * 根据id查询用户信息
     *
     * @return
     */
    @GET("users/getById")
    Observable<BaseRespondModel<UserModel>> getById(
            @Query("id") long id
    );

    /**
     * 获取用户最新个人信息
     *
     * @return
     */
    @GET("users/getById")
    Observable<BaseRespondModel<UserModel>> getMyInformation();

    /**
     * 根据用户账户查询用户信息
     *
     * @return
     */
    @GET("users/getByAccount")
    Observable<BaseRespondModel<UserModel>> getByAccount(
            @Query("account") String account
    );

    /**
     * 上报当前经纬度
     *
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "users/reportLocation")
    Observable<BaseRespondModel<UserModel>> reportLocation(@Body RequestBody body);

    /**
     * GetSmsAuthCode
     * 获取业务短信验证码
     *
     * @return
     */
    @GET("auth_code/getSmsAuthCode")
    Observable<BaseRespondModel<Object>> getSmsAuthCode(
            @Query("businessType") int businessType,
            @Query("telephone") String telephone
    );
}

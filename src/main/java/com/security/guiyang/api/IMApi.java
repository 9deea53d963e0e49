/*
 * Declares the Retrofit endpoints for instant messaging under the im/rong_cloud paths. It fetches
 * a token, creates a group or conversation, reads one by ryGroupId, adds or removes members, and
 * quits. It also fetches a caller signature. Group changes POST a caller-built RequestBody, and
 * most of them return the resulting IMGroupModel. Token and signature replies arrive as a raw Gson
 * JsonObject, so callers read their fields by name.
 */
package com.security.guiyang.api;

import com.google.gson.JsonObject;
import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.IMGroupModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

/**
 * quit returns an untyped Object payload, unlike the other group calls. genSig sits under im/
 * rather than im/rong_cloud/.
 */
public interface IMApi {

    /**
     * 获取融云ry token
     * @return
     */
    @GET("im/rong_cloud/getToken")
    Observable<BaseRespondModel<JsonObject>> genRyToken();

    /**
     * 根据群ryGroupId获取群信息
     * 注意区分群和会话
     * @param ryGroupId
     * @return 群实体类
     */
    @GET("im/rong_cloud/group/getById")
    Observable<BaseRespondModel<IMGroupModel>> getById(
            @Query("ryGroupId") String ryGroupId
    );

    /**
     * 根据group实体创建群或会话
     * 注意区分群和会话
     * @param body 群实体
     * @return 群实体类
     */
    @HTTP(hasBody = true, method = "POST", path = "im/rong_cloud/group/create")
    Observable<BaseRespondModel<IMGroupModel>> create(@Body RequestBody body);

    /**
     * 退出群/解散群
     * （注意区分群和会话）
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "im/rong_cloud/group/quit")
    Observable<BaseRespondModel<Object>> quit(@Body RequestBody body);

    /**
     * 删除群成员
     * （注意区分群和会话）
     * @return 群实体类
     */
    @HTTP(hasBody = true, method = "POST", path = "im/rong_cloud/group/delMembers")
    Observable<BaseRespondModel<IMGroupModel>> delMembers(@Body RequestBody body);

    /**
     * 添加群成员 注意区分群和会话
     * @param body
     * @return 群实体类
     */
    @HTTP(hasBody = true, method = "POST", path = "im/rong_cloud/group/join")
    Observable<BaseRespondModel<IMGroupModel>> join(@Body RequestBody body);

    /**
     * 获取caller sig
     * @return
     */
    @GET("im/genSig")
    Observable<BaseRespondModel<JsonObject>> genSig();
}

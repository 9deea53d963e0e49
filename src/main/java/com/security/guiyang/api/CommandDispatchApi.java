/*
 * Declares the Retrofit endpoints for command-dispatch approval forms: listing a security
 * company's forms, submitting, updating, notifying, recalling, and fetching the latest form for a
 * user. Every write is a POST of a caller-built RequestBody, and every reply comes in a
 * BaseRespondModel envelope. notify returns an untyped Object payload.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.CommandDispatchModel;
import com.security.guiyang.model.ListRespondModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

/**
 * status is a boxed Integer, and Retrofit leaves out any query parameter whose value is null, so
 * allApproval(1, 20, null) sends only pageNum=1 and pageSize=20. updateApproval and update post to
 * the same update path and differ only in name.
 */
public interface CommandDispatchApi {

    /**
     * 获取安保公司下所有指挥调度审批单列表
     *
     * @param pageNum
     * @param pageSize
     * @param status
     * @return
     */
    @GET("duty/command_dispatch_approval/all")
    Observable<BaseRespondModel<ListRespondModel<CommandDispatchModel>>> allApproval(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("status") Integer status
    );

    /**
     * 提交指挥调度审批单
     *
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "duty/command_dispatch_approval/add")
    Observable<BaseRespondModel<CommandDispatchModel>> add(@Body RequestBody body);

    /**
     * 审批调度申请
     *
     * @param body
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "duty/command_dispatch_approval/update")
    Observable<BaseRespondModel<CommandDispatchModel>> updateApproval(@Body RequestBody body);

    /**
     * 更新调度签到执行信息
     *
     * @param body
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "duty/command_dispatch_approval/update")
    Observable<BaseRespondModel<CommandDispatchModel>> update(@Body RequestBody body);

    /**
     * 一键通知调度信息
     */
    @HTTP(hasBody = true, method = "POST", path = "duty/command_dispatch_approval/notify")
    Observable<BaseRespondModel<Object>> notify(@Body RequestBody body);

    /**
     * 撤回调度信息
     */
    @HTTP(hasBody = true, method = "POST", path = "duty/command_dispatch_approval/recall")
    Observable<BaseRespondModel<CommandDispatchModel>> recall(@Body RequestBody body);

    /**
     * Takes no parameters, so the request carries no user id in its query string.
     */
    @GET("duty/command_dispatch_approval/getLastByUserId")
    Observable<BaseRespondModel<CommandDispatchModel>> getLastByUserId();
}

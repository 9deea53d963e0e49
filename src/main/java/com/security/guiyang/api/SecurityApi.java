/*
 * Declares the Retrofit endpoints for a security officer's study content, study certificate, study
 * log and officer-info refresh.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.SecurityCerModel;
import com.security.guiyang.model.SecurityStudyModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path here begins with a slash, so Retrofit resolves it against the host root and drops any
 * path segment of the base URL. addStudyLog is a POST with no body that passes the study id as the
 * studyid query parameter, and a null id is omitted.
 */
public interface SecurityApi {

    /**
     * 获取我的学习内容
     *
     * @return
     */
    @GET("/GuiyangSecurity/study/getMyAll")
    Observable<BaseRespondModel<List<SecurityStudyModel>>> getMyAll();

    /**
     * 获取学习证书
     *
     * @return
     */
    @GET("/GuiyangSecurity/study/getStudyCer")
    Observable<BaseRespondModel<SecurityCerModel>> getStudyCer();

    /**
     * 添加学习记录
     *
     * @return
     */
    @POST("/GuiyangSecurity/study/addStudyLog")
    Observable<BaseRespondModel<String>> addStudyLog(@Query("studyid") Long studyId);

    /**
     * 刷新保安信息
     *
     * @return
     */
    @GET("/GuiyangSecurity/user/security_officer/refresh")
    Observable<BaseRespondModel<String>> refresh();
}

/*
 * Declares a single multipart upload endpoint whose target URL is given on each call instead of
 * being fixed by an annotation.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.FileModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface FileApi {

    /**
     * 上传文件通用接口，可用于上传文件或者图片
     *
     * @param url
     * @param body
     * @return
     */
    @Multipart
    @POST
    Observable<BaseRespondModel<FileModel>> uploadFile(@Url String url, @Part MultipartBody.Part body);
}

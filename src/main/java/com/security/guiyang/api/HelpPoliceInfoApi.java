/*
 * Declares the Retrofit endpoints for police-assistance disposals and their clues. It offers a
 * paged disposal list filtered by status and keyword, and a paged list of the clues whose
 * belongHelpPoliceDisposeId matches one disposal. A POST adds a clue from a caller-built
 * RequestBody.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.HelpPoliceDisposeClueModel;
import com.security.guiyang.model.HelpPoliceDisposeModel;
import com.security.guiyang.model.ListRespondModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

/**
 * status is a primitive int and always sent, while Retrofit leaves a null keyword out of the
 * query, so all(1, 20, 0, null) sends only pageNum, pageSize and status=0.
 */
public interface HelpPoliceInfoApi {

    /**
     * 获取协警处置列表
     *
     * @param pageNum
     * @param pageSize
     * @param status
     * @return
     */
    @GET("duty/help_police_dispose/all")
    Observable<BaseRespondModel<ListRespondModel<HelpPoliceDisposeModel>>> all(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("status") int status,
            @Query("keyword") String keyword
    );

    /**
     * 获取协警线索列表
     *
     * @param pageNum
     * @param pageSize
     * @param belongHelpPoliceDisposeId
     * @return
     */
    @GET("duty/help_police_dispose_clue/all")
    Observable<BaseRespondModel<ListRespondModel<HelpPoliceDisposeClueModel>>> allClues(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("belongHelpPoliceDisposeId") long belongHelpPoliceDisposeId
    );

    /**
     * 增加协警线索
     *
     * @param body
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "duty/help_police_dispose_clue/add")
    Observable<BaseRespondModel<HelpPoliceDisposeClueModel>> addClue(@Body RequestBody body);
}

/*
 * Declares the Retrofit endpoints for equipment. Two lists cover equipment and stock across the
 * user's companies. Two more cover the user's own pickup applications and, filtered by process
 * state, the applications in their companies. The remaining calls add, process and read a single
 * application record. Lists are paged by pageNum and pageSize and come back as a ListRespondModel
 * inside a BaseRespondModel. Writes POST a caller-built RequestBody and return an
 * EquipmentApplyRecordModel.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.EquipmentApplyRecordModel;
import com.security.guiyang.model.EquipmentModel;
import com.security.guiyang.model.EquipmentRepertoryModel;
import com.security.guiyang.model.ListRespondModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Query;

/**
 * minRepertoryNum and processState are primitive ints, so they are always sent, even as 0. Only
 * keyword and the boxed id of getRecordById can be dropped, because Retrofit omits a query
 * parameter whose value is null. For example, allMyCompanyEquipmentRepertorys(1, 10, null, 0)
 * sends pageNum=1, pageSize=10 and minRepertoryNum=0 but no keyword. allMyApplyRecord takes no
 * user id, so its query holds only the paging values.
 */
public interface EquipmentApi {

    /**
     * 根据条件获取设备列表
     *
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @return
     */
    @GET("equipment/all_my_companys")
    Observable<BaseRespondModel<ListRespondModel<EquipmentModel>>> allMyCompanyEquipments(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("keyword") String keyword
    );

    /**
     * 根据条件获取设备库存列表
     *
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @param minRepertoryNum
     * @return
     */
    @GET("equipment/repertory/all")
    Observable<BaseRespondModel<ListRespondModel<EquipmentRepertoryModel>>> allMyCompanyEquipmentRepertorys(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("keyword") String keyword,
            @Query("minRepertoryNum") int minRepertoryNum
    );

    /**
     * 根据条件获取用户申请领取的设备记录
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("equipment/apply_record/all_my")
    Observable<BaseRespondModel<ListRespondModel<EquipmentApplyRecordModel>>> allMyApplyRecord(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 根据条件获取用户审批的设备申请记录
     *
     * @param pageNum
     * @param pageSize
     * @param processState
     * @return
     */
    @GET("equipment/apply_record/all_my_companys")
    Observable<BaseRespondModel<ListRespondModel<EquipmentApplyRecordModel>>> allMyCompanyApplyRecord(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("processState") int processState
    );

    /**
     * 新增领取的设备申请记录
     *
     * @param body
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "equipment/apply_record/add")
    Observable<BaseRespondModel<EquipmentApplyRecordModel>> add(@Body RequestBody body);

    /**
     * 处理领取的设备申请记录
     *
     * @param body
     * @return
     */
    @HTTP(hasBody = true, method = "POST", path = "equipment/apply_record/update")
    Observable<BaseRespondModel<EquipmentApplyRecordModel>> updateRecord(@Body RequestBody body);

    /**
     * 根据id获取领取的设备申请记录
     *
     * @return
     */
    @GET("equipment/apply_record/getById")
    Observable<BaseRespondModel<EquipmentApplyRecordModel>> getRecordById(
            @Query("id") Long id
    );
}

/*
 * Retrofit endpoints for the unit lookups behind payment queries, the room approval flow and
 * common-address search. Each GET call carries the login token as a query parameter, and the list
 * calls page with pageNo and pageSize passed to the server unchanged. The calls that return lists
 * of units or items use BaseListResponse, while the rest use BaseResponse; saveLastUnitIdData and
 * approveAppHouseInfo declare no payload type. The last two calls POST a UnitRequest body instead
 * of query parameters and get the unit list inside BaseResponse.
 */
package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.models.bean.QualityInfo;
import com.talleno.propertycloud.models.bean.QualityItem;
import com.talleno.propertycloud.models.bean.Unit;
import com.talleno.propertycloud.models.request.UnitRequest;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 质检报告的接口
 */

public interface PropertyService {

    //缴费查询 根据当前小区 查找小区绑定的房屋
    @GET("findUnitListByUnitName")
    Observable<BaseListResponse<Unit>> findUnitListByUnitName(@Query("cityCode") String cityCode,
                                                              @Query("name") String unitName,
                                                              @Query("token") String token);

    //查询有权限的小区ID   （缴费查询和登记改造）
    @GET("findUnitListWithRight")
    Observable<BaseListResponse<Unit>> findUnitListWithRight(@Query("cityCode") String cityCode,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("token") String token,
                                                             @Query("announcementId") String roomId
    );

    //缴费查询 选中的房屋
    @GET("saveLastUnitIdData")
    Observable<BaseResponse> saveLastUnitIdData(@Query("unitId") String unitId,
                                                @Query("token") String token);

    /**
     * Lists one page of QualityItem rows for a unit. status is sent as a plain int query value and
     * its meaning is decided by the server. Per the comments on the calls below, this list feeds
     * the approval flow: findApplyInfoById loads one application by id, and approveAppHouseInfo
     * submits a decision with status, remark, a validity string (sent under the key validTimeStr)
     * and tenantValidDays.
     */
    @GET("findRoomList4Approve")
    Observable<BaseListResponse<QualityItem>> findRoomList4Approve(@Query("unitId") String unitId,
                                                                   @Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Query("status") int status,
                                                                   @Query("token") String token);

    //审批接口 findApplyInfoById
    @GET("findApplyInfoById")
    Observable<BaseResponse<QualityInfo>> findApplyInfoById(@Query("id") String id ,
                                                          @Query("token") String token);

    //通过审批
    @GET("approveAppHouseInfo")
    Observable<BaseResponse> approveAppHouseInfo(@Query("id") String id,
                                                 @Query("status") int status,
                                                 @Query("remark") String remark,
                                                 @Query("validTimeStr") String validTime,
                                                 @Query("tenantValidDays") int tenantValidDays,
                                                 @Query("token") String token);
    //备注常用地址查询
    @POST("unitsAsUnitNameLetter")
    Observable<BaseResponse<List<Unit >>> unitsAsUnitNameLetter(@Body UnitRequest request);

    //常用地址查询
    //根据  查询条件   城市名、用户ID、用户Token、缴费次数根据次数降序排列
    @POST("lastFocusUnits")
    Observable<BaseResponse<List<Unit>>> lastFocusUnits(@Body UnitRequest request);
}

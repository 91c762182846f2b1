package com.talleno.propertycloud.api;

import com.talleno.propertycloud.models.bean.CarConfirmItem;
import com.talleno.propertycloud.models.bean.CarHomeItem;
import com.talleno.propertycloud.models.bean.CarSearchSummary;
import com.talleno.propertycloud.models.bean.ChargeTypeInfo;
import com.talleno.propertycloud.models.bean.DutyResponse;
import com.talleno.propertycloud.models.bean.FreeTypeInfo;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.models.request.PlateConfirm;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 车场：车场首页、值守、通道、车辆查询、车牌确认与收费配置
 */
public interface CarApi {

    //小区对应的车场信息（车场首页）
    @GET("getParkInfo")
    Observable<BaseResponse<CarHomeItem>> getCarHomeInfo(@Query("communityId") String communityId,
                                                         @Query("token") String token);

    //值守状态：1、0 切换，2 只查询
    @GET("updateDutyStatus")
    Observable<BaseResponse<DutyResponse>> updateDutyStatus(@Query("token") String token,
                                                            @Query("userId") String userId,
                                                            @Query("communityId") String communityId,
                                                            @Query("longitude") String longitude,
                                                            @Query("latitude") String latitude,
                                                            @Query("status") int status);

    //值守中上报位置
    @GET("updateDutyLocation")
    Observable<BaseResponse<DutyResponse>> updateDutyLocation(@Query("dutyStatus") int dutyStatus,
                                                              @Query("token") String token,
                                                              @Query("userId") String userId,
                                                              @Query("communityId") String communityId,
                                                              @Query("longitude") String longitude,
                                                              @Query("latitude") String latitude);

    //车场通道列表 type：1 入口，2 出口，0 全部
    @GET("getChannelList")
    Observable<BaseListResponse<PassInfo>> getPassList(@Query("parkId") int parkId,
                                                       @Query("type") int type,
                                                       @Query("token") String token);

    //车辆查询 tempOnly：1 只查临时车
    @GET("searchCar")
    Observable<BaseListResponse<CarSearchSummary>> searchCars(@Query("parkId") String parkId,
                                                              @Query("token") String token,
                                                              @Query("keyword") String keyword,
                                                              @Query("tempOnly") int tempOnly);

    //待确认车牌列表
    @GET("getConfirmList")
    Observable<BaseListResponse<CarConfirmItem>> getConfirmList(@Query("parkId") int parkId,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("token") String token);

    //车牌确认
    @POST("confirmPlate")
    Observable<BaseResponse> confirmPlate(@Body PlateConfirm confirm);

    //优惠减免类型
    @GET("getFreeTypeList")
    Observable<BaseListResponse<FreeTypeInfo>> getFreeTypes(@Query("parkId") int parkId,
                                                            @Query("token") String token);

    //缴费方式
    @GET("getChargeTypeList")
    Observable<BaseListResponse<ChargeTypeInfo>> getChargeTypes(@Query("parkId") int parkId,
                                                                @Query("token") String token);
}

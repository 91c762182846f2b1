package com.talleno.propertycloud.api;

import com.talleno.propertycloud.models.bean.CodeResponse;
import com.talleno.propertycloud.models.request.AllowRequest;
import com.talleno.propertycloud.models.request.CloseGateRequest;
import com.talleno.propertycloud.models.request.OpenGateRequest;
import com.talleno.propertycloud.models.request.PassAllowRequest;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 通道放行：异常放行、出口放行、线上缴费通知、解锁与开关闸
 */
public interface AccessApi {

    //入口异常放行
    @POST("allowAccess")
    Observable<BaseResponse<CodeResponse>> allowAccess(@Body AllowRequest request);

    //出口放行
    @POST("passAllow")
    Observable<BaseResponse<CodeResponse>> passAllow(@Body PassAllowRequest request);

    //通知车主线上缴费
    @POST("informPay")
    Observable<BaseResponse<CodeResponse>> inform(@Body AllowRequest request);

    //解锁车辆
    @GET("unlock")
    Observable<BaseResponse<CodeResponse>> unlock(@Query("parkId") String parkId,
                                                  @Query("plateNum") String plateNum,
                                                  @Query("channelNo") String channelNo);

    //开闸
    @POST("openGate")
    Observable<BaseResponse<CodeResponse>> openGate(@Body OpenGateRequest request);

    //关闸
    @POST("closeGate")
    Observable<BaseResponse<CodeResponse>> closeGate(@Body CloseGateRequest request);
}

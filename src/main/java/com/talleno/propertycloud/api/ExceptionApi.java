package com.talleno.propertycloud.api;

import com.talleno.propertycloud.models.bean.ImageListBean;
import com.talleno.propertycloud.models.bean.PassExcResponse;
import com.talleno.propertycloud.models.bean.PassExceptionModel;
import com.talleno.propertycloud.models.request.ExtionRequest;
import com.talleno.propertycloud.models.request.ImageListRequest;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 通道异常、入场图片与车场消息
 */
public interface ExceptionApi {

    //通道待处理的异常
    @POST("getExceptionList")
    Observable<BaseResponse<List<PassExceptionModel>>> getExceptions(@Body ExtionRequest request);

    //入场图片（按车牌查找入场记录）
    @POST("getImageList")
    Observable<BaseResponse<List<ImageListBean>>> getImageList(@Body ImageListRequest request);

    //车场消息 type：1 通道异常，2 设备消息；channelIds 逗号分隔，时间为 yyyy-MM-dd HH:mm:ss，均可为空
    @GET("getMessageList")
    Observable<BaseListResponse<PassExcResponse>> getMessages(@Query("parkId") String parkId,
                                                              @Query("type") int type,
                                                              @Query("channelIds") String channelIds,
                                                              @Query("plateNum") String plateNum,
                                                              @Query("beginTime") String beginTime,
                                                              @Query("endTime") String endTime,
                                                              @Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("token") String token);
}

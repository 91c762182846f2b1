package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 推送相关 registerDeviceToken
 */

public interface PushService {
    //第三方推送相关
    @GET("outapi/switchapi/app/push/devicetoken/register")
    Observable<BaseResponse> registerDeviceToken(@Query("userId") String userId,
                                                 @Query("token") String token,
                                                 @Query("alias") String alias,
                                                 @Query("deviceToken") String deviceToken,
                                                 @Query("manufacturer") String manufacturer,
                                                 @Query("appKey") String appKey);
}

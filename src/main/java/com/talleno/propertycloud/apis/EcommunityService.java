package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 语音对讲的接口
 */

public interface EcommunityService {

    //推流调用通知服务器，来电通知
    @GET("receive")
    Observable<BaseResponse<String>> getPushNotifyServer(@Query("token") String token,
                                                         @Query("callId") String callId,
                                                         @Query("callAccount") String callAccounts,
                                                         @Query("type") int type);

    //摄像头 挂断信息通知服务器
    @GET("shutdown")
    Observable<BaseResponse<String>> notifiServiceHangUp(@Query("token") String token,
                                                         @Query("callId") String callId,
                                                         @Query("callAccount") String callAccounts,
                                                         @Query("type") int type);

    //非通话状态的开门请求
    @GET("opendoor")
    Observable<BaseResponse<String>> openDoorWithoutHangIn(@Query("token") String token,
                                                           @Query("callId") String callId,
                                                           @Query("callAccount") String callAccounts,
                                                           @Query("type") int type);
}

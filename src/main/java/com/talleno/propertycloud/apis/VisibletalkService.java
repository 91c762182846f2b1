/*
 * Fetches the RegisterInfo for the mina connection keyed by the login token, from a different path
 * than VisibleTalkIcocService, which keys it by userId.
 */
package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.mina.model.RegisterInfo;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface VisibletalkService {


    /**
     * 获取mina连接需要的相关信息
     *
     * @param token
     * @return
     */
    @GET("outapi/wuyeplus/push/account/get")
    Observable<BaseResponse<RegisterInfo>> getPushAccount(@Query("token") String token);



}

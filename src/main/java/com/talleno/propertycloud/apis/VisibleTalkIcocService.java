/*
 * Fetches the RegisterInfo that the Javadoc says the mina connection needs, keyed by the userId
 * query parameter; VisibletalkService fetches the same type by token.
 */
package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.mina.model.RegisterInfo;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface VisibleTalkIcocService {


    /**
     * 获取mina连接需要的相关信息
     *
     * @param userId
     * @return
     */
    @GET("user/wuyeplus/pushaccount/get")
    Observable<BaseResponse<RegisterInfo>> getPushAccount(@Query("userId") String userId);



}

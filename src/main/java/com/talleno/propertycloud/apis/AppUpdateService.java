/*
 * Retrofit GET that sends the app type as the appType query parameter and emits the server's
 * UpdateBean wrapped in BaseResponse.
 */
package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.models.request.UpdateBean;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 查询更新
 */

public interface AppUpdateService {

    @GET("getVersion")
    Observable<BaseResponse<UpdateBean>> getAppUpdateInfo(@Query("appType") int appType);

}

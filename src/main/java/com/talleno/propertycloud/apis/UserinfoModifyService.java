/*
 * Retrofit POST that sends a ModifyInfoRequest as the request body to approveAppHouseInfo/edit and
 * emits a BaseResponse with no payload type.
 */
package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.models.request.ModifyInfoRequest;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 信息修改的接口
 */

public interface UserinfoModifyService {
    @POST("approveAppHouseInfo/edit")
    Observable<BaseResponse> modifyInfo(@Body ModifyInfoRequest modifyInfoRequest);
}

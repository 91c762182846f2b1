/*
 * Retrofit POST that sends a device PositionReportBean as the request body to the position-report
 * path and emits an AnchorPointBean wrapped in BaseResponse.
 */
package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.models.bean.AnchorPointBean;
import com.talleno.propertycloud.models.request.PositionReportBean;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 锚点上报的接口
 */

public interface PositionService {

    @POST("outapi/device/report/position")
    Observable<BaseResponse<AnchorPointBean>> reportPosition(@Body PositionReportBean positionReportBean);

}

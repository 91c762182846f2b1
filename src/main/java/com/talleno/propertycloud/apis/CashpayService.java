/*
 * Retrofit POST that sends a ChargeFormRequest as the request body to getParkPaymentReport and
 * emits the resulting ChargeForm wrapped in BaseResponse.
 */
package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.models.bean.ChargeForm;
import com.talleno.propertycloud.models.request.ChargeFormRequest;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 现金缴费主页与缴费记录
 */

public interface CashpayService {
    @POST("getParkPaymentReport")
    Observable<BaseResponse<ChargeForm>> getChargeForm(@Body ChargeFormRequest chargeFormRequest);
}

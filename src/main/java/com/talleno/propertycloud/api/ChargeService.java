package com.talleno.propertycloud.api;

import com.talleno.propertycloud.models.bean.ChargeItem;
import com.talleno.propertycloud.models.bean.InsideCarInfo;
import com.talleno.propertycloud.models.request.ChargeRecordRequest;
import com.talleno.propertycloud.models.request.PayCashRequest;
import com.talleno.propertycloud.models.request.PayListRequest;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 车场收费：场内车费用、现金收费与收费记录
 */
public interface ChargeService {

    //场内车辆费用（按缴费方式计费），无记录时返回 437
    @POST("getChargeRecord")
    Observable<BaseResponse<InsideCarInfo>> getChargeRecord(@Body ChargeRecordRequest request);

    //场内车辆费用（只按车牌，图片列表找到的车辆）
    @POST("getChargeRecordByPlate")
    Observable<BaseResponse<InsideCarInfo>> getChargeRecordByPlate(@Body ChargeRecordRequest request);

    //无收费记录时的车辆信息
    @POST("getCarInfo")
    Observable<BaseResponse<InsideCarInfo>> getCarInfo(@Body ChargeRecordRequest request);

    //现金收费
    @POST("payCash")
    Observable<BaseResponse<String>> payCash(@Body PayCashRequest request);

    //收费记录
    @POST("getPayList")
    Observable<BaseListResponse<ChargeItem>> getPayList(@Body PayListRequest request);
}

package com.talleno.propertycloud.api;

import com.talleno.propertycloud.models.bean.CodeResponse;
import com.talleno.propertycloud.models.bean.PassExcDetail;
import com.talleno.propertycloud.models.request.EntryRequest;
import com.talleno.propertycloud.models.request.ExitRequest;
import com.talleno.propertycloud.models.request.SearchExeRequest;
import com.talleno.propertycloud.network.http.BaseResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 手动入场、出场与车辆异常记录
 */
public interface EntryApi {

    //手动入场
    @POST("enterPark")
    Observable<BaseResponse<CodeResponse>> enter(@Body EntryRequest request);

    //手动出场
    @POST("exitPark")
    Observable<BaseResponse<CodeResponse>> exit(@Body ExitRequest request);

    //车辆在通道的异常处理记录
    @POST("searchException")
    Observable<BaseResponse<List<PassExcDetail>>> searchExceptions(@Body SearchExeRequest request);
}

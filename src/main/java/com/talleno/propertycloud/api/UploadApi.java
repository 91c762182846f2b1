package com.talleno.propertycloud.api;

import com.talleno.propertycloud.models.bean.UploadResponse;
import com.talleno.propertycloud.models.request.UploadRequest;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 通道抓拍图片上传
 */
public interface UploadApi {

    //上传图片（Base64），返回保存的图片名
    @POST("uploadPicture")
    Observable<BaseResponse<UploadResponse>> upload(@Body UploadRequest request);
}

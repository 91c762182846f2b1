package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.models.bean.QiNiuResponse;
import com.talleno.propertycloud.models.request.UploadRequest;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 获取7牛上传token
 */
public interface QiNiuService {
    //上传文件
    @POST("getTokenAndDomain")
    Observable<BaseResponse<QiNiuResponse>> getQiniuUploadTokenAndDomain(@Body UploadRequest request);
}

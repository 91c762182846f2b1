package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.models.request.NativeCommonRequest;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * 本地JS交互  模拟本地服务器
 */

public interface NativeService {
    /***
     * JS交互 GET请求
     * @return
     */
    @GET("{Url}")
    Observable<String> getNativeGetRequest(@Path("Url") String nativeUrl,
                                           @QueryMap Map<String, Object> parmars);

    /**
     * JS交互 POST请求
     *
     * @return
     */
    @POST("{Url}")
    Observable<String> getNativePostRequest(@Path("Url") String nativeUrl,
                                            @Body NativeCommonRequest nativeCommonRequest);
}

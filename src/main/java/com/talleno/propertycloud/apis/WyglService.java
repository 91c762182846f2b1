/*
 * Retrofit GET that loads the employee contact list for one unit, passing unitId and token as
 * query parameters, and emits the MailListBean list inside BaseResponse.
 */
package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.models.bean.MailListBean;
import com.talleno.propertycloud.network.http.BaseResponse;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 通讯录
 */

public interface WyglService {

    @GET("employee/list")
    Observable<BaseResponse<List<MailListBean>>> getMailList(@Query("unitId") String unitId,
                                                             @Query("token") String token);
}

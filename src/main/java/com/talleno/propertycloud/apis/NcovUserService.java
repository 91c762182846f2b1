/*
 * Retrofit login call that posts NcovLoginData as the request body and emits the logged-in User
 * wrapped in BaseResponse.
 */
package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.models.bean.NcovLoginData;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface NcovUserService {

    @POST("login")
    Observable<BaseResponse<User>> login(@Body NcovLoginData loginRequest);
}

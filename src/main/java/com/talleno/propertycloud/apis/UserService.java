/*
 * Declares Retrofit endpoints for account actions: login posts form fields, while image update,
 * logout, code request and phone binding send every argument, including the token, as URL query
 * parameters. Each call returns an RxJava Observable of BaseResponse.
 */
package com.talleno.propertycloud.apis;

import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 登录相关 结构
 */
public interface UserService {

    //第三方登录 (the password goes in the form body, not in the URL)
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponse<User>> login(@Field("userAccount") String userAccount,
                                         @Field("password") String password
    );


    /**
     * Uses raw BaseResponse, so subscribers get no typed payload.
     */
    @GET("updateUserImage")
    Observable<BaseResponse>updateUserImage(@Query("image") String image,
                                            @Query("token") String token);

    //退出登录
    @GET("logout")
    Observable<BaseResponse<User>> logout(@Query("token") String token);

    /**
     * Fetches the identify code that bindTelephone later sends back with the same telephone.
     */
    @GET("getIdentifyCode")
    Observable<BaseResponse> getIdentifyCode(@Query("telephone") String telephone,
                                             @Query("token") String token);

    /**
     * The token identifies which logged-in account gets the number.
     */
    @GET("bindTelephone")
    Observable<BaseResponse> bindTelephone(@Query("telephone") String telephone,
                                           @Query("identifyCode") String identifyCode,
                                           @Query("token") String token);
}

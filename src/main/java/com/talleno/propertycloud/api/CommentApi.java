package com.talleno.propertycloud.api;

import com.talleno.propertycloud.models.bean.AnswerItem;
import com.talleno.propertycloud.models.bean.SubmitComment;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 评论：列表与发表（回复）
 */
public interface CommentApi {

    //评论列表，type 为评论对象的类型（5：通知）
    @GET("getComments")
    Observable<BaseListResponse<AnswerItem>> getComments(@Query("type") int type,
                                                         @Query("id") String id,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("token") String token);

    //发表评论或回复
    @POST("submitComment")
    Observable<BaseResponse<AnswerItem>> submitComment(@Body SubmitComment comment);

    //小区内的评论与回复
    @GET("getAnswerList")
    Observable<BaseListResponse<AnswerItem>> getAnswerList(@Query("unitId") String unitId,
                                                           @Query("pageNo") int pageNo,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("token") String token);
}

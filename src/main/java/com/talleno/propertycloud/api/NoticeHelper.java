package com.talleno.propertycloud.api;

import com.talleno.propertycloud.models.bean.Notice;
import com.talleno.propertycloud.models.bean.SuggesInfo;
import com.talleno.propertycloud.models.bean.SystemItem;
import com.talleno.propertycloud.models.request.PublishListRequest;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 通知公告，以及报修建议、工单详情
 */
public interface NoticeHelper {

    //小区的通知列表
    @GET("getNoticeList")
    Observable<BaseListResponse<Notice>> getNoticeList(@Query("userId") String userId,
                                                       @Query("communityId") String communityId,
                                                       @Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize);

    //通知详情
    @GET("getNoticeDetail")
    Observable<BaseResponse<Notice>> getNoticeDetail(@Query("userId") String userId,
                                                     @Query("id") int id,
                                                     @Query("communityId") String communityId);

    //删除通知
    @GET("deleteNotice")
    Observable<BaseResponse> deleteNotice(@Query("id") int id,
                                          @Query("communityId") String communityId,
                                          @Query("userId") String userId);

    //发布通知（新建界面）
    @POST("publish")
    Observable<BaseResponse> publish(@Body PublishListRequest request);

    //修改通知
    @POST("update")
    Observable<BaseResponse> update(@Body PublishListRequest request);

    //发布通知（选择时间与范围界面）
    @POST("publishNotice")
    Observable<BaseResponse> publishNotice(@Body PublishListRequest request);

    //报修建议详情
    @GET("getSuggestionDetail")
    Observable<BaseResponse<SuggesInfo>> getSuggestionDetail(@Query("userId") String userId,
                                                             @Query("id") String id,
                                                             @Query("token") String token);

    //报修建议状态（2：接单）
    @GET("updateSuggestionStatus")
    Observable<BaseResponse> updateSuggestionStatus(@Query("userId") String userId,
                                                    @Query("id") String id,
                                                    @Query("status") int status,
                                                    @Query("token") String token);

    //工单（报修、投诉）详情
    @GET("getTaskDetail")
    Observable<BaseResponse<SuggesInfo>> getTaskDetail(@Query("userId") String userId,
                                                       @Query("id") String id,
                                                       @Query("token") String token);

    //系统消息列表
    @GET("getSystemMessageList")
    Observable<BaseListResponse<SystemItem>> getSystemMessageList(@Query("unitId") String unitId,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("token") String token);

    //报修建议列表
    @GET("getSuggestionList")
    Observable<BaseListResponse<SuggesInfo>> getSuggestionList(@Query("unitId") String unitId,
                                                               @Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("token") String token);

    //工单列表，projectTypeId 为工单类型（3：投诉）
    @GET("getTaskList")
    Observable<BaseListResponse<SuggesInfo>> getTaskList(@Query("unitId") String unitId,
                                                         @Query("projectTypeId") int projectTypeId,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("token") String token);
}

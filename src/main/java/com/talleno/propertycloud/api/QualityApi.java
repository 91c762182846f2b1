package com.talleno.propertycloud.api;

import com.talleno.propertycloud.models.bean.Build;
import com.talleno.propertycloud.models.bean.Room;
import com.talleno.propertycloud.network.http.BaseListResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 通知发送范围：单元下的楼栋与楼栋下的房屋，带各自在该通知中的范围状态。单元列表是
 * PropertyService.findUnitListWithRight。
 */
public interface QualityApi {

    //楼栋列表
    @GET("getBuildList")
    Observable<BaseListResponse<Build>> getBuildList(@Query("pageNo") int pageNo,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("unitId") String unitId,
                                                     @Query("propertyId") String propertyId,
                                                     @Query("announcementId") String noticeId);

    //房屋列表
    @GET("getNoticeRooms")
    Observable<BaseListResponse<Room>> getNoticeRooms(@Query("pageNo") int pageNo,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("unitId") String unitId,
                                                      @Query("buildingCode") String buildingCode,
                                                      @Query("communityId") String communityId,
                                                      @Query("announcementId") String noticeId);
}

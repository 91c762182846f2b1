/*
 * Retrofit interface for two GET lookups that return Rx Observables: a door name by room number
 * and unit details by unit id, each passed as a query parameter.
 */
package com.talleno.propertycloud.visual;

import com.talleno.propertycloud.models.bean.Unit;
import com.talleno.propertycloud.network.http.BaseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface CallService {
	@GET("roomPad/vtname/get")
	Observable<BaseResponse<String>> getCallDoorName(@Query("roomno") String roomNo);

	@GET("property/queryUnitInfoByUnitId")
	Observable<BaseResponse<Unit>> getUnitName(@Query("id") String unitId);
}

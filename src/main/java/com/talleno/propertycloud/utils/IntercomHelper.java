/*
 * Sends three call-related requests to EcommunityService for an intercom call identified by
 * callId: hang-up, push-notify and door opening. Each method builds its request from the
 * DataManager's token and bound phone, subscribes on the IO scheduler and delivers the outcome on
 * the Android main thread. The constructor must run before any method because it fills both
 * injected fields through the app's inject graph. Only openDoorWithoutHangIn passes a result back
 * to the caller; the other two methods only log.
 */
package com.talleno.propertycloud.utils;

import android.content.Context;
import android.util.Log;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.apis.EcommunityService;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.callback.IntercomCallback;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntercomHelper {

	private static final String TAG = IntercomHelper.class.getSimpleName();

	/**
	 * Filled when the constructor calls inject; the methods read both fields without a null check.
	 */
	@Inject
	EcommunityService mEcommunityService;
	@Inject
	DataManager mDataManager;

	public IntercomHelper() {
		// Injection happens here so an instance made with new is usable at once; if these fields
		// are left null, the first request call throws a NullPointerException.
		App.getInjectGraph().inject(this);
	}

	/**
	 * 通知服务器已挂断
	 * 
	 * @param context
	 * @param callId：通话号
	 */
	public void notifiServiceHangUp(Context context, String callId) {
		Log.i(TAG, "notifiServiceHangUp() callId: " + callId);
		// The returned Subscription is discarded, so this code cannot cancel the request, and it
		// keeps running even if the caller goes away.
		mEcommunityService.notifiServiceHangUp(mDataManager.getToken(), callId, mDataManager.getBindPhone(), 1).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<String>>(context) {

					@Override
					public void onSuccessedCall(BaseResponse<String> response) {
						Log.i(TAG, "notifiServiceHangUp() onSuccessedCall response: " + response.toJson());
					}

					// Unlike the other two methods, these handlers override without calling super,
					// so the base BaseAction and ThrowableAction handling is replaced by logging
					// alone.
					@Override
					public void onFailedCall(BaseResponse<String> response) {
						Log.e(TAG, "notifiServiceHangUp() onFailedCall response: " + response.toJson());
					}
				}, new ThrowableAction(context) {

					@Override
					public void onError(Throwable throwable) {
						Log.e(TAG, "notifiServiceHangUp() onError throwable: " + throwable.getMessage());
					}
				});
	}

	/**
	 * 请求推送通知服务
	 * 
	 * @param context
	 * @param callId
	 */
	public void getPushNotifyServer(Context context, String callId) {
		Log.i(TAG, "getPushNotifyServer() callId: " + callId);
		mEcommunityService.getPushNotifyServer(mDataManager.getToken(), callId, mDataManager.getBindPhone(), 1).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<String>>(context) {

					@Override
					public void onSuccessedCall(BaseResponse<String> response) {
						Log.i(TAG, "getPushNotifyServer() onSuccessedCall response: " + response.toJson());
					}

					@Override
					public void onFailedCall(BaseResponse<String> response) {
						// super runs first, so the base failure handling happens before this
						// method's own log line.
						super.onFailedCall(response);
						Log.e(TAG, "getPushNotifyServer() onFailedCall response: " + response.toJson());
					}
				}, new ThrowableAction(context) {

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						Log.e(TAG, "getPushNotifyServer() onError throwable: " + throwable.getMessage());
					}
				});
	}

	/**
	 * 通知服务器开门
	 * 
	 * @param context
	 * @param callId
	 * @param callback：开门结果。成功为1，失败为0.
	 */
	public void openDoorWithoutHangIn(Context context, String callId, final IntercomCallback<Integer> callback) {
		Log.i(TAG, "openDoorWithoutHangIn() callId: " + callId);
		mEcommunityService.openDoorWithoutHangIn(mDataManager.getToken(), callId, mDataManager.getBindPhone(), 1).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<String>>(context) {

					@Override
					public void onSuccessedCall(BaseResponse<String> response) {
						Log.i(TAG, "openDoorWithoutHangIn() onSuccessedCall response: " + response.toJson());
						// 1 tells the caller the door was opened, as the method's documented
						// contract states.
						callback.result(1);
					}

					@Override
					public void onFailedCall(BaseResponse<String> response) {
						super.onFailedCall(response);
						Log.e(TAG, "openDoorWithoutHangIn() onFailedCall response: " + response.toJson());
						// A server-reported failure and a thrown error both end in 0, so the
						// caller cannot tell them apart.
						callback.result(0);
					}
				}, new ThrowableAction(context) {

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						Log.e(TAG, "openDoorWithoutHangIn() onError throwable: " + throwable.getMessage());
						// callback is used without a null check, so a null callback throws here
						// inside the error handler.
						callback.result(0);
					}
				});
	}

}

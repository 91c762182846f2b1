/*
 * Keeps a started service alive only while the signed-in user is on duty, and reports their
 * location at intervals while it runs. onCreate injects the API client and session, then asks the
 * server for the duty status with fixed arguments and stops the service unless the reply's status
 * is "1". At the same time it arms a self-repeating heartbeat on HeartbeatHandler. Each tick
 * requests a location fix, uploads the coordinates with the session's duty status, and queues the
 * next tick. onDestroy ends the cycle by removing queued ticks.
 */
package com.talleno.propertycloud.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.talleno.lib.helper.SafeHandler;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.DutyResponse;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;

import com.torsano.thirdpart.amap.LocationHelper;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>值班状态维护的服务</p>
 *
 *
 */

public class DutyService extends Service{
    /**
     * Filled by App.getInjectGraph().inject(this) in onCreate; null until then.
     */
    @Inject
    CarApi               dutyApi;
    @Inject
    UserSession          session;
    /**
     * Drives the heartbeat loop; created in the constructor, so it exists before onCreate
     * schedules the first tick.
     */
    private HeartbeatHandler handler;

    public DutyService() {
        // The handler holds this service through SafeHandler, so queued heartbeat messages do not
        // keep a destroyed service alive.
        handler = new HeartbeatHandler(this);
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.getInjectGraph().inject(this);
        // If injection leaves dutyApi null, neither the status check nor the heartbeat starts, and
        // the service stays idle until stopped.
        if(dutyApi!=null) {
            checkDutyStatus();
            scheduleHeartbeat();
        }
    }

    private void checkDutyStatus(){
        dutyApi.updateDutyStatus(session.getToken(), session.getUser()
                        .getId(),session.getCommunityId(),"","",2)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new BaseAction<BaseResponse<DutyResponse>>(this){

                   @Override
                   public void onSuccessedCall(BaseResponse<DutyResponse> dutyResponseApiResponse) {
                       // Missing data is handled like an off-duty reply: the service stops.
                       DutyResponse response = dutyResponseApiResponse.getData();
                       if(response!=null){
                           // Only the string "1" keeps the service running; "0", an empty string
                           // or any other value calls stopSelf, whose onDestroy cancels pending
                           // heartbeats.
                           if(!"1".equals(response.getDutyStatus())){
                               stopSelf();
                           }
                       }else{
                           stopSelf();
                       }
                   }

                   @Override
                   public void onFailedCall(BaseResponse<DutyResponse> dutyResponseApiResponse) {
                       // Server-reported failures and transport errors also stop the service, so
                       // it never runs on an unconfirmed status.
                       stopSelf();
                   }
               },new ThrowableAction(this){
                   @Override
                   public void onError(Throwable throwable) {
                       stopSelf();
                   }
               });
    }

    private void scheduleHeartbeat() {
        // The first tick fires HEARBEAT_TIME (300000 ms) after the call; each later tick is queued
        // by the handler itself.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPLOAD_LOCATION), HEARBEAT_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the queued tick breaks the loop, because only a delivered tick schedules the
        // next one.
        handler.removeMessages(MSG_UPLOAD_LOCATION);
    }

    private void requestLocation(){
        LocationHelper requester = new LocationHelper(this, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        AMapLocation aMapLocation = (AMapLocation) msg.obj;
                        // A fix with an empty city is skipped without an upload; the next
                        // heartbeat tries again.
                        if(aMapLocation!=null&&(!TextUtils.isEmpty(aMapLocation.getCity()))){
                            double longitude = aMapLocation.getLongitude();//获取经度
                            double latitude = aMapLocation.getLatitude();//获取纬度
                            // Coordinates are sent as decimal strings built by concatenation, for
                            // example 120.5 becomes "120.5".
                            uploadLocation("" + longitude, "" + latitude);
                        }
                    default:
                        break;
                }

            }
        });
        requester.requestLocation();
    }

    private void uploadLocation(String longitude, String latitude){
        // -1 is sent when the session holds no duty status; a non-numeric stored value makes
        // parseInt throw here.
        int dutyStatus = -1;
        String dutyStr = session.getDutyStatus();
        if(!TextUtils.isEmpty(dutyStr)){
            dutyStatus = Integer.parseInt(dutyStr);
        }
        dutyApi.updateDutyLocation(dutyStatus, session.getToken(), session.getUser().getId(), session.getCommunityId(), longitude,
                latitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<DutyResponse>>(this){
            @Override
            public void onSuccessedCall(BaseResponse<DutyResponse> dutyResponseApiResponse) {
                // On success the server reply is only logged; it does not change the service's
                // state.
                Log.e("DUTY","值班位置更新成功");
            }

            @Override
            public void onFailedCall(BaseResponse<DutyResponse> dutyResponseApiResponse) {
                super.onFailedCall(dutyResponseApiResponse);
                Log.e("DUTY","值班位置更新失败");
            }
        },new ThrowableAction(this){
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });
    }

    private static class HeartbeatHandler extends SafeHandler<DutyService>{
        public HeartbeatHandler(DutyService service) {
            super(service);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            DutyService service = getObj();
            switch (msg.what){
                case MSG_UPLOAD_LOCATION:
                    // Rescheduling right after requesting a location keeps ticks at a fixed
                    // interval whether or not the fix or upload succeeds.
                    service.requestLocation();
                    service.scheduleHeartbeat();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Identifies heartbeat messages so onDestroy can remove only these from the handler queue.
     */
    private static final int MSG_UPLOAD_LOCATION=100;// 上传值班位置信息
    private static final int HEARBEAT_TIME=5 * 60 * 1000; // 5分钟
}

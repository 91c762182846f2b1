/*
 * Polls the device location once a minute through LocationHelper. Whenever a new fix lies at least
 * 10 metres from the last reported one, it is sent to React Native as a locationReport event. The
 * constructor starts the timer at once. Each fix arrives as a message on the handler and is
 * compared with the cached longitude and latitude by getShortDistance; if it is far enough, it
 * replaces the cache and is sent three seconds later. destoryLocation stops the polling.
 * clearLongLatCache resets the reference point to 0,0, so the next fix is measured from there.
 */
package com.talleno.propertycloud.common.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.torsano.thirdpart.amap.LocationHelper;

import java.util.Timer;
import java.util.TimerTask;

public class LocationHandle {
    private double DEF_2PI;
    private double DEF_PI;
    private double DEF_PI180;
    private double DEF_R;
    private long PERIOD = 60000;//每隔一分钟收集一次定位数据
    /**
     * Last reported position. It starts at 0,0, so the first real fix is normally far enough away
     * to be reported.
     */
    private double longitudeCache;
    private double latitudeCache;
    private Context mContext;
    private LocationHelper locationHelper;
    private Timer locationTimer;
    private TimerTask locationTimerTask;
    private ReactInstanceManager mReactInstanceManager;
    public LocationHandle(Context context, ReactInstanceManager mReactInstanceManager) {
        DEF_PI = 3.14159265359;//PI
        DEF_2PI = 6.28318530712;//PI*2
        DEF_PI180 = 0.01745329252;//角度参数PI180
        DEF_R = 6370693.5;//地球半径
        this.mContext = context;
        this.mReactInstanceManager = mReactInstanceManager;
        if (null == locationHelper) {
            // new Handler() binds to the looper of the thread running the constructor, so this
            // object must be created on a thread with a looper, such as the main thread.
            locationHelper = new LocationHelper(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only messages whose what is 1 carry an AMapLocation; all others are ignored.
                    if (msg.what == 1) {
                        AMapLocation bean = (AMapLocation) msg.obj;
                        if (bean != null) {
                            double _longitude = bean.getLongitude();
                            double _latitude = bean.getLatitude();
                            if (getShortDistance(longitudeCache, latitudeCache, _longitude, _latitude) >= 10) {
                                longitudeCache = _longitude;
                                latitudeCache = _latitude;
                                sendLongLatData();
                            }
                        }
                    }
                }

            });
        }

        if(null == locationTimerTask || locationTimer == null){
            locationTimer = new Timer();
            locationTimerTask = new TimerTask() {
                @Override
                public void run() {
                    locationHelper.getCurrentLocation();
                }
            };
            // The first request runs immediately (delay 0), then every PERIOD milliseconds on the
            // timer's background thread.
            locationTimer.scheduleAtFixedRate(locationTimerTask, 0, PERIOD);
        }
    }

    /**
     * 销毁定位
     */
    public void destoryLocation(){
        // Cancelling the task and timer before dropping locationHelper stops the periodic calls
        // that use it.
        if(null != locationTimerTask && locationTimer != null){
            locationTimerTask.cancel();
            locationTimer.cancel();
            locationTimerTask = null;
            locationTimer = null;
        }
        locationHelper = null;
    }

    private void sendLongLatData(){
        // The event reads the cache when it fires three seconds later, so a newer fix cached in
        // between is the one that gets sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WritableMap params = new WritableNativeMap();
                params.putDouble("longitude",longitudeCache);
                params.putDouble("latitude",latitudeCache);
                nativeSendMsg("locationReport", params);
            }
        },3000);
    }

    /**
     * 发送事件给 rn
     */
    private void nativeSendMsg(String type, Object data){
        if(mReactInstanceManager==null){
            return;
        }
        // No event is sent while no React context is current.
        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(type, data);
        }
    }

    /**
     * 计算两点间的近似直线距离
     * @param ZeroX 经度
     * @param ZeroY 纬度
     * @param jw1 经度
     * @param wd1 纬度
     * @return 距离（米）
     */
    public double getShortDistance(double ZeroX, double ZeroY, double jw1, double wd1) {
        double x,y,out;
        double PER_DEGREE = DEF_PI180;
        double ZeroY1 = ZeroY*PER_DEGREE;
        double ZeroY2 = wd1*PER_DEGREE;
        // Longitude difference in radians, wrapped so its size stays within pi; otherwise points
        // on either side of the 180th meridian would look far apart.
        double jd0 = ZeroX*PER_DEGREE-jw1*PER_DEGREE;
        if(jd0 > DEF_PI)
            jd0 = DEF_2PI - jd0;
        else if(jd0<-DEF_PI)
            jd0 = jd0 + DEF_2PI;
        // Flat-earth approximation: east-west metres scale by the cosine of the first point's
        // latitude, and north-south metres follow the latitude difference directly. For example, a
        // latitude change of 0.001 degrees gives 6370693.5 × 0.0000174533 ≈ 111 m.
        x = DEF_R *Math.cos(ZeroY1)*jd0;
        y = DEF_R *(ZeroY1-ZeroY2);
        out = Math.sqrt(x*x+y*y);
        return out;
    }

    public void clearLongLatCache(){
        longitudeCache = 0;
        latitudeCache = 0;
    }
}

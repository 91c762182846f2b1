/*
 * Obtains one device location through the AMap location client and reports it to the caller's
 * Handler as a Message. getCurrentLocation first reuses a last known fix that is under three
 * minutes old; otherwise requestLocation configures a single-shot request and starts the client,
 * and the listener hands the result to endListenForLocation. Both the cached path and each
 * listener callback send one message, then call clean. The message uses what 1 for a fix, with
 * latitude and longitude times 1e6 in arg1 and arg2, and 2, 3 or 4 for failures. Because clean
 * destroys the client, the next getMapClient call builds a new one.
 */
package com.torsano.thirdpart.amap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talleno.lib.helper.ACache;

public class LocationHelper {
    private Context mContext;
    private AMapLocationListener mLocationListener;
    private Handler mHandler;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    public LocationHelper(Context ctx, Handler handler){
        mHandler = handler;
        mContext = ctx;
        mLocationListener = new LocationListenerImpl();
    }

    private void initLocationOption() {
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Battery_Saving，非出行定位模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);

        mLocationOption.setNeedAddress(true);
        // true GPS优先模式
        mLocationOption.setGpsFirst(true);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(true);
        //设置发送定位请求的时间间隔
        mLocationOption.setInterval(10*1000);
    }

    /**
     * Lazily creates the client on the application context. clean resets it to null, so this may
     * return a different instance after a result.
     */
    public AMapLocationClient getMapClient() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        }
        return mLocationClient;
    }

    public void requestLocation(){
        initLocationOption();
        //初始化定位参数
        getMapClient().setLocationOption(mLocationOption);
        //设置定位监听
        getMapClient().setLocationListener(mLocationListener);
        //启动定位
        getMapClient().startLocation();
    }

    public void getCurrentLocation() {
        Object user_info = ACache.get(mContext).getAsObject("pref_user_info30");
        Log.i("jun", "222222222222" + user_info);
        // isNeedRequest runs before the user_info check, so a recent cached fix is sent to the
        // handler even when no user info is cached.
        if (!isNeedRequest() || user_info == null)
            return;
        Log.i("jun", "22223344" + user_info);
        requestLocation();
    }

    /**
     * The null check means a second call, or one made before any client exists, does nothing.
     */
    public synchronized void clean() {
        if(mLocationClient != null){
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
            mLocationClient = null;
        }
    }

    private boolean isNeedRequest() {
        AMapLocation loc = getMapClient().getLastKnownLocation();
        boolean result = true;

        // Three minutes is 180000 ms, so a fix taken at now minus 120000 ms counts as recent and
        // one taken at now minus 200000 ms does not.
        if (loc != null && loc.getTime() >= System.currentTimeMillis() - (3 * 60 * 1000)) {
            //如果拿到的定位不早于3分钟
            Log.d("LocationHelper", "Last known location recent, using it: " +
                    loc.toString());
            // Coordinates are scaled to micro-degrees and truncated to int, so latitude 31.2304
            // becomes 31230400.
            sendLocationToHandler(1, (int) (loc.getLatitude() * 1e6),
                    (int) (loc.getLongitude() * 1e6), loc);
            clean();

            result = false;
        }

        return result;
    }

    /**
     * Sends the location result (or the failure code) to the handler and releases the client.
     */
    private void endListenForLocation(AMapLocation loc) {

        if (loc != null ) {
            int errorCode = loc.getErrorCode();
            // Error code 0 is a success. Code 12 maps to what 4 and any other code to what 3, both
            // with a null location object and zero coordinates.
            if (0 == errorCode) {
                sendLocationToHandler(1, (int) (loc.getLatitude() * 1e6),
                        (int) (loc.getLongitude() * 1e6), loc);
            } else if (12 == errorCode) {
                sendLocationToHandler(4, 0, 0, null);
            } else {
                Log.d("LocationHelper", loc.getErrorInfo());
                sendLocationToHandler(3, 0, 0, null);
            }
        } else {
            sendLocationToHandler(2, 0, 0, null);
        }
        clean();
    }

    private void sendLocationToHandler(int what, int arg1, int arg2, AMapLocation location) {
        Message message = Message.obtain(mHandler, what, arg1, arg2, location);
        mHandler.sendMessage(message);
    }

    private class LocationListenerImpl implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            Log.d("LocationHelper", "Location changed to:" + loc);
            endListenForLocation(loc);
        }
    }
}

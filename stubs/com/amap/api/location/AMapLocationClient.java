// Stand-in for AMap's AMapLocationClient. There is no positioning hardware or AMap service here:
// the position comes from system properties amap.lat / amap.lng / amap.city / amap.address
// (defaults: 39.908722, 116.397499, 北京市, 北京市东城区东长安街). After startLocation() it is
// delivered on the main looper to the listeners, once (onceLocation) or every interval until
// stopLocation()/onDestroy(). Without ACCESS_FINE/COARSE_LOCATION granted the result is error 12;
// unreadable amap.lat/amap.lng give error 10. The last good fix is kept process-wide for
// getLastKnownLocation() while the location cache is enabled.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {

    private static final int ERROR_PERMISSION = 12;
    private static final int ERROR_BAD_SETTING = 10;

    private static final String DEFAULT_LAT = "39.908722";
    private static final String DEFAULT_LNG = "116.397499";
    private static final String DEFAULT_CITY = "北京市";
    private static final String DEFAULT_ADDRESS = "北京市东城区东长安街";

    private static volatile AMapLocation lastKnownLocation;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<AMapLocationListener>();
    private volatile AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean started;
    private volatile boolean destroyed;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationClientOption opt = option;
            AMapLocation location = locate(opt);
            if (opt.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, opt.getInterval()));
            }
            for (AMapLocationListener l : listeners) {
                l.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option.copy();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        handler.removeCallbacks(locateTask);
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public AMapLocation getLastKnownLocation() {
        return option.isLocationCacheEnable() ? lastKnownLocation : null;
    }

    /** Stops locating and drops the listeners; the client is not used afterwards. */
    public void onDestroy() {
        stopLocation();
        listeners.clear();
        destroyed = true;
    }

    private AMapLocation locate(AMapLocationClientOption opt) {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            location.setErrorCode(ERROR_PERMISSION);
            location.setErrorInfo("location permission not granted");
            return location;
        }
        String lat = System.getProperty("amap.lat", DEFAULT_LAT);
        String lng = System.getProperty("amap.lng", DEFAULT_LNG);
        try {
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            location.setErrorCode(ERROR_BAD_SETTING);
            location.setErrorInfo("unreadable amap.lat/amap.lng: " + lat + ", " + lng);
            return location;
        }
        // City and address come from properties that do not depend on the coordinates, unlike
        // AMap, which reverse-geocodes the position it found.
        if (opt.isNeedAddress()) {
            location.setCity(System.getProperty("amap.city", DEFAULT_CITY));
            location.setAddress(System.getProperty("amap.address", DEFAULT_ADDRESS));
        }
        if (opt.isLocationCacheEnable()) {
            lastKnownLocation = location;
        }
        return location;
    }

    private boolean hasPermission(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}

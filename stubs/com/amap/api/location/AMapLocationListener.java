// Stand-in for AMap's AMapLocationListener: receives each location (or failure) a client produces.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

// Stand-in for AMap's AMapLocation: an android.location.Location with AMap's error code/info and
// reverse-geocoded city and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 on success; 12 when the app lacks location permission; another code on other failures. */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "AMapLocation[lat=" + getLatitude() + ", lng=" + getLongitude() + ", time=" + getTime()
                + ", city=" + city + ", address=" + address + ", errorCode=" + errorCode
                + ", errorInfo=" + errorInfo + "]";
    }
}

/*
 * Reports whether the Wi-Fi network is currently connected, using ConnectivityManager's per-type
 * NetworkInfo lookup.
 */
package com.talleno.visalintercom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 网络工具类
 */
public class NetUtils
{
    /**
     * 当前连接是否是WIFI
     * 
     * @param context 上下文对象
     * @return true为WIFI
     */
    public static boolean isWifi(Context context)
    {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 检查Wifi
        NetworkInfo wifiNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        Log.i("jiaoxw3", "wifiNetInfo.isConnected() = "+ wifiNetInfo);

        // getNetworkInfo may return null when the device has no Wi-Fi type, and null counts as not
        // Wi-Fi. A connected mobile network on its own also yields false.
        if (wifiNetInfo != null && wifiNetInfo.isConnected() == true)
        {
            Log.i("jiaoxw3", "wifiNetInfo.isConnected() = "+ wifiNetInfo.isConnected());
            return true;
        }
        return false;
    }
    
}

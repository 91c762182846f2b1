/*
 * Answers two connectivity questions through the system ConnectivityManager: whether any active
 * network is usable, and whether the Wi-Fi network is connected. Both methods log the NetworkInfo
 * they read and treat a null result as not connected.
 */
package com.talleno.lib.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 网络工具类
 */
public class NetUtils {
	/**
	 * 判断当前是否有可用网络
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		Log.i("jnet", "network = " + network);
		// A non-null active network must report both available and connected; either one false
		// gives false.
		if (network != null && network.isAvailable() && network.isConnected()) {
			return true;
		}

		return false;
	}

	/**
	 * 判断当前是否WiFi网络
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		Log.i("jiaoxw3", "wifiNetInfo.isConnected() = " + wifiNetInfo);
		if (wifiNetInfo != null && wifiNetInfo.isConnected() == true) {
			Log.i("jiaoxw3", "wifiNetInfo.isConnected() = " + wifiNetInfo.isConnected());
			return true;
		} else {
			return false;
		}
	}
}

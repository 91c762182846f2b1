/*
 * Turns connectivity-change broadcasts into events for the React Native JavaScript side. A
 * connected and available Wi-Fi or mobile network emits "NetworkOpen", and a network that is not
 * connected or not available emits "NetworkClose". The React instance manager given at
 * construction is the route to the JavaScript event emitter.
 */
package com.talleno.propertycloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class NetworkReceiver extends BroadcastReceiver {

    private static final String TAG = NetworkReceiver.class.getSimpleName();
    private ReactInstanceManager mReactInstanceManager;

    public NetworkReceiver(ReactInstanceManager reactInstanceManager) {
        mReactInstanceManager = reactInstanceManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, "监听到网络变化");
        NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        //如果网络状态不为空的话
        if (networkInfo != null) {
            // A connected, available network of any other type sends nothing, and a broadcast
            // without network info is ignored entirely.
            if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.i(TAG, "网络连接上");
                    nativeSendMsg("NetworkOpen");
                }

            } else {
                //网络未连接或不可用时，按断网处理
                Log.i(TAG, "网络断开");
                nativeSendMsg("NetworkClose");
            }
        }
    }

    private void nativeSendMsg(String action) {
        if (mReactInstanceManager == null) {
            return;
        }
        // Events carry no payload, and they are dropped rather than queued while the manager is
        // absent or its React context has not yet been created.
        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        if(reactContext != null){
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(action, null);
        }
    }
}

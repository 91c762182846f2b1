/*
 * Reports when the user unlocks the device. A receiver registered at run time watches for
 * ACTION_USER_PRESENT and calls the listener that was passed to registerListener.
 */
package com.talleno.propertycloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class ScreenListener {
    /**
     * The same context must be used for registering and for unregistering the receiver.
     */
    private Context mContext;
    private ScreenStateListener mScreenListener;
    private ScreenBroadcastReceiver mScreenReceiver;

    public interface ScreenStateListener {// 返回给调用者屏幕状态信息
        public void onUserPresent();
    }

    /**
     * screen状态广播接收者
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                Log.d("Double_ScreenListener", "onReceive() ACTION_USER_PRESENT enter.");
                mScreenListener.onUserPresent();
            }
        }
    }
    public ScreenListener(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }
    /**
     * 开始监听screen状态
     */
    public void registerListener(ScreenStateListener listener) {
        Log.d("Double_ScreenListener", "registerListener() enter.");
        // Stored before registering, so the receiver already has a listener when the first
        // broadcast arrives.
        mScreenListener = listener;
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, screenStateFilter);
    }

    /**
     * 停止screen状态监听
     */
    public void unRegisterListener() {
        Log.d("Double_ScreenListener", "registerListener() enter.");
        // Must follow registerListener on the same context, because Android throws
        // IllegalArgumentException when asked to unregister a receiver that is not registered.
        mContext.unregisterReceiver(mScreenReceiver);
    }
}

/*
 * A lazily created singleton that relays navigation requests from MultiModule to one registered
 * ProcessCallback. Each relay method does nothing while no callback is set, and setCallback
 * replaces any earlier callback.
 */
package com.talleno.propertycloud.reactnative.modules;

import com.facebook.react.bridge.ReadableMap;

public class TallenoMultiManager {
    /**
     * volatile is required by the double-checked locking in getInstance, so other threads never
     * see a half-constructed object.
     */
    private static volatile TallenoMultiManager instance;
    private ProcessCallback callback;

    private TallenoMultiManager() {
    }

    public static TallenoMultiManager getInstance() {
        // Only the first caller takes the lock. Later calls return the existing instance without
        // synchronizing.
        if (instance == null) {
            synchronized (TallenoMultiManager.class) {
                if (instance == null) {
                    instance = new TallenoMultiManager();
                }
            }
        }
        return instance;
    }

    /**
     * MultiModule passes the ".bundle" path here as mainComponentName.
     */
    public void startComponent(String appkey, String mainComponentName, String cmpKey, ReadableMap options) {
        if (callback != null) {
            callback.onJSStart(appkey, mainComponentName, cmpKey, options);
        }
    }

    public void backLastBundle(ReadableMap options) {
        if (callback != null) {
            callback.backLastBundle(options);
        }
    }

    public void bundleTransmitInfo(String appKey, String action, ReadableMap options) {
        if (callback != null) {
            callback.bundleTransmitInfo(appKey, action, options);
        }
    }

    public void showTabBar(boolean showTab) {
        if (callback != null) {
            callback.showTabBar(showTab);
        }
    }

    /**
     * Only one callback is held at a time. Passing null makes every relay a no-op again.
     */
    public void setCallback(ProcessCallback callback) {
        this.callback = callback;
    }


    public interface ProcessCallback {
        //启动指定bundle中的组件
        void onJSStart(String appKey, String mainComponentName, String cmpKey, ReadableMap options);

        //退出某个bundle调用的方法
        void backLastBundle(ReadableMap options);

        //向bundle传递信息
        void bundleTransmitInfo(String appKey, String action, ReadableMap options);

        //控制底部导航tab显示或隐藏
        void showTabBar(boolean show);
    }
}

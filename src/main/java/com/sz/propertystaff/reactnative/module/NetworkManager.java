/*
 * Gives JavaScript permission checks and a settings shortcut. The two isOpen methods answer
 * through the callback with 1 or 0, and on 0 also start a system permission request, so the reply
 * reflects the state before the user decides. ensureRequestCameraPermission reports a boolean,
 * which is probed by actually opening the camera only on Coolpad devices. sendMsgToRN turns a
 * payment result code into a JSON string and emits it as a device event.
 */
package com.sz.propertystaff.reactnative.module;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.talleno.lib.helper.Utils;

public class NetworkManager extends ReactContextBaseJavaModule {
    public NetworkManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @ReactMethod
    public void isOpenCameraPermission(final Callback callback) {
        // 是否打开相机

        boolean res = Utils.hasPermission(getCurrentActivity(), Manifest.permission.CAMERA);
        if (res) {
            callback.invoke("", "1");
        } else {
            callback.invoke("", "0");
            // Request code 7878 is shared by the camera and storage requests.
            Utils.requestPermission(getCurrentActivity(), 7878, Manifest.permission.CAMERA);
        }
    }

    @ReactMethod
    public void isOpenPhotoPermission(final Callback callback) {
        // 是否打开相册
        boolean res = Utils.hasPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Photo access is judged by the write external storage permission alone.
        if (res) {
            callback.invoke("", "1");
        } else {
            callback.invoke("", "0");
            Utils.requestPermission(getCurrentActivity(), 7878, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @ReactMethod
    public void gotoSysSettingActivity() {
        //跳转到系统设置界面
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void ensureRequestCameraPermission(String title, Callback callback) {
        if (callback != null) {
            callback.invoke(ensureHasCameraPermission());
        }
    }
    /**
     * 判断相机权限
     * 只对酷派机型实际检测，其它机型直接返回true
     */
    private boolean ensureHasCameraPermission() {
        // The manufacturer match ignores case; every other device is reported as permitted without
        // checking.
        if (Build.MANUFACTURER.equalsIgnoreCase("Coolpad")) return lowVerCameraHasPermission();
        return true;
    }

    private boolean lowVerCameraHasPermission() {
        Camera camera = null;
        try {
            // Camera.open returns null when there is no back-facing camera; startPreview then
            // throws, and the catch turns that into false.
            camera = Camera.open();
            camera.startPreview();
        } catch (Exception e) {
            // The camera is released on failure so it is not left held by this process.
            if (camera != null) camera.release();
            return false;
        }
        // On success the preview is stopped and the camera released right away, since it was
        // opened only as a probe.
        camera.stopPreview();
        camera.release();
        return true;
    }

    private void sendMsgToRN(int code) {
        WritableMap temp = Arguments.createMap(); // 创建WritableMap对象
        temp.putInt("code", code);
        // Code 0 maps to a 200 success JSON, -2 to a 404 cancel, and any other value to a 404
        // failure; the integer code is sent alongside.
        if (code == 0) {
            temp.putString("resp", "{\"code\": \"200\", \"desc\": \"支付成功\"}");
        } else if (code == -2) {
            temp.putString("resp", "{\"code\": \"404\", \"desc\": \"支付取消\"}");
        } else {
            temp.putString("resp", "{\"code\": \"404\", \"desc\": \"支付失败\"}");
        }
        if (getReactApplicationContext() != null) {
            Log.d("Devtag", "sendMsg: ");
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("WX_PAY_RESULT_", temp);
        } else {
            Log.d("Devtag", "mReactContext == null");
        }
    }


    @Override
    public String getName() {
        // 方法name用来JS中获取 NetworkManager。
        return "NetworkManager";
    }
}

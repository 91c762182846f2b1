/*
 * Lets JavaScript check camera access and launch CameraActivity to scan the front of an ID card,
 * then reports the captured image back as an event. The constructor registers the module as an
 * activity event listener, so onActivityResult receives the result of the startActivityForResult
 * call made in openIDScan. Results are matched by REQUEST_CODE_CAMERA. On success, the returned
 * image is decoded and compressed, and the compressed file's absolute path is emitted to JS as
 * "idCardImage".
 */
package com.talleno.propertycloud.reactnative.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.talleno.propertycloud.common.Const;
import com.talleno.propertycloud.common.tools.camerascan.CameraActivity;
import com.talleno.propertycloud.common.tools.camerascan.ImageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakePhotoModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private static final int REQUEST_CODE_CAMERA = 0x66;

    public TakePhotoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
    }

    @ReactMethod
    public void ensureRequestCameraPermission(Callback callback) {
        if (callback != null) {
            // The callback receives a single boolean: true only if the camera could be opened and
            // previewed.
            callback.invoke(lowVerCameraHasPermission());
        }
    }

    /**
     * Tests access by actually opening the default camera and starting a preview, instead of
     * checking a permission flag. Any exception releases a camera that was opened and returns
     * false.
     */
    private boolean lowVerCameraHasPermission() {
        boolean canUse = false;
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.startPreview();
            canUse = true;
        } catch (Exception e) {
            if (camera != null) camera.release();
            return canUse;
        }
        // On failure the camera was released before returning, so this releases it on success.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        return canUse;
    }

    @ReactMethod
    public void openIDScan() {
        Intent i = new Intent(getCurrentActivity(), CameraActivity.class);

        String photoPath = getFilePath(getCurrentActivity());
        // CameraActivity reads the target file location from the "outputFilePath" extra.
        i.putExtra("outputFilePath", photoPath);

        i.putExtra("contentType", "IDCardFront"); // 扫描身份证
        getCurrentActivity().startActivityForResult(i, REQUEST_CODE_CAMERA);
    }

    private String getFilePath(Context context) {
        // The name has second precision, giving "CARD_<yyyyMMdd>_<HHmmss>_.jpg" in the cache image
        // directory, so two scans within the same second share one path.
        String TAKE_PHOTO_STRING = "CARD" + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        TAKE_PHOTO_STRING += "_";
        return Const.getCacheImageDir() + TAKE_PHOTO_STRING + ".jpg";
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results are ignored. An OK result without a data Intent
        // is also dropped, and no event is sent.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            String path = data.getStringExtra("path");
            Bitmap bm = ImageUtil.getimage(getCurrentActivity(), path);
            // If the image at the returned path cannot be decoded, JS gets no event at all.
            if (bm != null) {
                File big = ImageUtil.compressImage(bm);
                path = big.getAbsolutePath();
                // The emitted path points to the compressed file, not to the capture path
                // CameraActivity returned.
                getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("idCardImage", path);
            }
        }
    }

    @Override
    public String getName() {
        return "TakePhotoModule";
    }
}

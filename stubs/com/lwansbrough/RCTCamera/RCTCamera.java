// Stand-in for react-native-camera's RCTCamera (the lwansbrough line): the process-wide camera
// holder, here only for its torch. setTorchMode(type, mode) opens the camera facing type
// (1 front, 2 back) and sets its flash to off (0), on (1) or auto (2); the camera is held
// while the torch is on or auto and released when it is turned off.
package com.lwansbrough.RCTCamera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RCTCamera {

    private static final String TAG = "RCTCamera";
    private static final int TYPE_FRONT = 1;
    private static final int TORCH_OFF = 0;
    private static final int TORCH_ON = 1;

    private static RCTCamera sInstance;

    /** Cameras this holder opened, by type. */
    private final Map<Integer, Camera> mCameras = new HashMap<>();

    private RCTCamera() {
    }

    public static synchronized RCTCamera getInstance() {
        if (sInstance == null) {
            sInstance = new RCTCamera();
        }
        return sInstance;
    }

    public synchronized void setTorchMode(int cameraType, int torchMode) {
        Camera camera = mCameras.get(cameraType);
        if (camera == null) {
            if (torchMode == TORCH_OFF) {
                return;
            }
            camera = open(cameraType);
            if (camera == null) {
                return;
            }
            mCameras.put(cameraType, camera);
        }
        String flashMode = torchMode == TORCH_ON ? Camera.Parameters.FLASH_MODE_TORCH
                : torchMode == TORCH_OFF ? Camera.Parameters.FLASH_MODE_OFF
                : Camera.Parameters.FLASH_MODE_AUTO;
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supported = parameters.getSupportedFlashModes();
            if (supported != null && supported.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            } else {
                Log.w(TAG, "Flash mode " + flashMode + " not supported by camera " + cameraType);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot set the torch of camera " + cameraType, e);
        }
        if (torchMode == TORCH_OFF) {
            mCameras.remove(cameraType);
            camera.stopPreview();
            camera.release();
        }
    }

    private static Camera open(int cameraType) {
        int facing = cameraType == TYPE_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != facing) {
                continue;
            }
            Camera camera = null;
            try {
                camera = Camera.open(id);
                // Many devices light the torch only while a preview runs; this one goes nowhere.
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
                return camera;
            } catch (RuntimeException | IOException e) {
                Log.w(TAG, "Cannot open camera " + id, e);
                if (camera != null) {
                    camera.release();
                }
                return null;
            }
        }
        Log.w(TAG, "No camera of type " + cameraType);
        return null;
    }
}

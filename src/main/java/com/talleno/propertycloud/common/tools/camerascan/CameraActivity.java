/*
 * Builds its layout in code in onCreate and registers for surface events. The camera is opened in
 * onResume and released in onPause, and the preview starts from onResume if the surface already
 * exists, or else from surfaceCreated. A tap runs takePicture, whose JPEG callback hands the bytes
 * to onPhoto. onPhoto either finishes with the file path or re-enables capture for another try.
 */
package com.talleno.propertycloud.common.tools.camerascan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen for scanning a card: shows the preview with a hint for the card side asked for by
 * extra "contentType" (e.g. "IDCardFront"), takes one photo on tap and writes it as JPEG to extra
 * "outputFilePath". The result is RESULT_OK with the file under "path", or RESULT_CANCELED when the
 * camera cannot be used or the user goes back.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = "CameraActivity";
    /**
     * Intent extra names shared with callers; without KEY_OUTPUT_FILE_PATH the screen closes at
     * once.
     */
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_RESULT_PATH = "path";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";

    private Camera mCamera;
    private SurfaceHolder mHolder;
    private String mOutputPath;
    private Button mTakeButton;
    /**
     * Blocks a second capture while one is in flight; it is reset only when writing fails, since
     * success finishes the screen.
     */
    private boolean mTaking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOutputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        // With no target path there is nowhere to write, so the screen cancels before any view or
        // camera is set up; onResume's isFinishing check keeps the camera closed afterwards.
        if (TextUtils.isEmpty(mOutputPath)) {
            Log.w(TAG, "no outputFilePath");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        // Padding and the margin below are raw pixels, not dp.
        hint.setPadding(0, 48, 0, 0);
        // Any other contentType, including none, gets the generic card hint.
        hint.setText(CONTENT_TYPE_ID_CARD_FRONT.equals(getIntent().getStringExtra(KEY_CONTENT_TYPE))
                ? "请将身份证人像面放入取景框内，对齐后拍照" : "请将证件放入取景框内，对齐后拍照");
        root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mTakeButton = new Button(this);
        mTakeButton.setText("拍照");
        mTakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = 64;
        root.addView(mTakeButton, buttonParams);
        setContentView(root);

        mHolder = preview.getHolder();
        mHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause nulls mCamera, so each resume opens the camera afresh.
        if (mCamera == null && !isFinishing()) {
            try {
                // Camera.open returns null when there is no back camera and throws when the camera
                // is busy or denied; both cases lead to the cancel below.
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot open camera", e);
            }
            if (mCamera == null) {
                Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            // Turns only the on-screen preview to portrait; it does not rotate the JPEG bytes.
            mCamera.setDisplayOrientation(90);
            // On a resume the surface may already exist and surfaceCreated will not fire again, so
            // the preview starts here; on first launch surfaceCreated starts it instead.
            if (mHolder != null && mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
                startPreview();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera for other apps while this screen is in the background.
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here; the camera stays open until onPause.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot start preview", e);
        }
    }

    private void takePicture() {
        // Ignores taps before the camera is open and while a capture is running.
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        mTakeButton.setEnabled(false);
        // Only a JPEG callback is given, so no shutter or raw data is delivered; the camera stops
        // its preview after the shot.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                onPhoto(data);
            }
        });
    }

    /** Writes the JPEG to the output file and returns its path, or lets the user try again. */
    void onPhoto(byte[] jpeg) {
        File file = new File(mOutputPath);
        File dir = file.getParentFile();
        // The mkdirs result is not checked; a missing folder shows up as an IOException from the
        // stream below.
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(jpeg);
            // Closed inside the try so that a close failure takes the retry path; nulling out
            // keeps finally from closing it twice.
            out.close();
            out = null;
            setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT_PATH, file.getAbsolutePath()));
            finish();
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
            Toast.makeText(this, "保存照片失败，请重试", Toast.LENGTH_SHORT).show();
            mTaking = false;
            mTakeButton.setEnabled(true);
            // The preview stopped when the picture was taken, so it has to be restarted before
            // another try.
            startPreview();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The preview is stopped before release, and mCamera is nulled so that onResume and
            // the other guards see no camera.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}

/*
 * Wraps a uCrop UCropView in a RelativeLayout, sets up its gesture image and overlay, and exposes
 * setters for the ratio, the grid and the source and output Uris. Load results from the uCrop
 * listener are kept in loadSuccess and passed on to the CropViewCallback, and touches are withheld
 * from the crop view while a load has failed. resetCropImageView must be called before setFilePath
 * to arm a one-time delayed relayout of the new image. cropAndSaveImage records the frame's offset
 * in image pixels, then hands the crop to uCrop, which reports through the given callback.
 */
package com.velrezo.ivpusic.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

public class TallenoCropView extends RelativeLayout {
    UCropView mUCropView;
    GestureCropImageView mGestureCropImageView;
    OverlayView mOverlayView;
    boolean isCover = false;
    /**
     * False between resetCropImageView and the delayed task in setFilePath; it starts true, so the
     * first image gets no forced relayout.
     */
    private boolean isLoader = true;
    /**
     * Starts true, so getLoadStatus reports success before any load has finished.
     */
    private boolean loadSuccess = true;

    Handler mHandler;
    Uri outputuri;
    Uri inputuri;

    CropViewCallback callback;
    /** Where the last crop started within the image, in the image's pixels. */
    int cropOffsetX;
    int cropOffsetY;

    public TallenoCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TallenoCropView(Context context) {
        this(context, null);
    }

    public TallenoCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView() {
        // Inflates into this layout, so the UCropView becomes a child and findViewById can reach
        // it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_crop, this);
        mUCropView = (UCropView) findViewById(R.id.weixin_act_ucrop);
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        initCropView();
        outputuri = Uri.parse("file:///storage/emulated/0/ShopMerchant/imgcache/" + "output.png");
        mHandler = new Handler();
    }

    public void setCoverViewCallback(CropViewCallback co) {
        callback = co;

    }


    public void resetCropImageView() {
        isLoader = false;
    }

    /**
     * Defaults are a 1:1 ratio and a 2×2 grid with rotation disabled; callers may replace the
     * ratio and grid later.
     */
    private void initCropView() {
        mGestureCropImageView.setTransformImageListener(mImageListener);
        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(false);
        mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setShowCropGrid(true);
        mOverlayView.setCropGridRowCount(2);
        mOverlayView.setCropGridColumnCount(2);
        mGestureCropImageView.setTargetAspectRatio(1.0f);
        // Limits the saved crop to 2000 pixels on each side.
        mGestureCropImageView.setMaxResultImageSizeX(2000);
        mGestureCropImageView.setMaxResultImageSizeY(2000);
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    public String setFilePath(String path, Uri uri) {
        // The path is parsed as a Uri string, not wrapped with Uri.fromFile, so it must already
        // carry a scheme; load errors are only printed.
        inputuri = Uri.parse(path);
        try {
            mGestureCropImageView.setImageUri(inputuri, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After switching images, force a re-layout of the crop view once the new image is set
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs at most once per reset: it sets the flag back before calling, and does
                // nothing when no reset came first.
                if (!isLoader) {
                    isLoader = true;
                    // Calls the gesture view's no-argument onImageLaidOut by reflection, 150 ms
                    // after the new image was set.
                    ReflectUtils.invokeMethod(mGestureCropImageView.getClass().getName(), "onImageLaidOut", mGestureCropImageView, new Class[]{}, new Object[]{});
                }
            }
        }, 150);
        return inputuri.toString();
    }

    public void setCropGridColumnCount(int num) {
        mOverlayView.setCropGridColumnCount(num);
    }

    public void setCropGridRowCount(int num) {
        mOverlayView.setCropGridRowCount(num);
    }

    public void setTargetAspectRatio(float f) {
        mGestureCropImageView.setTargetAspectRatio(f);
    }

    public float getTargetAspectRatio() {
        return mGestureCropImageView.getTargetAspectRatio();
    }

    public boolean getLoadStatus() {
        return loadSuccess;
    }

    public void cropAndSaveImage(Bitmap.CompressFormat mCompressFormat, int mCompressQuality, final BitmapCropCallback bitmapCropCallback) {
        // uCrop 2.2.0 reports only the cropped size, so the offset of the frame within the image is
        // taken here from the frame and the image as they are shown.
        Drawable drawable = mGestureCropImageView.getDrawable();
        if (drawable != null) {
            // Maps the image's intrinsic bounds through the current matrix to get its on-screen
            // rectangle, then converts the frame's distance from it back to image pixels.
            RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mGestureCropImageView.getImageMatrix().mapRect(image);
            RectF frame = mOverlayView.getCropViewRect();
            float scale = mGestureCropImageView.getCurrentScale();
            // For example, with scale 0.5, image.left at -100 and frame.left at 50, the offset is
            // (50+100)/0.5 = 300. Negative values clamp to 0, a zero scale gives 0, and a null
            // drawable leaves the previous offsets in place.
            cropOffsetX = scale > 0 ? Math.max(0, Math.round((frame.left - image.left) / scale)) : 0;
            cropOffsetY = scale > 0 ? Math.max(0, Math.round((frame.top - image.top) / scale)) : 0;
        }
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, bitmapCropCallback);
    }

    public int getCropOffsetX() {
        return cropOffsetX;
    }

    public int getCropOffsetY() {
        return cropOffsetY;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After a failed load, every touch stops at this layout, so the crop view cannot be moved.
        if (!loadSuccess) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            // Each load result is stored first, then forwarded to the callback when one is set.
            loadSuccess = true;
            if (callback != null) {
                callback.onLoadComplete();
            }
        }

        @Override
        public void onLoadFailure(Exception e) {
            loadSuccess = false;
            if (callback != null) {
                callback.onLoadFailure(e);
            }
        }
    };

    public interface CropViewCallback {
        void onLoadComplete();

        void onLoadFailure(Exception e);
    }


}

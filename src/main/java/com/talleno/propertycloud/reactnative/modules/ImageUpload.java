/*
 * Uploads local pictures and videos picked in JavaScript and returns the uploaded URLs through a
 * callback: ("", array of URLs) on success, or ("error", "") on failure. Each entry point sorts
 * its input strings the same way. Strings starting with "file" lose their first five characters
 * and are uploaded, strings starting with "http" are put aside, and anything else is uploaded as a
 * plain path. Image uploads can first draw a watermark, writing over the local file, and getimage
 * downsamples the picture before that step.
 */
package com.talleno.propertycloud.reactnative.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.sz.propertystaff.utils.WatermarkUtils;
import com.talleno.propertycloud.common.UploadImageToQNUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageUpload extends ReactContextBaseJavaModule {
    public ImageUpload(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImageUpload";
    }

    public void uploadImageWithToken(String token, ReadableArray pictures, final Callback callback) {
        List<String> readyUploadedPicStringList = new ArrayList<>();//已有的图片
        List<String> picStringList = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            picStringList.add(pictures.getString(i));
        }

        List<File> picFileList = new ArrayList<>();//需要上传的地址
        for (String picString : picStringList) {
            if (picString.startsWith("file")) {
                picString = picString.substring(5);
                File file = new File(picString);
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
                // The watermarked bitmap is written over the same path as JPEG, so the file that
                // is uploaded is the watermarked one.
                WatermarkUtils.save(
                        WatermarkUtils.drawTextToRightBottom(getCurrentActivity(), bitmap, ""),
                        new File(picString),
                        Bitmap.CompressFormat.JPEG,
                        true);
                picFileList.add(file);
            } else if (picString.startsWith("http")) {
                // Remote URLs are not uploaded, and they are not part of the array passed to the
                // callback.
                readyUploadedPicStringList.add(picString);
            } else {
                picFileList.add(new File(picString));
            }
        }


        UploadImageToQNUtils upLoadImageToQNUtils = new UploadImageToQNUtils(getReactApplicationContext());
        // The upload is started before the listener is attached on the next line.
        upLoadImageToQNUtils.uploadImageToQN(token, picFileList);
        upLoadImageToQNUtils.setPicCallback(new UploadImageToQNUtils.QiniuTokenListener() {
            @Override
            public void onSuccessedcallBack(List<String> imageUrlList, List<String> failUrlList) {
                Log.d("ImageUpload", "onSuccessedcallBack ");
                WritableArray descArray = new WritableNativeArray();//文本
                for (String imageUrl : imageUrlList) {
                    descArray.pushString(imageUrl);
                }
                // An empty first argument means success; only imageUrlList reaches JavaScript, and
                // failUrlList is not passed on.
                callback.invoke("", descArray);


            }

            @Override
            public void onFailedcallBack() {
                Log.d("ImageUpload", "onFailedcallBack ");
                callback.invoke("error", "");
            }
        });
    }

    @ReactMethod
    public void uploadVideoWithToken(String token, String domain, String accessDomain, ReadableArray pictures, String type, final Callback callback) {
        List<String> readyUploadedPicStringList = new ArrayList<>();//已有的图片
        List<String> picStringList = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            picStringList.add(pictures.getString(i));
        }
        List<File> picFileList = new ArrayList<>();//需要上传的地址
        for (String picString : picStringList) {
            if (picString.startsWith("file")) {
                picString = picString.substring(5);
                File file = new File(picString);
                picFileList.add(file);
            } else if (picString.startsWith("http")) {
                readyUploadedPicStringList.add(picString);
            } else {
                picFileList.add(new File(picString));
            }
        }


        com.sz.propertystaff.utils.UploadImageToQNUtils upLoadImageToQNUtils = new com.sz.propertystaff.utils.UploadImageToQNUtils(getReactApplicationContext());
        upLoadImageToQNUtils.uploadVedioToQN(token, domain, accessDomain, picFileList, type);
        upLoadImageToQNUtils.setPicCallback(new com.sz.propertystaff.utils.UploadImageToQNUtils.QiniuTokenListener() {
            @Override
            public void onSuccessedcallBack(List<String> imageUrlList, List<String> failUrlList) {
                Log.d("ImageUpload", "onSuccessedcallBack ");
                WritableArray descArray = new WritableNativeArray();//文本
                for (String imageUrl : imageUrlList) {
                    descArray.pushString(imageUrl);
                }
                callback.invoke("", descArray);


            }

            @Override
            public void onFailedcallBack() {
                Log.d("ImageUpload", "onFailedcallBack ");
                callback.invoke("error", "");
            }
        });
    }

    /**
     * Decodes in two passes: first only the bounds, then the pixels with an inSampleSize taken
     * from the screen size, capped at 720 by 1280. For example, on a 1080x2340 screen the target
     * is 720x1280. A 4000x3000 landscape photo swaps the target to 1280x720, which gives max(3, 4)
     * = 4, so it is decoded at about 1000x750.
     */
    private Bitmap getimage(String srcPath, Context mContext) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 先只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        // 目标宽高取屏幕尺寸，最大为720*1280
        float ww = dm.widthPixels;
        float hh = dm.heightPixels;
        if (ww > 720f) {
            ww = 720f;
        }
        if (hh > 1280f) {
            hh = 1280f;
        }
        // 横图时交换目标宽高
        if (w > h) {
            float tmp = hh;
            hh = ww;
            ww = tmp;
        }
        // Integer division truncates, so an image smaller than the target gives 0, which falls
        // back to 1 (no scaling).
        int be = Math.max((int) (newOpts.outWidth / ww), (int) (newOpts.outHeight / hh));
        newOpts.inSampleSize = be > 0 ? be : 1;// 设置缩放比例，1表示不缩放
        // 按缩放比例读入图片
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

    @ReactMethod
    public void uploadImageWithToken(String token, String domain, String accessDomain, ReadableArray pictures, String water, String type, final Callback callback) {
        List<String> readyUploadedPicStringList = new ArrayList<>();//已有的图片
        List<String> picStringList = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            picStringList.add(pictures.getString(i));
        }

        List<File> picFileList = new ArrayList<>();//需要上传的地址
        for (String picString : picStringList) {
            if (picString.startsWith("file")) {
                picString = picString.substring(5);
                File file = new File(picString);
                if (water != null && water.length() != 0) {//水印
                    // The downsampled bitmap is what gets watermarked and written back, so the
                    // uploaded file can be smaller than the original photo.
                    Bitmap bitmap = getimage(file.getAbsolutePath(), getCurrentActivity());
                    String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
                    com.sz.propertystaff.utils.WatermarkUtils.save(
                            com.sz.propertystaff.utils.WatermarkUtils.drawTextToRightBottom(getCurrentActivity(), bitmap, water, timestamp),
                            new File(picString),
                            Bitmap.CompressFormat.JPEG,
                            true);
                    picFileList.add(file);
                }else{
                    picFileList.add(new File(picString));
                }
            } else if (picString.startsWith("http")) {
                readyUploadedPicStringList.add(picString);
            } else {
                picFileList.add(new File(picString));
            }

        }


        com.sz.propertystaff.utils.UploadImageToQNUtils upLoadImageToQNUtils = new com.sz.propertystaff.utils.UploadImageToQNUtils(getReactApplicationContext());
        upLoadImageToQNUtils.uploadImageToQN(token, domain, accessDomain, picFileList, type);
        upLoadImageToQNUtils.setPicCallback(new com.sz.propertystaff.utils.UploadImageToQNUtils.QiniuTokenListener() {
            @Override
            public void onSuccessedcallBack(List<String> imageUrlList, List<String> failUrlList) {
                Log.d("ImageUpload", "onSuccessedcallBack ");
                WritableArray descArray = new WritableNativeArray();//文本
                for (String imageUrl : imageUrlList) {
                    descArray.pushString(imageUrl);
                }
                callback.invoke("", descArray);


            }

            @Override
            public void onFailedcallBack() {
                Log.d("ImageUpload", "onFailedcallBack ");
                // Every failure reaches JavaScript as the same "error" string, with an empty
                // second argument.
                callback.invoke("error", "");
            }
        });
    }
}

/*
 * Lets JavaScript upload a list of images with an upload token. Local paths become files,
 * optionally downsampled by getimage and watermarked by WatermarkUtils first, and are handed to
 * UploadImageToQNUtils. The JS callback then receives either an empty error string with the
 * uploaded file names, or the string error.
 */
package com.sz.propertystaff.reactnative.module;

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
import com.sz.propertystaff.utils.UploadImageToQNUtils;
import com.sz.propertystaff.utils.WatermarkUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 图片上传
public class ImageUpload extends ReactContextBaseJavaModule {
    public ImageUpload(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 压缩图片
     */
    private Bitmap getimage(String srcPath, Context context) {
        // Decoding runs twice: this first pass reads only the dimensions, and the second decodes
        // with the sample size derived from them.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 只读取图片尺寸
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);// 此时返回的bitmap为null
        options.inJustDecodeBounds = false;
        // 缩放比。取宽、高两个方向中较大的缩放倍数
        int w = options.outWidth;
        int h = options.outHeight;
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float hh = dm.heightPixels;
        float ww = dm.widthPixels;
        float MAX_WIDTH = 720;
        float MAX_HEIGHT = 1280;
        // The target box is the screen size capped at 720 wide and 1280 high.
        if (ww > MAX_WIDTH) {
            ww = MAX_WIDTH;
        }
        if (hh > MAX_HEIGHT) {
            hh = MAX_HEIGHT;
        }
        // 横图时交换目标宽高
        if (w > h) {
            float temp = ww;
            ww = hh;
            hh = temp;
        }
        // 最大缩放倍数
        int heightRatio = (int) (w / ww);
        // Example: a 4000x3000 photo with the capped 720x1280 target swapped to 1280x720 gives
        // (int)(4000/1280)=3 and (int)(3000/720)=4, so the sample size becomes 4.
        int widthRatio = (int) (h / hh);
        // An image already smaller than the target gives a ratio of 0, which is raised to 1,
        // meaning no downsampling; the decoder may also round the factor down to a power of two.
        int ratio = Math.max(heightRatio, widthRatio);
        // 压缩倍数
        options.inSampleSize = ratio > 0 ? ratio : 1;
        bitmap = BitmapFactory.decodeFile(srcPath, options);// 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为false
        return bitmap;
    }

    @ReactMethod
    public void uploadImageWithToken(String token, ReadableArray paths, String marks, final Callback callback) {

        List<String> urllist = new ArrayList<>();
        List<String> listAll = new ArrayList<>();//原始图片列表
        for (int i = 0; i < paths.size(); i++) {
            listAll.add(paths.getString(i));
        }
        List<File> filelist = new ArrayList<>();//需要上传的图
        for (String imagepath : listAll) {
            // A path with the file prefix loses its first five characters, the length of file:,
            // before being opened as a File.
            if (imagepath.startsWith("file")) {
                String pathnew = imagepath.substring(5);
                File file = new File(pathnew);
                // With a non-empty marks string the image is downsampled, stamped at the bottom
                // right with the marks and the current local time to the minute, and saved back as
                // JPEG to the same path, so the uploaded file is the watermarked one.
                if (marks != null && marks.length() > 0) {
                    Bitmap photo = getimage(file.getAbsolutePath(), getCurrentActivity());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String timestr = sdf.format(new Date(System.currentTimeMillis()));
                    Bitmap mm = WatermarkUtils.drawTextToRightBottom(getCurrentActivity(), photo, marks, timestr);
                    WatermarkUtils.save(mm, new File(pathnew), Bitmap.CompressFormat.JPEG, true);
                    filelist.add(file);
                }else {
                    filelist.add(new File(pathnew));
                }
            } else if (imagepath.startsWith("http")) {
                urllist.add(imagepath);
            }else{
                filelist.add(new File(imagepath));
            }
        }
        UploadImageToQNUtils utils = new UploadImageToQNUtils(getReactApplicationContext());
        utils.uploadImageToQN(token, "", "", filelist, "2");
        utils.setPicCallback(new UploadImageToQNUtils.QiniuTokenListener() {
            @Override
            public void onSuccessedcallBack(List<String> filenames, List<String> files) {
                Log.d("ImageUpload", "onSuccessedcallBack ");
                WritableArray array = new WritableNativeArray();
                for (String pat : filenames) {
                    array.pushString(pat);
                }
                // Success passes an empty error string and the uploaded file names as a JS array;
                // the second list is not forwarded.
                callback.invoke("", array);
            }

            @Override
            public void onFailedcallBack() {
                Log.d("ImageUpload", "onFailedcallBack ");
                // Failure passes error and an empty string, so JS tells the cases apart by the
                // first argument.
                callback.invoke("error", "");
            }
        });
    }


    @Override
    public String getName() {
        // 方法name用来JS中获取 ImageUpload。
        return "ImageUpload";
    }
}

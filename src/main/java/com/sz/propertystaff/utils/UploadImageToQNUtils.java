/*
 * Uploads batches of images or videos to Qiniu cloud storage and reports the outcome on the main
 * thread through a QiniuTokenListener. Each batch runs on a pool thread. Images are first shrunk
 * to about screen size and recompressed into a file in an external cache folder, while videos are
 * sent as given. Every file gets a key built from the time plus random letters, and its own
 * UploadManager. Each completion handler writes its result into its own slot of shared, pre-sized
 * lists indexed by input position. Both upload methods reset the same fields, so a batch started
 * before the previous one reports writes into those same fields.
 */
package com.sz.propertystaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.DataManager;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.talleno.lib.helper.ThreadPoolManager;
import com.talleno.propertycloud.network.http.UploadImageToQnUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadImageToQNUtils {
    /**
     * Every listener callback is posted through this handler, so callbacks run on the main thread
     * even though uploads complete elsewhere.
     */
    private Handler mHandler; // 主线程的Handler
    /** 本应用程序名 */
    private final static String mAppName = "ShopMerchant";
    /** 应用程序存放应用的文件夹目录 */
    public final static String AppUserDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mAppName + "/";
    private Map<Integer, String> imageUrlMap;
    private Context mContext;
    /**
     * Local path of each uploaded file, kept at the same index as its result in imageUrlList; a
     * batch fills it with empty strings and each successful upload overwrites its own slot.
     */
    private List<String> listFile;
    /**
     * The upload completion handlers check and set this flag, and each new batch resets it.
     * The failure callback from those handlers therefore fires at most once per batch.
     */
    private boolean mIsFailedcallBack = false;// 失败回调是否已被调用
    /**
     * One result per file in input order: the key from the response, or its hash when the
     * completion key is empty; an empty string marks a slot still pending or failed, which the
     * completion check relies on.
     */
    private List<String> imageUrlList;
    QiniuTokenListener mQiniuTokenListener = null;
    /**
     * Built lazily on the first upload call and then shared by every UploadManager this instance
     * creates.
     */
    private Configuration mConfiguration;

    /**
     * 构造函数
     *
     * @param context
     */
    public UploadImageToQNUtils(Context context) {
        this.mContext = context;
        mHandler = new Handler(Looper.getMainLooper());// 获取的是主线程的Handler
        imageUrlMap = new TreeMap<>(new Comparator<Integer>() {

            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 > o2 ? 1 : -1;
            }
        });
        listFile = new ArrayList<>();
        imageUrlList = new ArrayList<>();
    }

    /**
     * Returns this so it can be chained after the constructor; with no listener set, uploads still
     * run but nothing is reported.
     */
    public UploadImageToQNUtils setPicCallback(QiniuTokenListener picCallback) {
        this.mQiniuTokenListener = picCallback;
        return this;
    }

    /**
     * 上传图片到七牛服务器
     *
     * @param upLoadToken 从接口里获取上传uptoken，七牛指定参数，然后七牛返回数据
     * @param files 图片
     */
    public void uploadImageToQN(final String upLoadToken, String domain, String accessDomain, final List<File> files,
                                final String type) {

        // The configuration and its zone are built once, from the domain of the first call. Later
        // calls reuse them even if they pass a different domain.
        if (null == mConfiguration) {
            initConfiguration(getZone(domain));
        }

        // Decoding, compressing and starting the uploads all happen on a pool thread, so this
        // method returns before any file is processed.
        ThreadPoolManager.getInstance().start(new Runnable() {
            // Files actually uploaded, in input order: the original when its size can't be read,
            // otherwise the compressed copy.
            List<File> fileUrlList = new ArrayList<>();

            @Override
            public void run() {

                for (File file : files) {
                    if (isBitmapEmpty(file.toString())) { // 读不到尺寸的文件直接上传原文件
                        fileUrlList.add(file);
                    } else {
                        Bitmap bitmap = getimage(file.toString());
                        if (bitmap != null) {
                            fileUrlList.add(compressImage(bitmap)); // 获取压缩后的图片文件
                        } else if (null != mQiniuTokenListener) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mQiniuTokenListener.onFailedcallBack();
                                }
                            });
                            return;
                        }
                    }

                }
                // Shared state is reset only after conversion, so the previous batch's lists are
                // untouched while this batch is still compressing.
                imageUrlMap.clear();
                listFile.clear();
                mIsFailedcallBack = false;
                // Pre-filling every slot with an empty string lets each completion handler set its
                // own index whatever the finish order; with an empty file list nothing is uploaded
                // and no callback fires.
                imageUrlList = new ArrayList<>(fileUrlList.size());
                for (int i = 0; i < fileUrlList.size(); i++) {
                    imageUrlList.add("");
                    listFile.add("");
                }
                /* 上传图片 */
                for (int i = 0; i < fileUrlList.size(); i++) {
                    // Each call starts an asynchronous put and returns, so the files upload
                    // concurrently.
                    uploadImgSigle(fileUrlList.get(i), upLoadToken, i, fileUrlList.size(), type);
                }
            }

        });
    }

    /**
     * 初始化七牛上传工具配置Configuration
     *
     * @param zone 服务器地址
     */
    private void initConfiguration(Zone zone) {

        // With these values a 600 KB file exceeds the 512 KB threshold and goes up in three chunks
        // of 256, 256 and 88 KB, while a 400 KB file goes in one request.
        mConfiguration = new Configuration.Builder()
                .chunkSize(256 * 1024) // 分块上传时，每块的大小
                .putThreshhold(512 * 1024) // 启用分块上传阀值, 这里当大小大于512K时采用分块上传
                .connectTimeout(10) // 链接超时10秒
                .responseTimeout(60) // 服务器响应超时60秒
                .recorder(null) // recorder分块上传时，已上传片记录器
                .recorder(null, null) // keyGen 分块上传时，已上传片记录器的key生成规则
                .zone(zone) // 设置七牛云服务器地址
                .dns(null) // 设置dns服务
                .build();
    }

    /**
     * 七牛所有zone列表，根据实际的开通的服务器选择
     *
     * @param url 服务器地址
     * @return
     */
    private Zone getZone(String url) {

        // A null or empty address gives the app's upload host setting, an unrecognised one its own
        // host. Matching is by substring, checked in the order listed.
        Zone zone = UploadImageToQnUtils.uploadZone(mContext, url);
        if (url != null && url.length() > 0) {
            if (url.contains("upload.qiniup.com") || url.contains("up.qiniup.com") || url.contains("upload.qbox.me") || url.contains("up.qbox.me")) {
                zone = FixedZone.zone0;
            } else if (url.contains("upload-z1.qiniup.com") || url.contains("up-z1.qiniup.com") || url.contains("upload-z1.qbox.me") || url.contains("up-z1.qbox.me")) {
                zone = FixedZone.zone1;
            } else if (url.contains("upload-z2.qiniup.com") || url.contains("up-z2.qiniup.com") | url.contains("upload-z2.qbox.me") | url.contains("up-z2.qbox.me")) {
                zone = FixedZone.zone2;
            } else if (url.contains("upload-na0.qiniup.com") || url.contains("up-na0.qiniup.com") || url.contains("upload-na0.qbox.me") || url.contains("up-na0.qbox.me")) {
                zone = FixedZone.zoneNa0;
            }
        }

        return zone;
    }



    /**
     * 上传视频到七牛服务器
     *
     * @param upLoadToken 从接口里获取上传uptoken，七牛指定参数，然后七牛返回数据
     * @param videoList 视频
     */
    public void uploadVedioToQN(final String upLoadToken, String domain, String accessDomain, final List<File> videoList,
                                final String type) {

        // Uses the same lazy configuration as the image path, so only the first call's domain
        // counts.
        if (null == mConfiguration) {
            initConfiguration(getZone(domain));
        }

        ThreadPoolManager.getInstance().start(new Runnable() {

            @Override
            public void run() {
                // Videos are uploaded as given, with no conversion, so state is reset at once and
                // there is no early failure before uploading.
                imageUrlMap.clear();
                listFile.clear();
                mIsFailedcallBack = false;

                imageUrlList = new ArrayList<>(videoList.size());
                for (int i = 0; i < videoList.size(); i++) {
                    imageUrlList.add("");
                    listFile.add("");
                }

                /* 上传视频 */
                for (int i = 0; i < videoList.size(); i++) {
                    uploadVedioSigle(videoList.get(i), upLoadToken, i, videoList.size(), type);
                    Log.i("jun", "-----------" + videoList.get(0).length());
                }
            }

        });
    }

    /**
     * 获取算法生成的key进行图片标识
     *
     * @param type 用户类型
     * @return String
     */
    public String getQiNiuKey(String type) {
        // The space in the pattern lets the split below yield a slash-separated date, which
        // becomes folder levels in the key, and a six-digit HHmmss time.
        String datenew = new SimpleDateFormat("yyyy/MM/dd HHmmss").format(new Date(System.currentTimeMillis()));// 当前系统时间
        String[] split = datenew.split(" ");
        // 日期
        String date = split[0];
        // 时间
        String time = split[1];
        // 获取8个随机小写字母
        String letters = "";
        for (int i = 0; i < 8; i++) {
            // Math.random() is below 1, so j runs from 97 to 122, the codes of 'a' to 'z'; eight
            // letters give 26^8 possible names per second in each folder.
            int j = (int) (Math.random() * 26 + 97);
            char k = (char) j;
            letters = letters + k;
        }
        DataManager dataManager = ProviderModule.getDataManager(mContext);

        // Type "2" gives keys of the form wuye/app/wy/<yyyy>/<MM>/<dd>/<HHmmss><8 letters>.png;
        // any other type puts the unit id from DataManager under wuyejia/property/. A null type
        // throws here.
        String qiNiuKey = type.equals("2") ? "wuye/app/wy/" + date + "/" + time + letters + ".png"
                : "wuyejia/property/" + dataManager.getUnitId() + "/" + date + "/" + time + letters + ".png";
        return qiNiuKey;
    }

    /**
     * 获取算法生成的key进行视频标识
     *
     * @param type 用户类型
     * @return String
     */
    public String getVedioQiNiuKey(String type) {
        String datenew = new SimpleDateFormat("yyyy/MM/dd HHmmss").format(new Date(System.currentTimeMillis()));// 当前系统时间
        String[] split = datenew.split(" ");
        // 日期
        String date = split[0];
        // 时间
        String time = split[1];
        // 获取8个随机小写字母
        String letters = "";
        for (int i = 0; i < 8; i++) {
            int j = (int) (Math.random() * 26 + 97);
            char k = (char) j;
            letters = letters + k;
        }
        DataManager dataManager = ProviderModule.getDataManager(mContext);

        // Same layout as getQiNiuKey, differing only in the .mp4 suffix.
        String vedioQiNiuKey = type.equals("2") ? "wuye/app/wy/" + date + "/" + time + letters + ".mp4"
                : "wuyejia/property/" + dataManager.getUnitId() + "/" + date + "/" + time + letters + ".mp4";
        return vedioQiNiuKey;
    }

    /**
     * Puts one file under a fresh key with its own UploadManager; the completion handler decides
     * whether this file completes the batch or fails it.
     */
    private void uploadImgSigle(final File file, String token, final int position, final int totalNum, String type) {
        UploadManager uploadManager = new UploadManager(mConfiguration);
        uploadManager.put(file, getQiNiuKey(type), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.i("Tien", info.toString());
                        String responseHash = "";
                        try {
                            // A null response makes res.toString() throw, which lands in the catch
                            // below, so a failed upload takes the same failure path as a malformed
                            // response.
                            JSONObject jsonObj = (JSONObject) new JSONTokener(res.toString()).nextValue();
                            responseHash = jsonObj.getString("hash");
                            String responseKey = jsonObj.getString("key");
                            // The stored result is the response's key whenever the completion
                            // callback got a non-empty key, otherwise the content hash.
                            if (!TextUtils.isEmpty(key)) {
                                responseHash = responseKey;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != mQiniuTokenListener && !mIsFailedcallBack) {
                                mIsFailedcallBack = true;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mQiniuTokenListener.onFailedcallBack();
                                    }
                                });
                            }
                            responseHash = "";
                        }

                        // A failed slot stays empty, so once any file fails, the all-filled test
                        // below can no longer pass for this batch and success is not reported.
                        if (!TextUtils.isEmpty(responseHash)) {
                            imageUrlList.set(position, responseHash);
                            listFile.set(position, file.getAbsolutePath());
                            // Success is reported only once every slot filled in uploadImageToQN
                            // is non-empty. The lists handed to the listener are in input order
                            // because each upload writes to its own position.
                            boolean isAllFinish = true;
                            for (int i = 0; i < imageUrlList.size(); i++) {
                                if (TextUtils.isEmpty(imageUrlList.get(i))) {
                                    isAllFinish = false;
                                }
                            }
                            if (null != mQiniuTokenListener && isAllFinish) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener receives these same list objects; a later
                                        // batch clears listFile and replaces imageUrlList, so
                                        // values kept past the next batch must be copied.
                                        mQiniuTokenListener.onSuccessedcallBack(imageUrlList, listFile);
                                    }
                                });
                            }
                        } else {
                            if (null != mQiniuTokenListener && !mIsFailedcallBack) {
                                mIsFailedcallBack = true;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mQiniuTokenListener.onFailedcallBack();
                                    }
                                });
                            }
                        }
                    }
                }, null);
    }

    /**
     * 异步上传单个视频文件
     *
     * @param name 视频文件
     * @param token 上传的token，七牛指定好参数
     * @param totalNum 总共需要上传文件的个数
     */
    private void uploadVedioSigle(final File name, String token, final int position, final int totalNum, String type) {
        // Mirrors uploadImgSigle for one video with a .mp4 key; it writes to the same shared lists
        // and flag, so the success and failure rules are identical.
        UploadManager uploadManager = new UploadManager(mConfiguration);
        uploadManager.put(name, getVedioQiNiuKey(type), token,
                new UpCompletionHandler() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.i("Tien", info.toString() + res);
                        String responseHash = "";
                        try {
                            JSONObject jsonObj = (JSONObject) new JSONTokener(res.toString()).nextValue();
                            responseHash = jsonObj.getString("hash");
                            String responseKey = jsonObj.getString("key");
                            if (!TextUtils.isEmpty(key)) {
                                responseHash = responseKey;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != mQiniuTokenListener && !mIsFailedcallBack) {
                                mIsFailedcallBack = true;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mQiniuTokenListener.onFailedcallBack();
                                    }
                                });
                            }
                            responseHash = "";
                        }

                        if (!TextUtils.isEmpty(responseHash)) { // 判断数据是否完成
                            imageUrlList.set(position, responseHash);
                            listFile.set(position, name.getAbsolutePath());
                            boolean isAllFinish = true;
                            for (int i = 0; i < imageUrlList.size(); i++) {
                                if (TextUtils.isEmpty(imageUrlList.get(i))) {
                                    isAllFinish = false;
                                }
                            }
                            if (null != mQiniuTokenListener && isAllFinish) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mQiniuTokenListener.onSuccessedcallBack(imageUrlList, listFile);
                                    }
                                });
                            }
                        } else {
                            if (null != mQiniuTokenListener && !mIsFailedcallBack) {
                                mIsFailedcallBack = true;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mQiniuTokenListener.onFailedcallBack();
                                    }
                                });
                            }
                        }
                    }
                }, null);
    }


    private boolean isBitmapEmpty(String path) {
        // 读取不到宽高则视为空图片
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decoding bounds only reads the header, so no pixel memory is allocated; only a zero
        // width or height counts as empty, and such files are uploaded unconverted.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        return w == 0 || h == 0;
    }

    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        newOpts.inJustDecodeBounds = true;// 只读取图片尺寸
        BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bitmap为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 以屏幕尺寸作为目标尺寸
        WindowManager windowManager =  (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        float hh = displayMetrics.widthPixels;// 屏幕宽度，最大720
        float ww = displayMetrics.heightPixels;// 屏幕高度，最大1080
        if (hh > 720f) {
            hh = 720f;
        }
        if (ww > 1080f) {
            ww = 1080f;
        }

        // The target box is portrait, at most 720 wide and 1080 tall; for a landscape source it is
        // swapped so the long sides are compared with each other.
        if (w > h) {
            float temp = ww;
            ww = hh;
            hh = temp;
        }
        // 缩放比取宽、高两个方向中较大的一个
        int be = Math.max((int) (newOpts.outWidth / hh), (int) (newOpts.outHeight / ww));
        // A source smaller than the box divides to 0, which is raised to 1 so the full image is
        // decoded.
        if (be <= 0)
            be = 1;// be=1表示不缩放
        // Android rounds a sample size that is not a power of two down to one, so 3 decodes like
        // 2.
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

    public static String getCacheImageDir() {
        String dir = AppUserDir + "imgcache/";
        File filepath = new File(dir);
        // The path is returned whether or not mkdirs succeeds; compressImage creates the folder
        // again if it is still absent.
        if (!filepath.isDirectory()) {
            filepath.mkdirs();
        }
        return dir;
    }

    private File compressImage(Bitmap image) { /* 压缩图片 */

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // 图片大于500KB时继续降低质量压缩
        while (baos.toByteArray().length / 1024.0000 > 500) {
            options -= 10;// 每次都减少10
            if (options <= 0) {
                options = 1;// 质量到1了之后，就不能再压了
            }
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }

        String dir = getCacheImageDir();// 缓存图片目录
        File file = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            File dirs = new File(dir);
            Random random = new Random();
            int nextInt = random.nextInt(10000);
            // Millisecond time plus a random number from 0 to 9999 keeps names apart when several
            // images in one batch are compressed within the same millisecond.
            file = new File(dir + "merchant-" + System.currentTimeMillis() + nextInt + ".png");
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(baos.toByteArray());
            bos.close();
            fos.close();
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (null != bos)
                    bos.close();
                if (null != fos)
                    fos.close();
                baos.close();
                // The bitmap is recycled in every case, so the caller must not use it after this
                // call; uploadImageToQN keeps only the returned file.
                image.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;

    }

    /**
     * 定义上传完成回调接口
     *
     */
    public interface QiniuTokenListener {
        /**
         * Called on the main thread once every file in the batch has a result; urlList holds each
         * stored key or hash and listFile the matching local path, both in input order.
         */
        void onSuccessedcallBack(List<String> urlList, List<String> listFile);

        /**
         * Called on the main thread at most once from the upload handlers; a decode failure in
         * uploadImageToQN also posts it before any upload begins.
         */
        void onFailedcallBack();
    }
}

/*
 * Prepares a batch of local image files and uploads them to Qiniu cloud storage, then reports the
 * stored keys back in the input order. uploadImageToQN runs on a pool thread. Each decodable image
 * is downsampled by getimage and re-encoded by compressImage into a cache file. Every resulting
 * file is then handed to uploadImgSigle along with its index. Each upload's completion writes its
 * key into that index of imageUrlList and its path into the same index of listFile; once no slot
 * is empty, the listener gets both lists on the main thread. Every callback site checks for a null
 * listener, so setPicCallback must be called before uploading for any result to arrive.
 */
package com.talleno.propertycloud.common;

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

import com.talleno.lib.helper.ThreadPoolManager;
import com.talleno.propertycloud.data.ProviderModule;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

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

    private Context mContext;
    /**
     * One slot per file in the current batch, filled with the uploaded key at the file's index; an
     * empty string marks an upload that has not finished.
     */
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Bound to the main looper so listener callbacks run on the UI thread, whichever thread
     * finishes the work.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Map<Integer, String> imageUrlMap = new TreeMap<>(new Comparator<Integer>() {
        // 按 key 升序排列
        @Override
        public int compare(Integer obj1, Integer obj2) {
            if (obj1 > obj2) {
                return 1;
            } else {
                return -1;
            }
        }
    });
    private List<String> listFile = new ArrayList<>();
    /**
     * Cleared at the start of each batch, so each batch gets at most one failure callback from an
     * upload.
     */
    private boolean mIsFailedcallBack = false;
    /**
     * Root folder on external storage for this app's files; evaluated once when the class loads.
     */
    public static final String AppUserDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShopMerchant/";


    public UploadImageToQNUtils(Context context) {
        this.mContext = context;
    }

    public interface QiniuTokenListener {
        void onSuccessedcallBack(List<String> imgUrlOrKeys, List<String> mFilePathList);

        void onFailedcallBack();
    }

    QiniuTokenListener mQiniuTokenListener = null;

    /**
     * Returns this so the listener can be set in the same expression as construction, before
     * uploadImageToQN is called.
     */
    public UploadImageToQNUtils setPicCallback(QiniuTokenListener listener) {
        mQiniuTokenListener = listener;
        return this;
    }

    /**
     * upToken must be a Qiniu upload token valid for every file in the list; an empty list starts
     * no uploads and so never calls the listener.
     */
    public void uploadImageToQN(final String upToken, final List<File> mFilePathList) {

        ThreadPoolManager.getInstance().start(new Runnable() {
            @Override
            public void run() {
                List<File> compFileList = new ArrayList<>();
                Log.v("zhaowei", "uploadImageToQN " + "111");
                Bitmap mBitmap = null;
                for (File file : mFilePathList) {
                    // Files whose header reports a zero width or height skip resizing and are
                    // uploaded unchanged.
                    if (isBitmapEmpty(file.toString())) {
                        compFileList.add(file);
                        continue;
                    }
                    // A decoded image is replaced by a recompressed copy in the cache folder, so
                    // that copy is what gets uploaded, and listFile later reports the cache path
                    // rather than the caller's path.
                    mBitmap = getimage(file.toString());
                    if (mBitmap != null) {
                        compFileList.add(compressImage(mBitmap));
                    } else {
                        // With a listener set, one image that cannot be decoded fails the whole
                        // batch before any upload starts.
                        if (mQiniuTokenListener != null) {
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

                //图片上传
                imageUrlMap.clear();
                // Shared state is reset here, after compression, so the lists and the failure flag
                // start fresh before the first upload is queued.
                listFile.clear();
                mIsFailedcallBack = false;
                // Pre-filling both lists with empty strings lets completions that arrive in any
                // order write straight into their own index with set().
                imageUrlList = new ArrayList<>(compFileList.size());
                for (int i = 0; i < compFileList.size(); i++) {
                    imageUrlList.add("");
                    listFile.add("");
                }

                // Index i travels with each upload, so results keep the input order even when
                // uploads finish out of order.
                for (int i = 0; i < compFileList.size(); i++) {
                    uploadImgSigle(compFileList.get(i), upToken, i, compFileList.size());// i 做图片顺序
                }
            }
        });
    }

    /**
     * Builds a storage key from the unit id, the current local time and eight random letters. For
     * example, unitId U1 at 14:05:09 gives wuyejia/property/U1/ followed by the yyyy/MM/dd
     * folders, then 140509, the random letters and .png.
     */
    public static String getQiNiuKey(String unitId) {
        // The space in the pattern is only a separator. Splitting on it yields the date part,
        // whose slashes become folder levels, and the HHmmss file-name prefix.
        SimpleDateFormat timeStampSdf = new SimpleDateFormat("yyyy/MM/dd HHmmss");
        String timeStamp = timeStampSdf.format(new Date(System.currentTimeMillis()));
        String arr[] = timeStamp.split(" ");
        String timeStampDir = arr[0];
        String timeStampName = arr[1];
        String randomName = "";
        // 97 is the code of 'a', and Math.random()*26 truncated gives 0 to 25, so each character
        // is a lowercase letter from a to z.
        for (int i = 0; i < 8; i++) {
            randomName += (char) (97 + (int) (Math.random() * 26));
        }
        Log.e("hcj qiniu key ----- ", "wuyejia/property/" + unitId + "/" + timeStampDir + "/" + timeStampName + randomName);
        return "wuyejia/property/" + unitId + "/" + timeStampDir + "/" + timeStampName + randomName + ".png";
    }

    /**
     * Uploads one file under a newly generated key and records the outcome in slot pos. Each call
     * builds its own UploadManager from the network helper's configuration.
     */
    private void uploadImgSigle(final File file, String upToken, final int pos, final int listSize) {
        String key = getQiNiuKey(ProviderModule.getDataManager(mContext).getUnitId());
        UploadManager uploadManager = new UploadManager(
                com.talleno.propertycloud.network.http.UploadImageToQnUtils.uploadConfiguration(mContext, null));
        uploadManager.put(file, key, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                Log.i("zhaowei", info.toString());
                String finishkey = "";
                try {
                    // The response is parsed again from its string form. A null response, or a
                    // missing hash or key field, throws here and is handled as a failure.
                    JSONTokener jsonTokener = new JSONTokener(response.toString());
                    JSONObject code = (JSONObject) jsonTokener.nextValue();
                    /**
                     *  mHash ： 返回七牛云图片Hash
                     *  mUrl : 返回七牛云图片key
                     */

                    String mHash = code.getString("hash");
                    String mUrl = code.getString("key");
                    // When the completion reports no key, the content hash is used as the
                    // identifier; otherwise the key echoed by the server is used.
                    if (TextUtils.isEmpty(key)) {
                        finishkey = mHash;
                    } else {
                        finishkey = mUrl;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mQiniuTokenListener != null && !mIsFailedcallBack) {
                        mIsFailedcallBack = true;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mQiniuTokenListener.onFailedcallBack();
                            }
                        });
                    }
                }
                // finishkey stays empty after any exception, so a failed parse also reaches the
                // else branch. There, the flag set in the catch stops a second failure callback
                // from being posted.
                if (!TextUtils.isEmpty(finishkey)) {
                    imageUrlList.set(pos, finishkey);
                    // listFile holds each path in slot pos, so it lines up with imageUrlList.
                    listFile.set(pos, file.getAbsolutePath());
                    // The batch counts as done once no slot holds an empty string; a completion
                    // that still sees one posts nothing.
                    boolean isOk = true;
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        if ("".equals(imageUrlList.get(i))) {
                            isOk = false;
                        }
                    }
                    if (mQiniuTokenListener != null && isOk) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mQiniuTokenListener.onSuccessedcallBack(imageUrlList, listFile);
                            }
                        });
                    }
                } else {
                    if (mQiniuTokenListener != null && !mIsFailedcallBack) {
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
     * 判断Bitmap是否为空
     */
    private boolean isBitmapEmpty(String srcPath) {
        // Reads only the image header. A file counts as empty only when the reported width or
        // height is exactly zero.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        if (w == 0 || h == 0) {
            return true;
        }

        return false;
    }

    /**
     * Decodes the file downsampled so that its sides roughly fit a box of at most 720 by 1080
     * pixels, limited further by the screen size. Because the sample size is an integer from
     * truncated division, the result can still be somewhat larger than the box.
     */
    private Bitmap getimage(String srcPath) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);

        // hh takes the screen width capped at 720, and ww takes the screen height capped at 1080.
        // They are the target width and height for a portrait image.
        float hh = dm.widthPixels;
        float ww = dm.heightPixels;
        if (hh > 720) {
            hh = 720;
        }
        if (ww > 1080) {
            ww = 1080;
        }
        // For a landscape image the two targets swap, so the long side is compared with the larger
        // limit.
        if (w > h) {
            float t = ww;
            ww = hh;
            hh = t;
        }
        //缩放比  
        int be = Math.max((int) (newOpts.outWidth / hh), (int) (newOpts.outHeight / ww));
        // be is the larger of the two truncated side ratios. For example, a 1080 by 1920 screen
        // gives targets 720 and 1080, and a 3000 by 4000 photo gives max(4, 3) = 4. A ratio below
        // 1 truncates to 0, so small images fall back to 1 and decode at full size.
        newOpts.inSampleSize = (be > 0) ? be : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;// 压缩好比例大小后再进行质量压缩 
    }

    /**
     * Creates the cache folder under AppUserDir when it is not already a directory, and returns
     * its path with a trailing slash ready for a file name.
     */
    public static String getCacheImageDir() {
        String dirPath = AppUserDir + "imgcache/";
        File cacheDir = new File(dirPath);
        if (!cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 质量压缩方法，压缩后写入缓存文件
     */
    private File compressImage(Bitmap image) {
        // Re-encodes the bitmap as JPEG, lowering the quality until the data is at most 250 KB,
        // then writes it to a new cache file and returns that file.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中  
        // Quality steps down by 10 per pass: 100, 90, down to 10. The next step, 0, is raised to
        // 1, the lowest quality the loop tries.
        while (baos.toByteArray().length / 1024.0 > 250) {    //循环判断如果压缩后图片是否大于250kb,大于继续压缩
            options -= 10;
            if (options <= 0) {
                options = 1;
            }
            //重置baos即清空baos  
            baos.reset();
            //这里压缩options%，把压缩后的数据存放到baos中  
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        String path = getCacheImageDir();
        File file = null;
        try {
            File dir = new File(path);
            int rand = new Random().nextInt(10000);
            // Millisecond time plus a random number up to 9999 keeps names distinct when several
            // images are written in the same batch.
            String fileName = path + "merchant-" + System.currentTimeMillis() + rand + ".png";
            file = new File(fileName);
            if (!dir.exists()) {//如果不存在，那就建立这个文件夹
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();//创建文件
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(baos.toByteArray());
            bos.close();
            fos.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                baos.close();
                // The bitmap is recycled here on every path, so the caller must not use it after
                // this call returns.
                image.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}

/*
 * Uploads local image files to Qiniu storage and reports their URLs to a listener on the main
 * thread. uploadImage first fetches an upload token and domains, either by a raw HTTP post on a
 * new thread (after the single-file overload sets mIsIncallUploadFlag) or through the injected
 * QiNiuService with Rx. Both paths pass the token to uploadImageToQN, which shrinks each decodable
 * image on its own thread and starts one SDK upload per file. Each completion stores its URL by
 * index in imageUrlMap, and once all have arrived the ordered list goes to onSuccessedcallBack.
 */
package com.talleno.propertycloud.network.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talleno.lib.helper.SecurityUtils;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.QiNiuService;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.models.bean.QiNiuResponse;
import com.talleno.propertycloud.models.request.UploadRequest;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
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
import java.util.TreeMap;

import javax.inject.Inject;

import org.json.JSONObject;
import org.json.JSONTokener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadImageToQnUtils {
    /**
     * Root under external storage; compressImage writes recompressed uploads into UPLOAD_DIR
     * beneath it.
     */
    public static final String AppUserDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/property/";
    public static final String UPLOAD_DIR = AppUserDir + "imgcache/";

    @Inject
    QiNiuService mQiNiuService;
    public interface  QiniuTokenListener{
        void onSuccessedcallBack(List<String> imageUrl, String mDomain);

       void onFailedcallBack();
    }

    private String mDomainAccess;//云端返回的可访问路径
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Keys are upload indexes, so values() yields URLs in the order the files were given, whatever
     * order completions arrive in.
     */
    private Map<Integer,String> imageUrlMap= new TreeMap<Integer, String>(
            new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1 > o2 ? 1:-1;
                }
            }
    );



    /**
     * Set to true by guarded failure paths so the listener hears onFailedcallBack from them only
     * once; nothing shown resets it.
     */
    private boolean mIsFailedcallBack = false;
    /**
     * Chooses the token path in the five-argument uploadImage and is cleared there, so it affects
     * only the next call.
     */
    private boolean mIsIncallUploadFlag = false;
    /**
     * Main-thread handler; callbacks from worker threads are posted through it so the listener
     * always runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());



    public UploadImageToQnUtils(Context context){
        // Injection fills mQiNiuService, which getQiniuUploadTokenAndDomain needs; without it the
        // Rx path would fail on a null service.
        App.getInjectGraph().inject(this);
        mContext = context;
    }
    private Context mContext;
    /**
     * 上传单张图片
     * @param file 图片文件
     */

    public void uploadImage(String biz,String xid,File file,String json) {
        List<File> picList = new ArrayList<>();
        picList.add(file);
        // Routes this one call to the direct HTTP token path; the five-argument overload resets
        // the flag afterwards.
        mIsIncallUploadFlag =true;
        uploadImage(biz,picList,xid,json,null);
    }

    /**
     * 上传图片
     * @param imageList 图片文件列表
     */
    public void uploadImage(String biz ,List<File> imageList,String xid,String isCallBack) {
        uploadImage(biz,imageList, xid,null,isCallBack);
    }
    /**
     * Upload domain from the token response; it configures the SDK's zone in uploadImgSigle and is
     * passed to onSuccessedcallBack.
     */
    private String mDomain;
    /**
     * 上传图片
     * @param imageList 图片文件列表
     */
    public void uploadImage(String biz ,List<File> imageList,String xid,String json,String isCallBack) {
        Log.i("cgj","UploadImageToQnUtils uploadImage mIsIncallUploadFlag:"+mIsIncallUploadFlag);
        if (mIsIncallUploadFlag){
            mIsIncallUploadFlag = false;
            getUploadImageUrlWithVideo(biz,imageList,xid,json,isCallBack);
        }else {
            getQiniuUploadTokenAndDomain(biz,xid, imageList);
        }
    }

    /**
     * Runs the token request on a new thread because Utils.httpPost is called synchronously;
     * listener calls are posted back to the main thread.
     */
    private void getUploadImageUrlWithVideo(String biz,final List<File> imageList, String xid, String json, String isCallBack) {

        ConfigManager configManager = new ConfigManager(mContext);
        final String url = configManager.getHostAppAPI()+"/yihao01-img-center/outapi/oss/getTokenAndDomain";
        final List<SecurityUtils.KeyValue> mKeyValues = new ArrayList<>();
        mKeyValues.add(new SecurityUtils.KeyValue("biz", "persistent"));
        mKeyValues.add(new SecurityUtils.KeyValue("businessSystem", "\'wuyeapp\'"));
        // Both token paths choose clientId by the same host-prefix test, so they must change
        // together.
        if (configManager.getHostAppAPI().startsWith("https://presapp") || configManager.getHostAppAPI().startsWith("https://sapi")) {
            //生产版
            mKeyValues.add(new SecurityUtils.KeyValue("clientId", "946978"));
        } else {
            mKeyValues.add(new SecurityUtils.KeyValue("clientId", "10010"));
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String s = Utils.httpPost(App.getAppContext(), url, mKeyValues);
                    Gson gson = new Gson();
                    BaseResponse<QiNiuResponse> baseResponse = gson.fromJson(s, new TypeToken<BaseResponse<QiNiuResponse>>() {
                    }.getType());
                    // A null data object with code "200" throws inside this try and ends in the
                    // catch, which reports failure.
                    if (baseResponse != null && baseResponse.getCode().equals("200")) {
                        mDomainAccess = baseResponse.getData().getAccessDomain();
                        mDomain = baseResponse.getData().getDomain();
                        uploadImageToQN(baseResponse.getData().getUploadToken(), imageList);
                    }else {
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
            }
        }).start();
    }

    /**
     * 通过接口获取七牛上传token和domain后上传图片
     *
     * @param picList 待上传的图片文件列表
     */
    private void getQiniuUploadTokenAndDomain(String biz,String xid, final List<File> picList) {
        UploadRequest ur = new UploadRequest();
        ur.biz = "persistent";
        ur.businessSystem = "wuyeapp";
        ConfigManager configManager = new ConfigManager(mContext);
        if (configManager.getHostAppAPI().startsWith("https://presapp") || configManager.getHostAppAPI().startsWith("https://sapi")) {
            //生产版
            ur.clientId = "946978";
        } else {
            ur.clientId = "10010";
        }
        // The request runs on the io scheduler and is observed on the main thread, so these
        // callbacks call the listener directly without mHandler.
        mQiNiuService.getQiniuUploadTokenAndDomain(ur)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<QiNiuResponse>>(mContext) {

                    @Override
                    public void onSuccessedCall(BaseResponse<QiNiuResponse> info) {
                        // When data is null, neither the upload nor any listener callback happens.
                        if (info.getData() != null) {
                            mDomainAccess = info.getData().getAccessDomain();
                            mDomain = info.getData().getDomain();
                            uploadImageToQN(info.getData().getUploadToken(), picList);
                        }
                    }


                    @Override
                    public void onFailedCall(BaseResponse<QiNiuResponse> error) {
                        super.onFailedCall(error);
                        if (mQiniuTokenListener != null && !mIsFailedcallBack) {
                            mIsFailedcallBack = true;
                            mQiniuTokenListener.onFailedcallBack();
                        }

                    }
                }, new ThrowableAction(mContext) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);

                        if (mQiniuTokenListener != null && !mIsFailedcallBack) {
                            mIsFailedcallBack = true;
                            mQiniuTokenListener.onFailedcallBack();
                        }

                    }
                });
    }


    private void uploadImageToQN(final String token , final List<File> picList){
        new Thread(new Runnable() {
            @Override
            public void run() {


                // Files whose bounds read as zero are uploaded unchanged; the others are
                // downscaled by getimage and recompressed into new files.
                List<File> mFilenameList = new ArrayList<>();
                for (File file :picList){
                    if (isBitmapEmpty(file.toString())){
                        mFilenameList.add(file);
                    }else {
                        Bitmap bitmap = getimage(file.toString());
                        if (bitmap!=null){
                            mFilenameList.add(compressImage(bitmap));
                        }else {
                            if (mQiniuTokenListener != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mQiniuTokenListener.onFailedcallBack();
                                    }
                                });
                                // Ends the whole batch, but only when a listener is set; with no
                                // listener the undecodable file is skipped and the rest still
                                // upload.
                                return;
                            }
                        }

                    }
                }
                // Cleared before the per-file uploads start, so completions count only this batch
                // toward sum; imageUrlList is not cleared and keeps growing.
                imageUrlMap.clear();
                for(int i = 0; i<mFilenameList.size(); i++) {
                    File imgFile = mFilenameList.get(i);
                    // Each upload carries its index and the batch size so the completion handler
                    // can place its URL and know when all have arrived.
                    uploadImgSigle(imgFile,token,i,mFilenameList.size());
                }

            }
        }).start();

    }

    /**
     * 判断图片是否为空
     *
     * @param srcPath
     * @return true 空 false 非空
     */
    private boolean isBitmapEmpty(String srcPath) {
        // Decodes only the header, so no pixels are allocated; outWidth and outHeight stay 0 when
        // the file can't be read as an image.
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, op);

        op.inJustDecodeBounds = false;
        String srcWidth = op.outWidth + "";
        String trrHeight = op.outHeight + "";
        if (srcWidth.equals("0") || trrHeight.equals("0"))
            return true;
        else
            return false;
    }
    public static String getQiNiuKey(String unitId)
    {
        // The space in the pattern lets split give the date path and the time separately, e.g.
        // "yyyy/MM/dd" and "HHmmss".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HHmmss");
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        String[] strings = format.split(" ");
        String datetime = strings[0];
        String times = strings[1];

        String word = "";
        for (int i = 0; i < 8; i++) {
            // Math.random()*26 lies in [0, 26), so after adding 97 the cast yields 97 to 122, one
            // of 'a' to 'z'.
            int num = (int) (Math.random() * 26 + 97);//97-122的ascii码的小写字母
            word = word + (char) num;
        }
        Log.e("hcj qiniu key ----- ","wuyejia/property/"+unitId+"/"+datetime+"/"+times+word);
        // Gives "wuyejia/property/<unitId>/<yyyy/MM/dd>/<HHmmss>" plus eight random letters and
        // ".png"; the letters keep uploads in the same second apart.
        return "wuyejia/property/"+unitId+"/"+datetime+"/"+times+word+".png";
    }

    /**
     * 上传单个图片
     * @param imgFile 图片文件
     * @param token 七牛上传token
     * @param count 图片在列表中的位置
     * @param sum 图片总数
     */
    private void uploadImgSigle( File imgFile,String token ,final int count,final int sum) {

        String key = getQiNiuKey(ProviderModule.getDataManager(mContext).getUnitId());

        // A new manager is built per file, each configured from mDomain through
        // uploadConfiguration.
        UploadManager uploadManager = new UploadManager(uploadConfiguration(mContext, mDomain));
        uploadManager.put(imgFile, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    // A null response makes toString throw, so the catch reports failure and sets
                    // key to "", which then skips the success branch.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response.toString()).nextValue();
                    String hash = jsonObject.getString("hash");
                    String regKey = jsonObject.getString("key");
                    // 回调带有key时使用返回的key，否则使用hash
                    if (!TextUtils.isEmpty(key)) {
                        key = regKey;
                    } else {
                        key = hash;
                    }
                } catch (Exception e) {
                    key = "";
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
                // A non-empty mDomainAccess is prefixed to the key to form a full URL; otherwise
                // the bare key is stored.
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(mDomainAccess)) {
                        imageUrlMap.put(count,key);
                    } else {
                        imageUrlMap.put(count,mDomainAccess + key);
                    }
                    // Success fires only when every index has a URL and a listener is set; one
                    // failed file leaves the map short, so success never fires for that batch.
                    if (imageUrlMap.size() == sum && mQiniuTokenListener != null) {
                        for (String imgUrl:imageUrlMap.values()){
                            imageUrlList.add(imgUrl);
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mQiniuTokenListener.onSuccessedcallBack(imageUrlList,mDomain);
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
     * Must be set through setPicCallback before uploading; with no listener no result is
     * delivered, and the batch still uploads.
     */
    UploadImageToQnUtils.QiniuTokenListener mQiniuTokenListener =null;

    /**
     * The Qiniu SDK's configuration for uploads to host, the upload domain the image centre gave
     * (e.g. "upload-z2.qiniup.com", or with a scheme); see uploadHost for an empty one.
     */
    public static Configuration uploadConfiguration(Context context, String host) {
        host = uploadHost(context, host);
        return new Configuration.Builder()
                .zone(uploadZone(context, host))
                .useHttps(host.startsWith("https://"))
                .build();
    }

    /** The zone of one upload host, or null (the SDK's automatic zone) when there is none. */
    public static Zone uploadZone(Context context, String host) {
        host = uploadHost(context, host);
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        int scheme = host.indexOf("://");
        String bare = scheme >= 0 ? host.substring(scheme + 3) : host;
        while (bare.endsWith("/")) {
            bare = bare.substring(0, bare.length() - 1);
        }
        return new FixedZone(new String[]{bare});
    }

    /** host, or when it is empty the app's setting pref_default_host_qiniu_upload ("" if unset). */
    private static String uploadHost(Context context, String host) {
        if (TextUtils.isEmpty(host)) {
            host = context.getString(R.string.pref_default_host_qiniu_upload);
        }
        // Trimmed so stray spaces in the setting don't break the scheme test or the host name.
        return host == null ? "" : host.trim();
    }

    public UploadImageToQnUtils setPicCallback(UploadImageToQnUtils.QiniuTokenListener listener) {
        mQiniuTokenListener = listener;
        return this;
    }

    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 以屏幕尺寸为目标宽高，最大720*1080，横图时宽高互换
        float hh = Utils.getsHeight(this.mContext);
        float ww = Utils.getWidth(this.mContext);
        if (ww > 720.0F) {
            ww = 720.0F;
        }

        if (hh > 1080.0F) {
            hh = 1080.0F;
        }

        if (w > h) {
            float gg = hh;
            hh = ww;
            ww = gg;
        }

        // 缩放比取宽、高两个方向中较大的一个
        int be = Math.max((int) (newOpts.outWidth / ww), (int) (newOpts.outHeight / hh));
        // Images smaller than the target give a ratio of 0, which is raised to 1 (no
        // downsampling).
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;// 压缩好比例大小后再进行质量压缩
    }

    private File compressImage(Bitmap image) {
        File file = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, baos);// 质量压缩方法，把压缩后的数据存放到baos中
        int options = 90;
        // 大于200KB时逐步降低质量重新压缩
        while (( baos.toByteArray().length)*1.0 / 1024 > 200) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 15;// 每次都减少15
            if (options <= 0) {
                options=1;
            }
        }
        String fileName = System.currentTimeMillis() + ".png";
        // 将压缩后的图片保存到缓存目录
        String filesDir = UPLOAD_DIR;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            File filesDirFile = new File(filesDir);
            // The file object is created before any write, so it is returned even when writing
            // fails.
            file = new File(filesDir + "/" + fileName);
            Log.i("jun", "大小"+baos.toByteArray().length);
            if (!filesDirFile.exists()) {
                filesDirFile.mkdirs();
            }
            if(!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(baos.toByteArray());
            baos.close();
            bos.close();
            fos.close();
        } catch (Exception e) {
            Log.i("jun", "aaaa");
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
                if (fos != null) fos.close();
                baos.close();
                // The input bitmap is recycled here, so callers must not use it after
                // compressImage returns.
                image.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}

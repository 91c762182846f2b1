/*
 * Bridges React Native to native networking and device helpers. request routes a JS parameter map
 * one of three ways: through doRoundCheckSign and doRound when there are extension entries,
 * through uploadImgRequest when local images must be uploaded first, or straight to
 * generalRequest. Each path ends in generalRequest, which flattens the parameters, sends a GET or
 * POST through a NativeService cached by provideNativeService, and answers the JS callback as
 * (error, data). The complaintEXSStrList and complaintsStrList fields carry extension entries
 * between doRound and generalRequest. The remaining bridge methods wrap permission checks, stored
 * task counters, the loading dialog, navigation intents and events sent to JS.
 */
package com.talleno.propertycloud.reactnative.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lwansbrough.RCTCamera.RCTCamera;
import com.talleno.lib.helper.TimeUtils;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.MainActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.NativeService;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.local.SpfUtlls;
import com.talleno.propertycloud.models.request.NativeCommonRequest;
import com.talleno.propertycloud.network.http.ApiUtil;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.NativeGsonConverter;
import com.talleno.propertycloud.network.http.NativeInterceptor;
import com.talleno.propertycloud.network.http.UploadImageToQnUtils;
import com.talleno.propertycloud.ui.activity.CommonWebViewActivity;
import com.talleno.propertycloud.ui.activity.RoundCheckActivity;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 提供给RN调用的网络请求及常用原生方法
 */
public class NetworkManager extends ReactContextBaseJavaModule {

    /**
     * Also returned by getName, so JS reaches this module under this string; changing it renames
     * the module on the JS side.
     */
    private static final String TAG = "NetworkManager";

    ConfigManager mConfigManager;
    /**
     * Supplies the upload token, the user fields and the per-user integer preferences; no code in
     * this class assigns it.
     */
    DataManager mDataManager;
    private long mPreTime;
    public static final String EXTRAS_MSUGGESID = "msuggesid";
    /**
     * Static cache keyed by class name and shared by every instance of this module; an entry holds
     * only a weak reference, so its value disappears once nothing else holds it.
     */
    private static final Map<String, WeakReference<Object>> sInstanceSet = new HashMap<String, WeakReference<Object>>();
    //当前的Context为RN的Context
    private static ReactApplicationContext mReactContext;
    /**
     * A field initializer runs after super(reactContext), so getReactApplicationContext already
     * returns the bridge context here; this config's host becomes the Retrofit base URL.
     */
    private ConfigManager config = new ConfigManager(getReactApplicationContext());
    /**
     * Retrofit Service
     */
    private NativeService mService;
    /**
     * Created empty by doRoundCheckSign, filled by doRound, then serialized into the request and
     * set back to null by generalRequest.
     */
    private ArrayList<Map> complaintEXSStrList; //扩展参数 complaintEXSStr
    /**
     * Filled alongside complaintEXSStrList; the two sizes are added together and compared with the
     * number of extension entries to decide when the main request can go out.
     */
    private ArrayList<Map> complaintsStrList; //扩展参数 complaintsStr


    /**
     * Also stores the context in the static mReactContext so the static getUnitId can emit events;
     * each new instance replaces the stored context.
     */
    public NetworkManager(ReactApplicationContext reactContext) {
        super(reactContext);

        // Hands this module to the app's inject graph before any bridge method runs; mDataManager
        // is not assigned anywhere else in this class.
        App.getInjectGraph().inject(this);

        mReactContext = reactContext;


    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Returning true lets this module replace a native module already registered under the same
     * name instead of raising a naming conflict.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    /**
     * 发起网络请求 通过回调返回错误信息和数据
     * 当本地有图片需要上传时 先上传图片再请求
     *
     * @param mParams map 数据
     * @param callback 回调
     */
    @ReactMethod
    public void request(final ReadableMap mParams, final Callback callback) {

        // toHashMap turns the whole bridge map into plain Java values: nested maps become Map,
        // arrays become ArrayList and numbers become Double. The cast assumes the map came from
        // the bridge.
        Map map1 = ((ReadableNativeMap) mParams).toHashMap();
        //有扩展参数时 先整理扩展参数
        if (mParams.hasKey("extendParams")) {
            // extendParams takes precedence over hasImageToUpload; the image check is repeated in
            // doRound once every extension entry has been collected.
            doRoundCheckSign(mParams, callback, map1);
        } else if (mParams.hasKey("hasImageToUpload")) {
            // hasImageToUpload carries the upload settings, including qnTokenParams.biz; a missing
            // or empty map sends a plain request.
            Map qnMap = (Map) map1.get("hasImageToUpload");
            if (qnMap != null && qnMap.size() > 0) {

                ArrayList<Object> Images = (ArrayList<Object>) map1.get("images");
                if (Images != null && Images.size() > 0) {
                    //就是上传图片的请求
                    uploadImgRequest(callback, qnMap, map1, mParams);
                } else {
                    //没有图片 就是普通的请求
                    generalRequest(callback, null, mParams);
                }

            } else {
                // Passing null content tells generalRequest not to add any image URL field.
                generalRequest(callback, null, mParams);
                Log.d(TAG, "qnMap==null ");
            }
        } else {
            generalRequest(callback, null, mParams);
        }


    }

    /**
     * 就是上传图片的请求
     * 如果需要上传图片 先上传图片 然后再做接下来 的 请求
     *
     * @param callback 回调
     * @param qnMap    上传图片所需的七牛参数
     */
    private void uploadImgRequest(final Callback callback, Map qnMap, Map mMap1, final ReadableMap mParams) {

        // Collects the local files, starts the upload, and on success hands the joined URL string
        // to generalRequest as content. On failure it closes the dialog and answers the two patrol
        // paths with the -1 JSON; for any other path it only shows a toast and does not invoke the
        // callback.
        Log.d(TAG, "qnMap== " + qnMap);
        Log.d(TAG, "是上传图片的请求 取参数,做上传图片的动作 ");

        List<File> files = new ArrayList<>();
        // 透传的bizStr ,根据bizStr获取七牛token
        Map jsonMap = (Map) qnMap.get("qnTokenParams");

        // qnTokenParams and its biz entry must both be present, because these chained calls do not
        // check for null.
        String bizStr = jsonMap.get("biz").toString();
        Log.d(TAG, "biz== " + bizStr);

        // imagePaths ，数组里面是本地的图片文件路径
        List<String> imagePaths = (ArrayList<String>) mMap1.get("images");
        //过滤出本地路径
        for (String T : imagePaths) {

            if (T.startsWith("file")) {
                String substring = T.substring(5);//截取字符串
                File file = new File(substring);
                files.add(file);
            }
        }

        //上传图片到七牛
        Log.d(TAG, "files== " + files);

        UploadImageToQnUtils qnUtils = new UploadImageToQnUtils(getReactApplicationContext());
        // Passes the biz value, the local files and the signed-in user's token; the result arrives
        // through the listener set next.
        qnUtils.uploadImage(bizStr, files, mDataManager.getToken(), "0");
        qnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
            @Override
            public void onSuccessedcallBack(List<String> tokenList, String pictureUrl) {
                // Each URL gets a trailing comma, so uploads returning u1 and u2 give the content
                // "u1,u2," including the final comma.
                StringBuilder stringBuilder = new StringBuilder("");
                // 七牛回调的文件链接串
                for (String T : tokenList) {
                    stringBuilder.append(T + ",");
                }

                // generalRequest reads everything else from mParams again; content is used only
                // when mParams has both hasImageToUpload and imageParamerNames.
                generalRequest(callback, stringBuilder.toString(), mParams);
            }

            @Override
            public void onFailedcallBack() {
                Log.d(TAG, "onFailedcallBack ");
                // Closes the loading dialog opened through showLoading, because no request will
                // follow.
                ProgressDlgHelper.closeDialog();
                String requestUrl = "";

                if (mParams.hasKey("requestUrl")) {
                    requestUrl = mParams.getString("requestUrl");
                }

                // A missing requestUrl stays "" and falls to the default branch.
                switch (requestUrl) {
                    case "yihao01-ecommunity-api/outapi/switchapi/patrolService/patrolSignIn": //巡更签到
                        // Same (error JSON, empty data) shape that generalRequest uses for
                        // transport errors, so JS can treat both alike.
                        callback.invoke("{\"code\": -1, \"desc\": \"\"}", "");
                        break;
                    case "yihao01-ecommunity-api/outapi/switchapi/wygl/patrolmanagement/checkpointrecord": //巡更任务上传
                        callback.invoke("{\"code\": -1, \"desc\": \"\"}", "");
                        break;
                    default:
                        Toast.makeText(App.sInstance.getCurActivity(), R.string.msg_service_error_hint, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * 取参数  然后普通的拼接请求参数
     */
    private void generalRequest(final Callback callback, String content, ReadableMap mParams) {

        // Builds one flat map from parameters, the uploaded image URLs and the serialized
        // extension lists, then sends it as a GET when way is "0" or a POST when way is "1". Any
        // other way value sends nothing and never calls the callback. On success the callback gets
        // ("", body); on failure it gets (error body or -1 JSON, "").
        Log.d(TAG, "是普通的请求  做常规操作 ");
        Log.d(TAG, "map1.containsKey(\"hasImageToUpload\")  is false ");

        String requestUrl = "";//请求地址
        String callBackKey = "";//扩展字段(比如水表上传后作为queryTime返回)
        // Read from mParams as a string, so JS must send "0" or "1" and not a number.
        String way = ""; //操作方式 0 为get请求 1 为post请求
        //声明一个新的Map 里面放入所有的请求数据
        Map<String, Object> map = new HashMap<>();
        if (mParams.hasKey("requestUrl")) {
            requestUrl = mParams.getString("requestUrl");
        }
        if (mParams.hasKey("callBackKey")) {
            callBackKey = mParams.getString("callBackKey");
        }
        if (mParams.hasKey("way")) {
            way = mParams.getString("way");
        }

        //取出具有parameters的map 这里是RN拼接之后的map
        if (mParams.hasKey("parameters")) {
            // The cast assumes the nested map came from the bridge.
            ReadableNativeMap parametersMap = (ReadableNativeMap) mParams.getMap("parameters");

            ReadableMapKeySetIterator iterator = parametersMap.keySetIterator();
            //取出imageParamerNames 把多图片的网络地址 放入普通的map中上传给后台
            if (mParams.hasKey("hasImageToUpload")) {
                // content is non-null only when this call comes from an upload success callback.
                if (mParams.hasKey("imageParamerNames") && content != null) {
                    String imageParamerNames = mParams.getString("imageParamerNames");

                    //图片经过七牛返回的url
                    map.put(imageParamerNames, content);
                }

            }

            //扩展参数转为json字符串
            if (mParams.hasKey("extendParams")) {
                // Serializes the lists that doRound filled into JSON strings, then clears both
                // fields so the next request starts fresh. These puts, like the image URL above,
                // come before the parameter loop, so a parameters key with the same name
                // overwrites them.
                GsonBuilder builder = new GsonBuilder();
                Gson mGson = builder.create();
                map.put("complaintEXSStr", mGson.toJson(complaintEXSStrList));

                map.put("complaintsStr", mGson.toJson(complaintsStrList));
                complaintEXSStrList = null;
                complaintsStrList = null;
            }

            // Copies each parameter by its JS type; null values match none of the branches and are
            // left out.
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                if (parametersMap.getType(key) == ReadableType.String) {
                    String string = parametersMap.getString(key);//k 获取key 中的 string （注意 key 如果不是 String 类型则会报错）
                    String value = parametersMap.getString(key);
                    map.put(key, value);
                } else if (parametersMap.getType(key) == ReadableType.Number) {

                    // Every JS number crosses the bridge as a double, so an id sent as 42 arrives
                    // here as 42.0.
                    Double doubleValue = parametersMap.getDouble(key);
                    //没有小数部分时转为int，否则保留Double
                    BigDecimal bigDecimal = new BigDecimal("" + doubleValue);

                    // A whole number is sent as a long so it does not go out as "3.0". For
                    // example, 3.0 becomes 3 and 2.5 stays 2.5. longValue keeps whole numbers
                    // beyond the int range, such as timestamps.
                    if (bigDecimal.doubleValue() == bigDecimal.toBigInteger().doubleValue()) {

                        //转为long
                        map.put(key, bigDecimal.longValue());
                    } else {
                        //转为 Double
                        map.put(key, doubleValue);
                    }
                } else if (parametersMap.getType(key) == ReadableType.Boolean) {

                    // Booleans pass through unchanged.
                    map.put(key, parametersMap.getBoolean(key));
                } else if (parametersMap.getType(key) == ReadableType.Array) {

                    // This local list shadows the field of the same name, so the field is not
                    // touched here. Only Map elements of the array are copied, and within each
                    // element only string, number and boolean fields are kept.
                    ArrayList<Map> complaintEXSStrList = new ArrayList<>();
                    if (parametersMap.getType(key) == ReadableType.Array) {
                        for (int i = 0; i < parametersMap.getArray(key).size(); i++) {

                            Map eachMap = new HashMap();
                            if (parametersMap.getArray(key).getType(i) == ReadableType.Map) {
                                ReadableMap chcMap = parametersMap.getArray(key).getMap(i);
                                ReadableMapKeySetIterator chcMapKeySetIterator = chcMap.keySetIterator();
                                while (chcMapKeySetIterator.hasNextKey()) {
                                    String key_1 = chcMapKeySetIterator.nextKey();
                                    if (chcMap.getType(key_1) == ReadableType.String) {
                                        String string = chcMap.getString(key_1);
                                        eachMap.put(key_1, string);
                                    } else if (chcMap.getType(key_1) == ReadableType.Number) {
                                        // Element numbers are read with getInt, so inside arrays
                                        // they are sent as ints, unlike the top-level numbers
                                        // above.
                                        int number = chcMap.getInt(key_1);
                                        eachMap.put(key_1, number);
                                    } else if (chcMap.getType(key_1) == ReadableType.Boolean) {
                                        boolean aBoolean = chcMap.getBoolean(key_1);
                                        eachMap.put(key_1, aBoolean);
                                    }
                                }

                                complaintEXSStrList.add(eachMap);
                            }

                        }
                    }

                    map.put(key, complaintEXSStrList);
                } else if (parametersMap.getType(key) == ReadableType.Map) {
                    // Nested maps are put as the ReadableMap object itself, whereas arrays are
                    // copied into plain Maps.
                    map.put(key, parametersMap.getMap(key));
                }


            }


        }


        ///开始做网络请求
        NativeCommonRequest request = new NativeCommonRequest();
        // The POST branch sends this wrapper as its body, while the GET branch passes map
        // directly.
        request.setMap(map);


        // Gets the cached service when one is still reachable, in which case the new client and
        // converter passed here go unused.
        mService = provideNativeService(config, new OkHttpClient(), NativeGsonConverter.create());

        //组织拼接时间字符串
        if(requestUrl.equals("yihao01-ecommunity-api/outapi/switchapi/wygl/patrolmanagement/checkpointrecord")){
            // For the patrol task upload path, checkTime and timeBaseFormat must be strings in
            // parameters, since they are cast to String; TimeUtils.getTimeDur's result is added as
            // milliseconds.
            String timeStr = (String) map.get("checkTime");
            String format = (String) map.get("timeBaseFormat");

            //时间差
            long timeDur = TimeUtils.getTimeDur(timeStr, format);

            map.put("milliseconds", timeDur);
        }

        //打印请求参数
        for ( Object key: map.keySet()) {
            // Logs every outgoing key and value at error level.
            Object value = map.get(key);
            Log.e("GHG-","&"+key+"="+value);
        }

        if (way.equals("0")) { //GET type

            // Anonymous classes can capture only effectively final locals, and requestUrl was
            // reassigned above, so final copies are made.
            final String finalRequestUrl = requestUrl;
            final String finalCallBackKey = callBackKey;
            // The call runs on an io thread while its results arrive on the main thread, where the
            // Toast and dialog calls inside the handlers must run.
            mService.getNativeGetRequest(requestUrl, map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<String>(getReactApplicationContext()) {
                @Override
                public void onSuccessedCall(String validateTel) {

                    Log.e("Response--", "" + validateTel);
                    try {
                        // If the body is not JSON, the exception is only printed and control falls
                        // through to the success path, so JS receives the raw body as data.
                        BaseResponse response = new Gson().fromJson(validateTel, BaseResponse.class);
                        if (!ApiUtil.isSuccessful(response)) {
                            if (finalRequestUrl != null && finalRequestUrl.equals("yihao01-ecommunity-api/outapi/switchapi/wygl/patrolmanagement/checkpointrecord")) {

                                // Only the patrol task upload path has this exception: a "400"
                                // code goes into the data slot with an empty error, so JS handles
                                // it as a success without a failure prompt.
                                if ("400".equals(response.getCode())) {
                                    //扫码重复时候 不弹框 去掉网络请求失败的提示语
                                    callback.invoke("", validateTel);
                                    ProgressDlgHelper.closeDialog();
                                    return;
                                }
                            }
                            // Failures go through this class's onFailedCall, so super's handling,
                            // the callback and closing the dialog all happen together.
                            onFailedCall(validateTel);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //水表上传后的特殊处理
                    if (finalRequestUrl != null && finalRequestUrl.equals("yihao01-ecommunity-api/outapi/switchapi/property/buildingroom/meter/upload")) {

                        // For the meter upload path, callBackKey is added to the response as
                        // queryTime; {"code":"200"} with callBackKey "7" becomes
                        // {"code":"200","queryTime":"7"}. A parse error leaves the body unchanged.
                        try {
                            JsonObject jsonObject = new Gson().fromJson(validateTel, JsonObject.class);
                            jsonObject.addProperty("queryTime", finalCallBackKey);
                            validateTel = jsonObject.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //网络请求成功 返回一个字符串 error = ""
                    callback.invoke("", validateTel);
                }

                @Override
                public void onFailedCall(String error) {
                    // BaseAction's own failure handling runs before the callback receives the
                    // error body.
                    super.onFailedCall(error);
                    //网络请求失败 返回错误字符串 data = ""
                    callback.invoke(error, "");
                    ProgressDlgHelper.closeDialog();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Transport-level errors such as timeouts end here, and the callback gets the
                    // fixed -1 JSON because there is no server body to pass on.
                    throwable.printStackTrace();
                    ProgressDlgHelper.closeDialog();

                    Toast.makeText(App.sInstance.getCurActivity(), R.string.msg_service_error_hint, Toast.LENGTH_SHORT).show();
                    callback.invoke("{\"code\": -1, \"desc\": \"\"}", "");

                }
            });
        } else if (way.equals("1")) { //POST type
            final String finalRequestUrl1 = requestUrl;
            final String finalCallBackKey1 = callBackKey;
            mService.getNativePostRequest(requestUrl, request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<String>(getReactApplicationContext()) {
                @Override
                public void onSuccessedCall(String validateTel) {
                    try {
                        BaseResponse response = new Gson().fromJson(validateTel, BaseResponse.class);
                        // Unlike GET, POST has no "400" exception, so every unsuccessful code goes
                        // to onFailedCall.
                        if (!ApiUtil.isSuccessful(response)) {
                            onFailedCall(validateTel);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //水表上传后的特殊处理
                    if (finalRequestUrl1 != null && finalRequestUrl1.equals("yihao01-ecommunity-api/outapi/switchapi/property/buildingroom/meter/upload")) {

                        try {
                            JsonObject jsonObject = new Gson().fromJson(validateTel, JsonObject.class);
                            jsonObject.addProperty("queryTime", finalCallBackKey1);
                            validateTel = jsonObject.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //网络请求成功 返回一个字符串 error = ""
                    callback.invoke("", validateTel);
                }

                @Override
                public void onFailedCall(String error) {
                    // Does not call super. For paths other than meter upload it parses the error
                    // body and shows its desc; meter upload failures show nothing and are left to
                    // JS.
                    if (!finalRequestUrl1.equals("yihao01-ecommunity-api/outapi/switchapi/property/buildingroom/meter/upload")) {
                        BaseResponse response = new Gson().fromJson(error, BaseResponse.class);
                        Utils.showMsg(mReactContext, response.getDesc());
                    }
                    //网络请求失败 返回错误字符串 data = ""
                    callback.invoke(error, "");
                    ProgressDlgHelper.closeDialog();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.i("Tien", "       Throwable");
                    throwable.printStackTrace();
                    // Meter upload errors skip the toast here as well.
                    if (!finalRequestUrl1.equals("yihao01-ecommunity-api/outapi/switchapi/property/buildingroom/meter/upload")) {
                        Toast.makeText(App.sInstance.getCurActivity(), R.string.msg_service_error_hint, Toast.LENGTH_SHORT).show();
                    }
                    callback.invoke("{\"code\": -1, \"desc\": \"\"}", "");
                    ProgressDlgHelper.closeDialog();
                }
            });
        }
    }


    /**
     * The service is cached weakly by class name. The first call builds Retrofit with the host
     * plus a trailing "/" so relative request paths join after it, the Rx call adapter, the given
     * converter and the given client. Later calls return the cached service and ignore all three
     * arguments. Because generalRequest stores the result in mService, the module's strong
     * reference keeps the cache entry alive.
     */
    NativeService provideNativeService(ConfigManager config, OkHttpClient okHttpClient, NativeGsonConverter converter) {
        okHttpClient.interceptors().add(new NativeInterceptor());
        NativeService service = getReferenceInstance(NativeService.class);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(config.getHostAppAPI() + "/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(converter)
                    .client(okHttpClient)
                    .build().create(NativeService.class);
            weakReferenceInstance(service, NativeService.class);
        }
        return service;
    }


    /**
     * 保存对象弱引用
     *
     * @param target 实例对象
     * @param clzz   对象类型
     */
    protected static <T> void weakReferenceInstance(T target, Class<T> clzz) {
        // Storing again under the same class replaces the earlier reference.
        sInstanceSet.put(clzz.getName(), new WeakReference<Object>(target));
    }

    /**
     * 获取弱引用对象
     *
     * @param clzz 需要获取的对象类型
     * @return 实例
     */
    protected static <T> T getReferenceInstance(Class<T> clzz) {
        // Returns null both when nothing was stored and when the stored object has been collected.
        WeakReference<Object> references = sInstanceSet.get(clzz.getName());
        if (references != null && references.get() != null) {
            return (T) references.get();
        }
        return null;
    }

    @ReactMethod
    public void getUserInfo(Callback callback) {
        // Answers with an empty error and a JSON string holding unitName and userAccount.
        Map<String, String> map = new HashMap<>();
        map.put("unitName", mDataManager.getUnitName());
        map.put("userAccount", mDataManager.getUserAccount());
        JSONObject jsonObject = new JSONObject(map);
        callback.invoke("", jsonObject.toString());
    }

    //消息中心跳转相应的业务详情界面的具体实现
    @ReactMethod
    public void messageClick(ReadableMap mParams) {

        // Copies only string, number and boolean values, with numbers read through getInt.
        ReadableNativeMap params = (ReadableNativeMap) mParams;
        Map<String, Object> map = new HashMap<>();
        ReadableMapKeySetIterator iterator = params.keySetIterator();
        map.clear();

        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            if (params.getType(key) == ReadableType.String) {
                Object value = params.getString(key);
                map.put(key, value);
            } else if (params.getType(key) == ReadableType.Number) {
                Object value = params.getInt(key);
                map.put(key, value);
            } else if (params.getType(key) == ReadableType.Boolean) {
                Object value = params.getBoolean(key);
                map.put(key, value);
            }
        }
        Intent intent = new Intent();

        // eventType and eventId must be present. A number 8 becomes the Integer 8 and a string "8"
        // stays "8", and both parse to 8 here.
        int eventType = Integer.parseInt(map.get("eventType").toString());
        String eventId = map.get("eventId").toString(); //业务模块id


        // Only type 8 is handled: it opens RoundCheckActivity on its detail page with missionId
        // set to eventId. Other types do nothing.
        switch (eventType) {
            case 8:
                intent.setClass(App.sInstance.getCurActivity(), RoundCheckActivity.class);
                intent.putExtra("keyPage", "roundCheckDetail");
                intent.putExtra("missionId", eventId);
                App.sInstance.getCurActivity().startActivity(intent);
                break;
        }


    }


    @ReactMethod
    public void toComplainDetail(ReadableMap mParams) {
        String rcType = "";
        String stringId = "";
        if (mParams.hasKey("rcType")) {
            rcType = mParams.getString("rcType");
        }
        if (mParams.hasKey("stringId")) {
            stringId = mParams.getString("stringId");
        }
    }

    @ReactMethod
    public void currentNetworkStatus(final Callback callback) {

        // Answers the strings "1" or "0"; having no activity counts as "0".
        final Activity curActivity = getCurrActivity();
        if (curActivity != null) {
            if (Utils.isNetworkAvailable(curActivity)) {
                callback.invoke("1");
            } else {
                callback.invoke("0");
            }
        } else {
            callback.invoke("0");
        }

    }

    @ReactMethod
    public void currentNetworkStatusAsync(Promise promise) {
        // Uses App's current activity directly, without the fallback in getCurrActivity.
        boolean networkAvailable = Utils.isNetworkAvailable(App.sInstance.getCurActivity());
        if (networkAvailable) {
            promise.resolve("1");
        } else {
            promise.resolve("0");
        }
    }

    @ReactMethod
    public void logErrorMsg(ReadableMap mParams) {
        // Logs and toasts desc when present; a missing desc does nothing, and an empty one is
        // logged without a toast.
        Map<String, Object> map1 = ((ReadableNativeMap) mParams).toHashMap();
        //error logMsg
        if (map1.get("desc") != null) {

            String errorMsg = map1.get("desc").toString();
            Log.e(TAG, errorMsg);
            if (!TextUtils.isEmpty(errorMsg)) {
                Toast.makeText(App.sInstance.getCurActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    private int getDeviceOrientation(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int degrees = display.getOrientation();
        return degrees;
    }


    @ReactMethod
    public void operFlashLight(boolean flag, Promise promise) {
        // true and false map to a second argument of 1 and 0. The promise resolves true in both
        // cases, and no failure is reported back.
        if (flag) {
            //开启
            RCTCamera.getInstance().setTorchMode(2, 1);
        } else {
            //关闭
            RCTCamera.getInstance().setTorchMode(2, 0);
        }
        promise.resolve(true);
    }

    private boolean isM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @ReactMethod
    public void hasLocationPermission(Callback callback) {

        // Answers "1" when fine location is granted and "0" otherwise, without requesting it.
        if (Utils.hasPermission(App.sInstance.getCurActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            //有权限
            callback.invoke("1");
        } else {
            callback.invoke("0");
        }

    }

    @ReactMethod
    public void popCurrentRNRootPage() {

        // Finishes whichever activity App tracks as current, if there is one.
        Activity currActivity = App.sInstance.getCurActivity();
        if (currActivity != null) {
            currActivity.finish();
        }
    }

    @ReactMethod
    public void getUploadTaskNumberAsync(Promise promise) {

        //巡更任务数量
        int unFinishUploadRoundCheckCount = SpfUtlls.getUnFinishUploadRoundCheckCount();
        // Returns only the patrol upload counter.
        promise.resolve(unFinishUploadRoundCheckCount);
    }

    @ReactMethod
    public void setUploadTaskNumberAsync(int taskNumber, Promise promise) {
        // Sets the patrol counter, whereas setUploadTaskNumber below sets the meter reading
        // counter.
        SpfUtlls.setUnFinishUploadRoundCheckCount(taskNumber);
        promise.resolve("");
    }

    @ReactMethod
    public void getAllUnFinishedTaskNumber(ReadableMap mParams, Promise promise) {
        //抄表任务数量
        int unFinishUploadMeterReadingCount = SpfUtlls.getUnFinishUploadMeterReadingCount();
        //巡更任务数量
        int unFinishUploadRoundCheckCount = SpfUtlls.getUnFinishUploadRoundCheckCount();

        // Resolves with the sum of the meter reading and patrol counters.
        promise.resolve(unFinishUploadMeterReadingCount + unFinishUploadRoundCheckCount);

    }

    @ReactMethod
    public void checkPerssion() {
        Activity currActivity = App.sInstance.getCurActivity();
        // Requests storage permission with code 1003 only when it is missing; the outcome is not
        // returned to JS.
        if (!Utils.hasPermission(currActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Utils.requestPermission(currActivity, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
    }


    @ReactMethod
    public void uintForKeyOfCurrentUser(ReadableMap mParams, Promise promise) {
        String key = mParams.getString("key");
        // Returns 0 when the key has no stored value; key must be present in mParams.
        int integerPre = mDataManager.getIntegerPre(key, 0);
        promise.resolve(integerPre);
    }

    @ReactMethod
    public void setUploadTaskNumber(int taskNumber) {
        SpfUtlls.setUnFinishUploadMeterReadingCount(taskNumber);
    }


    @ReactMethod
    public void setUIntForKeyOfCurrentUser(ReadableMap mParams) {
        String key = mParams.getString("key");
        // getInt drops any fractional part before the value is stored.
        int value = mParams.getInt("value");
        mDataManager.setIntegerPre(key, value);
    }

    @ReactMethod
    public void showLoading() {
        // Any Throwable, such as one from a missing activity, is swallowed. The dialog is closed
        // by closeLoading or by the failure paths of request.
        try {
            ProgressDlgHelper.openDialog(App.sInstance.getCurActivity());
        } catch (Throwable tr) {
        }
    }

    @ReactMethod
    public void closeLoading() {
        try {
            ProgressDlgHelper.closeDialog();
        } catch (Throwable tr) {
        }

    }

    @ReactMethod
    public void refreshUnreadMsg() {
        Intent intent = new Intent("com.talleno.propertycloudy.update.unreadmsg");
        // sendBroadcastSync runs any registered receivers on this thread before it returns.
        LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcastSync(intent);
    }

    @ReactMethod
    public void logMsg(String logInfo) {
        Log.i(TAG, logInfo);
    }

    @ReactMethod
    public void hasCameraPermission(String permission, Callback callback) {
        // On M and above, the given permission is checked at runtime, and only if it is granted
        // does ensureHasCameraPermission add its probe. On Lollipop through L-MR1, only CAMERA is
        // probed by opening the device, and other permissions count as granted. Below that, the
        // camera is always probed. The callback receives a boolean.
        boolean ret = false;
        Activity context = getCurrActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null &&
                    context.checkSelfPermission(permission)
                            == PackageManager.PERMISSION_GRANTED) {
                ret = ensureHasCameraPermission();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //只验证相机权限；
            if (permission.equals(Manifest.permission.CAMERA)) {
                ret = lowVerCameraHasPermission();
            } else {
                //其他权限不在这里验证
                ret = true;
            }
        } else {
            ret = lowVerCameraHasPermission();
        }
        if (callback != null) {
            callback.invoke(ret);
        }
    }

    @ReactMethod
    public void isOpenCameraPermission(final Callback callback) {

        final Activity curActivity = getCurrActivity();

        // Answers ("", "1") or ("", "0"). When permission is missing, the callback is invoked
        // before the request with code 7878 is made, so "0" reflects the state before the user
        // answers.
        if (curActivity != null && Utils.hasPermission(curActivity, Manifest.permission.CAMERA)) {
            callback.invoke("", "1");
        } else {
            callback.invoke("", "0");
            if (curActivity != null) {
                Utils.requestPermission(curActivity, 7878, Manifest.permission.CAMERA);
            }
        }

    }

    @ReactMethod
    public void isOpenPhotoPermission(final Callback callback) {

        final Activity curActivity = getCurrActivity();

        // Treats write-storage permission as photo access and never requests it.
        if (curActivity != null && Utils.hasPermission(curActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback.invoke("", "1");
        } else {
            callback.invoke("", "0");
        }
    }

    @ReactMethod
    public void ensureRequestCameraPermission(String permission, Callback callback) {
        if (callback != null) {
            // Returns ensureHasCameraPermission's result as a boolean.
            callback.invoke(ensureHasCameraPermission());
        }
    }

    @ReactMethod
    public void openFile(final String filePath, final boolean openFile) {
        final Activity context = getCurrActivity();
        // With no activity there is nothing to start from, so the call returns silently.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        String url = filePath.toLowerCase();
        if (!url.endsWith("jpg") || !url.endsWith("png")) {
            intent.setClass(context, CommonWebViewActivity.class);
            intent.putExtra("url", filePath);
            intent.putExtra("isOpenFile", true);
        }
        context.startActivity(intent);
        return;

    }

    @ReactMethod
    public void gotoSysSettingActivity() {
        Activity context = getCurrActivity();
        if (context == null) {
            return;
        }
        // Opens the system settings screen.
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }


    @ReactMethod
    public void getCurrentPosition(ReadableMap map, Callback callback) {
    }

    private Activity getCurrActivity() {

        // Prefers React's current activity and falls back to the one App tracks; the result can
        // still be null.
        Activity currActivity = getCurrentActivity();
        if (currActivity == null) {
            currActivity = App.getApplication().getCurActivity();
        }
        return currActivity;
    }

    private boolean ensureHasCameraPermission() {
        boolean ret = false;
        // Only one manufacturer gets the open-the-camera probe; every other device is assumed to
        // allow the camera.
        if (Build.MANUFACTURER.equalsIgnoreCase("Coolpad")) {
            ret = lowVerCameraHasPermission();
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Probes access by opening the camera and starting a preview. If open throws, camera stays
     * null and the return inside finally gives false. If startPreview throws, the camera is
     * stopped and released and false is returned. On success it is released and true is returned.
     */
    private boolean lowVerCameraHasPermission() {
        Camera camera = null;
        boolean canUse = true;
        try {
            camera = Camera.open();
            camera.startPreview();
        } catch (Exception e) {
            canUse = false;
        } finally {
            if (camera == null) {
                return canUse;
            }
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        return canUse;
    }


    /**
     * Code 0 maps to a "200" response, -2 maps to a cancel response, and any other value, such as
     * -1, maps to the failure response; the result is emitted as the WX_PAY_RESULT_ event.
     */
    private void sendMsgToRN(int code) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", code);
        if (code == 0) {
            map.putString("resp", "{\"code\": \"200\", \"desc\": \"支付成功\"}");
        } else if (code == -2) {
            map.putString("resp", "{\"code\": \"404\", \"desc\": \"支付取消\"}");
        } else {
            map.putString("resp", "{\"code\": \"404\", \"desc\": \"支付失败\"}");
        }
        if (getReactApplicationContext() != null) {
            android.util.Log.d("Linky", "sendMsg: ");
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("WX_PAY_RESULT_", map);
        } else {
            android.util.Log.d("Linky", "mReactContext == null");
        }
    }

    @ReactMethod
    public void backToPrevious(String pathName) {

        // pathName is not passed on; backLastBundle receives null.
        TallenoMultiManager.getInstance().backLastBundle(null);

    }

    @ReactMethod
    public void phoneCall(String phoneNum) {
        final Activity activity = getCurrActivity();
        if (activity == null) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }

    @ReactMethod
    public void hideTabBar(final String sss, final boolean isShow) {
        MainActivity mainActivity = ((MainActivity) App.sInstance.getCurActivity());

        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    /**
     * Static, so it relies on the context most recently stored by the constructor; before any
     * module exists it does nothing. Emits sendUnitId with the given value as unitId.
     */
    public static void getUnitId(String msugges) {
        if (mReactContext != null) {
            WritableMap aParams = new WritableNativeMap();
            aParams.putString("unitId", msugges);
            sendTransMisson(mReactContext, "sendUnitId", aParams);

        }
    }


    public static void sendTransMisson(ReactContext reactContext, String eventName, WritableMap aParams) {
        // JS listeners subscribed to eventName on the device event emitter receive aParams.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, aParams);
    }

    private void doRoundCheckSign(final ReadableMap mParams, final Callback callback, final Map map1) {


        //巡更签到 requestUrl
        String requestUrl = "";
        // Prepares the extension entries before the main request. For each paramsArray entry it
        // either uploads that entry's local images or passes it straight to doRound, and doRound
        // sends the main request once every entry is collected. Uploads run concurrently, so
        // entries reach the lists in the order their callbacks arrive.
        if (mParams.hasKey("requestUrl")) {
            requestUrl = mParams.getString("requestUrl");
        }

        //巡更签到
        if ("yihao01-ecommunity-api/outapi/switchapi/patrolService/patrolSignIn".equals(requestUrl)) {

            //网络不可用时直接返回失败
            if (!Utils.isNetworkAvailable(mReactContext)) {
                // The offline check applies only to patrol sign-in, which fails at once with the
                // -1 JSON instead of uploading.
                callback.invoke("{\"code\": -1, \"desc\": \"\"}", "");
                return;
            }
        }

        Map extendParamsMap = (Map) map1.get("extendParams");

        // New lists are created on each call, so entries from an earlier extension request do not
        // carry over.
        complaintEXSStrList = new ArrayList<>();
        complaintsStrList = new ArrayList<>();

        // 存放向服务器发起请求时所需的参数。
        final ArrayList<Map> paramsArray = (ArrayList<Map>) extendParamsMap.get("paramsArray");
        // extendParams.hasImageToUpload.imageParamerNames names the field in each entry's
        // parameters that receives its URL string; it must be present.
        final String key = (String)(((Map)extendParamsMap.get("hasImageToUpload")).get("imageParamerNames"));

        for (final Map paramsInfoDic : paramsArray) {
            final Map parameters = (Map) paramsInfoDic.get("parameters");
            // 获取本地图片路径
            List<String> imagePaths = (ArrayList<String>) paramsInfoDic.get("images");
            //如果没有图片直接跳过，走网络请求
            List<File> files = new ArrayList<>();
            if (imagePaths != null && imagePaths.size() > 0) {
                //过滤出本地路径
                for (String T : imagePaths) {

                    if (T.startsWith("file")) {
                        String substring = T.substring(5);//截取字符串
                        File file = new File(substring);
                        files.add(file);
                    }
                }
            } else {
                //没有图片 直接整理参数
                doRound("", parameters, key, paramsInfoDic, paramsArray, mParams, map1, callback);
                // An entry without images is collected at once with an empty URL string, and no
                // upload is started for it.
                continue;
            }

            //上传图片到七牛 bizStr 为 common
            UploadImageToQnUtils qnUtils = new UploadImageToQnUtils(getReactApplicationContext());
            // Extension images always use the biz "common", unlike the main upload, which takes
            // biz from qnTokenParams.
            qnUtils.uploadImage("common", files, mDataManager.getToken(), "0");
            qnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
                @Override
                public void onSuccessedcallBack(List<String> tokenList, String pictureUrl) {

                    StringBuilder stringBuilder = new StringBuilder("");
                    for (String T : tokenList) {
                        // Joined with a trailing comma, the same way uploadImgRequest does.
                        stringBuilder.append(T + ",");
                    }
                    String content = stringBuilder.toString();
                    doRound(content, parameters, key, paramsInfoDic, paramsArray, mParams, map1, callback);
                }

                @Override
                public void onFailedcallBack() {
                    Log.d(TAG, "onFailedcallBack ");
                    // A failed entry never reaches doRound, so the collected count never reaches
                    // paramsArray's size and the main request is not sent. Only the sign-in path
                    // gets a callback answer.
                    ProgressDlgHelper.closeDialog();
                    //巡更签到 requestUrl
                    String requestUrl = "";
                    if (mParams.hasKey("requestUrl")) {
                        requestUrl = mParams.getString("requestUrl");
                    }
                    switch (requestUrl) {
                        case "yihao01-ecommunity-api/outapi/switchapi/patrolService/patrolSignIn": //巡更签到
                            callback.invoke("{\"code\": -1, \"desc\": \"\"}", "");
                            break;

                        default:
                            Toast.makeText(App.sInstance.getCurActivity(), R.string.msg_service_error_hint, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 保存上传图片后的url,把对应的扩展参数放入一个新的参数列表
     */
    private void doRound(String content, Map parameters, String key, Map paramsInfoDic, ArrayList<Map> paramsArray, ReadableMap mParams, Map map1, Callback callback) {

        // Writes the URL string into the entry's own parameters map, which is the same object that
        // is then added to a list.
        parameters.put(key, content);
        // 根据 paramsNameStr 判断用 complaintEXSStrList 还是 complaintsStrList 接收。
        switch ((String) paramsInfoDic.get("paramsNameStr")) {
            // Other names fall through without being stored, and such an entry does not count
            // toward the total below.
            case "complaintEXSStr":
                complaintEXSStrList.add(parameters);
                break;
            case "complaintsStr":
                complaintsStrList.add(parameters);
                break;
            default:
                break;
        }
        // 所有扩展参数都收集齐了，就开始向服务器发送请求。
        if ((complaintEXSStrList.size() + complaintsStrList.size() == paramsArray.size())) {

            // For example, with three entries the first two callbacks reach 1 and 2 and wait, and
            // the third reaches 3 and continues. Routing then matches request without the
            // extendParams step, and generalRequest serializes both lists.
            if (mParams.hasKey("hasImageToUpload")) {
                Map qnMap = (Map) map1.get("hasImageToUpload");
                if (qnMap != null && qnMap.size() > 0) {
                    ArrayList<Map<String, Object>> imageList = (ArrayList<Map<String, Object>>) map1.get("images");
                    if (imageList != null && imageList.size() > 0) {
                        //就是上传图片的请求
                        uploadImgRequest(callback, qnMap, map1, mParams);
                    } else {
                        //没有图片 就是普通的请求
                        generalRequest(callback, null, mParams);
                    }
                } else {
                    generalRequest(callback, null, mParams);
                    Log.d(TAG, "qnMap==null ");
                }
            } else {
                //就是普通的请求
                generalRequest(callback, null, mParams);

            }
        }


    }
}

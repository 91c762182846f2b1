/*
 * Bridges JavaScript to native Android code: it sends HTTP requests, optionally after uploading
 * local images, and handles back presses, dialing, opening screens, loading indicators, toasts and
 * logging. A request enters through request, which either calls generalRequest directly or first
 * uploads the listed files through FileUploader and then calls generalRequest with the joined
 * media names. generalRequest flattens the JS parameter map, gets an ApiService from
 * provideNativeService and passes the response body or an error string to the JS callback.
 * ApiService instances are cached as weak references in a static map keyed by class name, which
 * every module instance shares. The static mReactContext, set when the module is constructed, lets
 * native code send events such as sendUnitId back to JavaScript.
 */
package com.talleno.propertycloud.reactnative.reactandroidmodule;

import android.content.Intent;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.fragmentmaster.app.r;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talleno.lib.utils.DateFormatter2;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.MessageObserver;
import com.talleno.propertycloud.common.MyWebviewActivity;
import com.talleno.propertycloud.common.utils.FileUploader;
import com.talleno.propertycloud.common.utils.LoadingHelper;
import com.talleno.propertycloud.manager.ServerConfig;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.WebviewEntity;
import com.talleno.propertycloud.models.local.SpfUtlls;
import com.talleno.propertycloud.network.api.ApiResponse;
import com.talleno.propertycloud.network.api.ApiResponseUtils;
import com.talleno.propertycloud.network.api.ResponseSubscriber;
import com.talleno.propertycloud.reactnative.http.JsonConverterFactory;
import com.talleno.propertycloud.reactnative.http.LoggingInterceptor;
import com.talleno.propertycloud.reactnative.service.ApiService;
import com.talleno.propertycloud.reactnative.service.RequestParams;
import com.talleno.propertycloud.reactnative.reactactivity.AlarmWarningActivity;
import com.talleno.propertycloud.reactnative.reactactivity.ReleaseReactActivity;
import com.talleno.propertycloud.ui.activity.DetailActivity;
import com.talleno.propertycloud.ui.activity.MainActivity;
import com.talleno.propertycloud.ui.fragment.house.HouseDetailFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeDetailFragment;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class NetworkManager extends ReactContextBaseJavaModule {
    private static final String TAG ="NetworkManager";
    public static final String EXTRAS_MSUGGESID = "msuggesid";//保修项
    /**
     * Assigned from config in the constructor and read only by jumpToWebView to build the H5 page
     * address.
     */
    ServerConfig mConfigManager;
    //不注入会出现mDataManager为空

    @Inject
    UserSession mDataManager;
    /**
     * Replaced on every generalRequest call with the result of provideNativeService.
     */
    private ApiService mService;
    /**
     * Field initializers run after super(reactContext), so getReactApplicationContext already
     * returns the context passed to the constructor.
     */
    private ServerConfig config = new ServerConfig(getReactApplicationContext());
    /**
     * 连按退出
     */
    private long mPreTime;
    //这些Map请只增加内容，不要Clear
    private final static Map<String, WeakReference<Object>> sInstanceSet = new HashMap<>();
    /**
     * Static and overwritten by each new module instance; it stays null until the first instance
     * exists, which is why getUnitId checks it.
     */
    private static ReactApplicationContext mReactContext;

    public NetworkManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection runs first, before mDataManager is used for its user id in uploadImgRequest.
        App.getInjectGraph().inject(this);

        mReactContext = reactContext;
        mConfigManager = config;
    }

    @Override
    public String getName() {
        return "NetworkManager";
    }

    @ReactMethod
    public void request(ReadableMap data, final Callback callback) {
        // The hash map is used only to inspect the image fields; the original ReadableMap is what
        // gets passed on to the request methods.
        Map<String, Object> submitParams = ((ReadableNativeMap) data).toHashMap();
        // The upload path needs both a non-empty hasImageToUpload object and a non-empty images
        // array; for example, hasImageToUpload with one key and images = [] goes straight to
        // generalRequest with no image names.
        if (data.hasKey("hasImageToUpload")) {
            Map<String, Object> qnMap = (Map<String, Object>) submitParams.get("hasImageToUpload");
            if (qnMap != null && qnMap.size() > 0) {
                ArrayList<String> images = (ArrayList<String>) submitParams.get("images");
                if (images != null && images.size() > 0) {
                    uploadImgRequest(callback, qnMap, submitParams, data);
                } else {
                    generalRequest(callback, null, data);
                }
            } else {
                generalRequest(callback, null, data);
                Log.d(TAG, "qnMap==null ");
            }
        } else {
            generalRequest(callback, null, data);
        }
    }

    /**
     * Uploads the local image files, then sends the real request with the uploaded media names;
     * qnMap is the hasImageToUpload object and map1 is the hash map copy of paramsArg.
     */
    private void uploadImgRequest(Callback callbackArg, Map qnMap, Map map1, ReadableMap paramsArg) {
        Log.d(TAG, "qnMap== " + qnMap);
        Log.d(TAG, "是上传图片的请求 取参数,做上传图片的动作 ");
        List<File> files = new ArrayList<>();
        // hasImageToUpload must contain qnTokenParams with a biz value; if either is missing, the
        // chained get calls throw a NullPointerException.
        String biz = ((Map) qnMap.get("qnTokenParams")).get("biz").toString();
        Log.d(TAG, "biz== " + biz);
        for (String s : (ArrayList<String>) map1.get("images")) {
            // Only entries beginning with "file" are uploaded and the others are skipped; for
            // example, "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg" after substring(5).
            if (s.startsWith("file")) {
                // 去掉 "file:" 前缀
                String fileAbsolutePath = s.substring(5);
                files.add(new File(fileAbsolutePath));
            }
        }
        Log.d(TAG, "files== " + files);
        FileUploader fileUploader = new FileUploader(getReactApplicationContext());
        fileUploader.upload(biz, files, mDataManager.getUserId(), "0");
        fileUploader.setCallback(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(List<String> medias, String eid) {
                // Names are joined with a trailing comma, so ["a.jpg","b.jpg"] becomes
                // "a.jpg,b.jpg," and an empty list becomes "".
                StringBuilder builder = new StringBuilder("");
                for (String s : medias) {
                    builder.append(s + ",");
                }
                generalRequest(callbackArg, builder.toString(), paramsArg);
            }

            @Override
            public void onFailed() {
                Log.d(TAG, "onFailedcallBack ");

                // On upload failure, only the loading dialog is dismissed and a toast is shown;
                // the JS callback is not invoked on this path.
                LoadingHelper.dismiss();
                Toast.makeText(App.getApplication().getCurActivity(), R.string.msg_service_error_hint, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads requestUrl, callBackKey and way, each defaulting to "" when absent; way "0" sends the
     * raw map, way "1" sends it wrapped in RequestParams, and any other value sends nothing and
     * never invokes the callback.
     */
    private void generalRequest(Callback callback, String imageNames, ReadableMap data) {
        Log.d(TAG, "是普通的请求  做常规操作 ");
        Log.d(TAG, "map1.containsKey(\"hasImageToUpload\")  is false ");
        String requestUrl = "";
        String callBackKey = "";
        String way = "";
        Map<String, Object> parameters = new HashMap<>();
        if (data.hasKey("requestUrl")) {
            requestUrl = data.getString("requestUrl");
        }
        if (data.hasKey("callBackKey")) {
            callBackKey = data.getString("callBackKey");
        }
        if (data.hasKey("way")) {
            way = data.getString("way");
        }
        if (data.hasKey("parameters")) {
            ReadableNativeMap parameterss = (ReadableNativeMap) data.getMap("parameters");
            ReadableMapKeySetIterator iterate = parameterss.keySetIterator();
            // The uploaded names go under the key named by imageParamerNames before the loop runs,
            // so a JS parameter with the same name overwrites them.
            if (data.hasKey("hasImageToUpload") && data.hasKey("imageParamerNames") && imageNames != null) {
                parameters.put(data.getString("imageParamerNames"), imageNames);
            }
            while (iterate.hasNextKey()) {
                String nextKey = iterate.nextKey();
                // Each top-level value is converted by its JS type; null values are not matched by
                // any branch and are dropped.
                if (parameterss.getType(nextKey) == ReadableType.String) {
                    String values = parameterss.getString(nextKey);
                    parameters.put(nextKey, parameterss.getString(nextKey));
                } else if (parameterss.getType(nextKey) == ReadableType.Number) {
                    // Whole numbers are sent as integers; fractional values are kept, e.g. 2.7
                    // is sent as 2.7.
                    double numberValue = parameterss.getDouble(nextKey);
                    parameters.put(nextKey, numberValue % 1 == 0 ? (Object) (int) numberValue : (Object) numberValue);
                } else if (parameterss.getType(nextKey) == ReadableType.Boolean) {
                    parameters.put(nextKey, parameterss.getBoolean(nextKey));
                } else if (parameterss.getType(nextKey) == ReadableType.Array) {
                    // Each array element is read as an object, and only its string, number and
                    // boolean fields are kept; numbers here use getInt instead of the whole-number
                    // check used at the top level.
                    List<Map<String, Object>> lists = new ArrayList<>();
                    if (parameterss.getArray(nextKey) instanceof ReadableNativeArray) {
                        for (int a = 0; a < parameterss.getArray(nextKey).size(); a++) {
                            Map<String, Object> listMap = new HashMap<>();
                            ReadableNativeMap readableNativeMap = (ReadableNativeMap) parameterss.getArray(nextKey).getMap(a);
                            ReadableMapKeySetIterator iterator = readableNativeMap.keySetIterator();
                            while (iterator.hasNextKey()) {
                                String listMapNextKey = iterator.nextKey();
                                if (readableNativeMap.getType(listMapNextKey) == ReadableType.String) {
                                    listMap.put(listMapNextKey, readableNativeMap.getString(listMapNextKey));
                                } else if (readableNativeMap.getType(listMapNextKey) == ReadableType.Number) {
                                    listMap.put(listMapNextKey, readableNativeMap.getInt(listMapNextKey));
                                } else if (readableNativeMap.getType(listMapNextKey) == ReadableType.Boolean) {
                                    listMap.put(listMapNextKey, readableNativeMap.getBoolean(listMapNextKey));
                                }
                            }
                            lists.add(listMap);
                        }
                    }
                    // If the array is not a ReadableNativeArray, an empty list is stored under the
                    // key.
                    parameters.put(nextKey, lists);
                } else if (parameterss.getType(nextKey) == ReadableType.Map) {
                    // Nested objects are stored as the ReadableMap itself, without being converted
                    // to a Java map.
                    parameters.put(nextKey, parameterss.getMap(nextKey));
                }
            }
        }
        // params wraps the same parameters map, but only the way "1" branch uses it.
        RequestParams params = new RequestParams();
        params.setMap(parameters);
        // A new OkHttpClient is created on every call, but it only takes effect when no cached
        // ApiService is still alive.
        mService = provideNativeService(config, new OkHttpClient(), JsonConverterFactory.create());
        if (way.equals("0")) {
            final String url = requestUrl;
            final String key = callBackKey;
            // Two handlers are passed: a ResponseSubscriber for the response body and an action
            // that receives the error Throwable.
            mService.requestByMap(requestUrl, parameters).b(h.g.a_2.a()).a(h.a.a.a_2.a()).a(new ResponseSubscriber<String>(getReactApplicationContext()) {
                @Override
                public void onSuccess(String data) {
                    ApiResponse apiResponse = null;
                    try {
                        // The body is first parsed as an ApiResponse; if it is not a success it
                        // goes to onFailure, but if parsing throws, the exception is only printed
                        // and the body is treated as a success.
                        apiResponse = new Gson().fromJson(data, ApiResponse.class);
                        if (!ApiResponseUtils.isSuccess(apiResponse)) {
                            onFailure(data);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For the meter-upload URL, callBackKey is added to the body as queryTime; for
                    // example, {"code":0} with key "k1" becomes {"code":0,"queryTime":"k1"}, and
                    // if the body is not a JSON object it is returned unchanged.
                    if (url != null && url.equals("yihao01-switch-api/property/buildingroom/meter/upload")) {
                        try {
                            JsonObject j = new Gson().fromJson(data, JsonObject.class);
                            j.addProperty("queryTime", key);
                            data = j.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The callback takes the error as its first argument and the body as its
                    // second; "" in the first position means success.
                    callback.invoke("", data);

                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    // Here the raw response text is passed as the error argument and the body is
                    // empty.
                    callback.invoke(s, "");
                    LoadingHelper.dismiss();
                }

            }, new h.c.b_2() {
                @Override
                public void call(Object o) {
                    // The error action receives an untyped Object, which is cast to Throwable.
                    handleError((Throwable) o);
                }

                public void handleError(Throwable e) {

                    e.printStackTrace();
                    LoadingHelper.dismiss();
                    Toast.makeText(App.getApplication().getCurActivity(), R.string.msg_service_error_hint, Toast.LENGTH_SHORT).show();

                    // Transport and processing errors reach JavaScript as this fixed JSON error
                    // with code -1, not as the actual exception text.
                    callback.invoke("{\"code\": -1, \"desc\": \"\"}", "");
                }
            });
        } else if (way.equals("1")) {
            final String url = requestUrl;
            final String key = callBackKey;
            mService.requestByParams(requestUrl, params)
                    .b(h.g.a_2.a()).a(h.a.a.a_2.a())
                    .a(new ResponseSubscriber<String>(getReactApplicationContext()) {
                        @Override
                        public void onSuccess(String data) {
                            ApiResponse apiResponse = null;
                            try {
                                apiResponse = new Gson().fromJson(data, ApiResponse.class);
                                if (!ApiResponseUtils.isSuccess(apiResponse)) {
                                    onFailure(data);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (url != null && url.equals("yihao01-switch-api/property/buildingroom/meter/upload")) {
                                try {
                                    JsonObject j = new Gson().fromJson(data, JsonObject.class);
                                    j.addProperty("queryTime", key);
                                    data = j.toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            callback.invoke("", data);
                        }

                        @Override
                        public void onFailure(String s) {
                            // For the meter-upload URL, the base failure handling is skipped, but
                            // the callback is still invoked and the loading dialog dismissed.
                            if (!url.equals("yihao01-switch-api/property/buildingroom/meter/upload")) {
                                super.onFailure(s);
                            }
                            callback.invoke(s, "");
                            LoadingHelper.dismiss();
                        }

                    }, new h.c.b_2() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable e) {
                            Log.i("Alden", "       Throwable");
                            e.printStackTrace();
                            // The error toast is suppressed for the meter-upload URL; JavaScript
                            // still receives the code -1 error.
                            if (!url.equals("yihao01-switch-api/property/buildingroom/meter/upload")) {
                                Toast.makeText(App.getApplication().getCurActivity(), R.string.msg_service_error_hint, Toast.LENGTH_SHORT).show();
                            }
                            callback.invoke("{\"code\": -1, \"desc\": \"\"}", "");
                            LoadingHelper.dismiss();
                        }
                    });
        }

    }


    /**
     * Adds a LoggingInterceptor to the given client, then returns the cached ApiService if it is
     * still alive, or builds a new one with Retrofit on the API base URL plus "/" and caches it.
     */
    ApiService provideNativeService(ServerConfig serverConfig,
                                    OkHttpClient client, JsonConverterFactory converterFactory) {

        client.interceptors().add(new LoggingInterceptor());

        ApiService reference = getReferenceInstance(ApiService.class);
        if (reference == null) {
            reference = new Retrofit.Builder()
                    .baseUrl(serverConfig.getApiBaseUrl() + "/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(converterFactory)
                    .client(client)
                    .build().create(ApiService.class);

            weakReferenceInstance(reference, ApiService.class);
        }


        return reference;
    }


    /**
     * Stores the instance under its class name, replacing any earlier entry for that class.
     */
    protected static <T> void weakReferenceInstance(T instance, Class<T> clazz) {
        sInstanceSet.put(clazz.getName(), new WeakReference<Object>(instance));
    }

    @SuppressWarnings("unchecked")
    protected static <T> T getReferenceInstance(Class<T> clazz) {
        WeakReference<Object> reference = sInstanceSet.get(clazz.getName());
        return reference == null || reference.get() == null ?
                null : (T) reference.get();
    }


    @ReactMethod
    public void backToPrevious(String params) {
        if (!TextUtils.isEmpty(params)) {
            if (params.equals("messageList")) {
                if ((System.currentTimeMillis() - mPreTime) > 3 * 1000) {
                    mPreTime = System.currentTimeMillis();
                    Toast.makeText(getCurrentActivity(), R.string.exit_tips, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    System.exit(0);
                }
            }
        }
        getCurrentActivity().finish();
    }

    @ReactMethod
    public void phoneCall(String tel) {
        Intent intent = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + tel));
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void messageClick(ReadableMap data) {
        Map<String, Object> map = new HashMap<>();
        ReadableMapKeySetIterator iterate = ((ReadableNativeMap) data).keySetIterator();
        map.clear();
        while (iterate.hasNextKey()) {
            String nextKey = iterate.nextKey();
            if (((ReadableNativeMap) data).getType(nextKey) == ReadableType.String) {
                map.put(nextKey, ((ReadableNativeMap) data).getString(nextKey));
            } else if (((ReadableNativeMap) data).getType(nextKey) == ReadableType.Number) {
                // Numbers are read with getInt, so eventType arrives as an Integer whose text
                // parseInt can read back.
                map.put(nextKey, ((ReadableNativeMap) data).getInt(nextKey));
            } else if (((ReadableNativeMap) data).getType(nextKey) == ReadableType.Boolean) {
                map.put(nextKey, ((ReadableNativeMap) data).getBoolean(nextKey));
            }
        }
        Intent intent = new Intent();
        // eventType and eventId must both be present; a missing key makes toString throw a
        // NullPointerException.
        int eventType = Integer.parseInt(map.get("eventType").toString());
        String eventId =  map.get("eventId").toString();
        if (eventType == 5) {
            intent.setClass(App.getApplication().getCurActivity(), AlarmWarningActivity.class);
            intent.putExtra("isDetail", true);
            intent.putExtra("alarmId", eventId);
            App.getApplication().getCurActivity().startActivity(intent);
        } else if (eventType == 6) {
            intent.setClass(App.getApplication().getCurActivity(), ReleaseReactActivity.class);
            intent.putExtra("isDetail", true);
            intent.putExtra("releaseId", eventId);
            App.getApplication().getCurActivity().startActivity(intent);
        } else if (eventType == 1) {
            r arguments = new r();
            arguments.a(NoticeDetailFragment.class);
            // For notices, eventId must be numeric text such as "42", otherwise parseInt throws
            // NumberFormatException.
            arguments.b("id", Integer.parseInt(eventId));
            DetailActivity.start(App.getApplication().getCurActivity(), arguments);
        } else if (eventType == 2) {
            // Event types 2 and 3 open the same repair detail page with page type "2" and "1"
            // respectively.
            jumpToWebView("2", eventId);
        } else if (eventType == 3) {
            jumpToWebView("1", eventId);
        } else if (eventType == 4) {
            r arguments = new r();
            arguments.a("qualityId", eventId);
            arguments.a(HouseDetailFragment.class);
            DetailActivity.start(App.getApplication().getCurActivity(), arguments);
        }
    }

    /**
     * Opens the repair detail H5 page in MyWebviewActivity, passing the page type inside the
     * WebviewEntity and the item id under the msuggesid extra.
     */
    private void jumpToWebView(String type, String msuggesid) {
        // mConfigManager is set from config in the constructor.
        WebviewEntity webviewEntity = new WebviewEntity(mConfigManager.getH5BaseUrl() + "/h5admin/views/repair/repairDetail.html", type);
        Intent mIntent = new Intent(App.getApplication().getCurActivity(), MyWebviewActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); //如果Activity在栈中已存在，则使用栈中的实例
        mIntent.putExtra("DATA", webviewEntity);
        mIntent.putExtra("msuggesid", msuggesid);
        App.getApplication().getCurActivity().startActivity(mIntent);
    }


    @ReactMethod
    public void hideTabBar(String eventName, boolean data) {
        // The current activity must be a MainActivity, or the cast throws ClassCastException;
        // eventName is not used.
        final MainActivity mainActivity = (MainActivity) App.getApplication().getCurActivity();
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is inverted, so passing true hides the tabs and false shows them; the
                // change runs on the UI thread.
                mainActivity.setTabsVisible(!data);
            }
        });
    }

    /**
     * Can be called from any native code; it does nothing until a module instance has set
     * mReactContext.
     */
    public static void getUnitId(String unitId) {
        if (mReactContext != null) {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("unitId", unitId);
            sendTransMisson(mReactContext, "sendUnitId", writableMap);
        }
    }

    /**
     * Emits the event through RCTDeviceEventEmitter, where JS listeners subscribe to it by
     * eventName.
     */
    public static void sendTransMisson(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @ReactMethod
    public void showLoading() {
        LoadingHelper.show(App.getApplication().getCurActivity());
    }

    @ReactMethod
    public void closeLoading() {
        LoadingHelper.dismiss();
    }

    @ReactMethod
    public void refreshUnreadMsg() {
        MessageObserver.sendBroadcast(App.getApplication().getCurActivity(), R.string.bc_refresh_msg_count);
    }

    @ReactMethod
    public void logMsg(String msg) {
        Log.i(TAG, msg);
    }

    @ReactMethod
    public void logErrorMsg(ReadableMap msg) {
        Map<String, Object> submitParams = ((ReadableNativeMap) msg).toHashMap();
        // Only a non-null desc field is logged and shown in a toast; other fields are ignored.
        if (submitParams.get("desc") != null) {
            Log.e(TAG, submitParams.get("desc").toString());
            Toast.makeText(App.getApplication().getCurActivity(), submitParams.get("desc").toString(), Toast.LENGTH_SHORT).show();

        }
    }

    @ReactMethod
    public void getUploadTaskNumber(int number) {
        SpfUtlls.setUploadMeterReadingCount(number);
        SpfUtlls.setUnFinishUploadMeterReadingCount(number);
    }

    @ReactMethod
    public void currentNetworkStatus(Callback callback) {
        // The network state is reported to JS as the string "1" for available and "0" for
        // unavailable.
        if (DateFormatter2.isNetworkAvailable(getCurrentActivity())) {
            callback.invoke("1");
        } else {
            callback.invoke("0");
        }
    }
}

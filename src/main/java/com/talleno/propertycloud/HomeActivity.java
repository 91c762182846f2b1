/*
 * Hosts the main screen. On creation it sends users without a login or token to a login page.
 * Otherwise it mounts a React Native root view under a four-tab native bar, or starts
 * MainActivity1 and finishes when the user info's WyPlatformVersion is "2". Tab clicks and local
 * broadcasts become device events emitted to JavaScript through nativeSendMsg, while
 * TallenoMultiManager callbacks let JavaScript open extra bundles in their own ReactRootView,
 * message them and close them, with currentView tracking which view is on screen. Startup also
 * opens TCP clients, checks for updates, starts beacon scanning when anchor points are enabled,
 * and chains the talk-back and location permission requests, which end in creating a
 * LocationHandle. Lifecycle callbacks are forwarded to the ReactInstanceManager, and onDestroy
 * undoes the receiver registrations and the React setup.
 */
package com.talleno.propertycloud;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.community.manufacturer_push.bean.RouseModel;
import com.community.manufacturer_push.helper.RegisterPushCallBackHelper;
import com.community.manufacturer_push.helper.RomUtils;
import com.community.manufacturer_push.oppo.OPPOClickNotificationHelper;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.gson.Gson;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.apis.AnchorPointService;
import com.talleno.propertycloud.apis.PositionService;
import com.talleno.propertycloud.common.PushCallBackImpl;
import com.talleno.propertycloud.common.tools.LocationHandle;
import com.talleno.propertycloud.common.tools.OEHelper;
import com.talleno.propertycloud.common.updateapp.AppUpdateHelper;
import com.talleno.propertycloud.manager.BleManager;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper;
import com.talleno.propertycloud.models.bean.BleBeaconBean;
import com.talleno.propertycloud.models.request.PositionReportBean;
import com.talleno.propertycloud.reactnative.modules.TallenoMultiManager;
import com.talleno.propertycloud.receiver.NetworkReceiver;
import com.talleno.propertycloud.ui.activity.DetailActivity;
import com.talleno.propertycloud.ui.activity.LoginActivity;
import com.talleno.propertycloud.ui.fragment.location.CityFragment;
import com.talleno.propertycloud.visual.ServiceManager;
import com.sz.propertystaff.MainActivity1;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, DefaultHardwareBackBtnHandler, PermissionAwareActivity, TallenoMultiManager.ProcessCallback {

    private final String TAG = "HomeActivity";
    private TextView tv_home;
    private TextView tv_location;
    private TextView tv_like;
    private TextView tv_person;
    private ImageView tv_add;
    /**
     * Root view for the main bundle; in the normal path it sits inside main_rn under the tab bar,
     * while in login mode it is the whole content view.
     */
    private ReactRootView mReactRootView;
    /**
     * Manager for the main bundle: the application's shared one in login mode, otherwise one built
     * for this activity by iniReactRootView, which is what decides whether onDestroy destroys it.
     */
    private ReactInstanceManager mReactInstanceManager;

    // 权限回调接口
    private PermissionListener mPermissionListener;
    // 权限请求code
    private boolean mRequestTalkPermisionFlag = false;
    /**
     * The two request codes let handleLocationPermissionResult choose the warning text and the
     * follow-up step; results for any other code, such as React Native's own requests, get
     * neither.
     */
    private final int REQUEST_CODE_PERMISSION = 0x1000;
    private final int REQUEST_CODE_TALK_PERMISSION = 0x1001;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance has been
     * created or the last one was destroyed.
     */
    public static HomeActivity sInstance;

    /**
     * Handler bound to the thread that runs onCreate; it is used for the splash dismissal, the
     * launch of extra bundles and the delayed notification delivery.
     */
    private Handler mHandler;


    private InnerReceiver mInnerReceiver;

    /**
     * Name of the component running in the main root view; it is set to "CommunityProperty" once
     * the tabbed layout is shown.
     */
    String currentJs = "";

    /**
     * panel is the whole tabbed layout that backLastBundle restores; subpanel is the tab bar that
     * showTabBar hides; currentView is panel or, while an extra bundle is open, that bundle's
     * ReactRootView, which backLastBundle, bundleTransmitInfo and the user-info broadcast all test
     * for.
     */
    ViewGroup panel;
    ViewGroup subpanel;
    View currentView;
    /**
     * Container for mReactRootView whose bottom margin showTabBar sets to the tab height or to 0.
     */
    ViewGroup main_rn;

    /**
     * Mirrors the last showTabBar value; while it is false, onBackPressed hands the back key to
     * React Native instead of running the double-press exit.
     */
    private boolean mIsShowTab = true;
    private Dialog mSplashDialog;

    /**
     * State for the double-press exit in onBackPressed: the time of the first press and how many
     * presses fell in the current 2000 ms window.
     */
    long mLastBackPressTime = 0;
    int mBackPressClickCount = 0;
    private BleManager mBleManager;
    /**
     * Starts true and is flipped by onStart and onStop; the notification broadcast uses it to
     * choose between emitting to JS and opening TransparentActivity.
     */
    private boolean isInBackground = true;  //判断app退到后台

    @Inject
    DataManager mDataManager;

    @Inject
    PositionService posService;

    @Inject
    AnchorPointService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        mHandler = new Handler();
        // The font scale is fixed before any layout is inflated, so the system text-size setting
        // does not resize the screens.
        keepFontSize();
        // Injection must come before the login checks because mDataManager, posService and service
        // are filled in here.
        App.getInjectGraph().inject(this);

        // A missing login or token ends startup here; an empty token also wipes the stored user
        // info and resets LoginActivity.isStart before the login page opens.
        if (!mDataManager.isLogin() || TextUtils.isEmpty(mDataManager.getToken())) {
            if (TextUtils.isEmpty(mDataManager.getToken())) {
                mDataManager.clearUserInfo();
                LoginActivity.isStart = false;
            }
            OEHelper.enterLoginPage(this);
            return;
        }
        // Login mode runs the "CommunityProperty_Epidemic" component on the application's shared
        // ReactInstanceManager as the whole content view, with none of the tabs, receivers,
        // scanning or permission requests set up below.
        if (mDataManager.getLoginMode()) {
            if (TextUtils.isEmpty(mDataManager.getToken())) {
                OEHelper.enterNcovLoginPage(this);
            } else {
                mReactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
                mReactRootView = new ReactRootView(this);
                Bundle params = new Bundle();
                params.putString("userInfo", mDataManager.getNcovUserInfoJsonStr());
                mReactRootView.startReactApplication(mReactInstanceManager, "CommunityProperty_Epidemic", params);
                setContentView(mReactRootView);
            }
        } else {
            if (mDataManager.isLogin()) {
                // Logged-in users get both TCP clients opened and the push token uploaded before
                // any UI is built.
                MinaTcpClientHelper.getInstance().openClient();
                MinaIcocTcpClientHelper.getInstance().openClient();
                PushCallBackImpl.getInstance().uploadPushToken();
            }
            // isShowWyProperty is false only when the user is logged in, user info exists and its
            // WyPlatformVersion is "2"; that case skips JPush and the splash dialog and later
            // hands over to MainActivity1.
            boolean isShowWyProperty = !(mDataManager.isLogin() && mDataManager.getUserInfo() != null && mDataManager.getUserInfo().getWyPlatformVersion().equals("2"));
            if (isShowWyProperty && mDataManager.isLogin()) {
                OEHelper.initJPush(this);
            }
            mReactRootView = new ReactRootView(this);
            // The main bundle gets its own manager, built from the "index.android.bundle" asset,
            // rather than the application's shared one.
            mReactInstanceManager = iniReactRootView("index.android.bundle");

            if (!mDataManager.isLogin() || TextUtils.isEmpty(mDataManager.getToken())) {
                if (TextUtils.isEmpty(mDataManager.getToken())) {
                    mDataManager.clearUserInfo();
                    LoginActivity.isStart = false;
                }
                OEHelper.enterLoginPage(this);
            } else {
                // With no unit chosen, CityFragment is opened to pick one. On either path the flag
                // is cleared before requesTalkPermisions, so hasPermission cannot fire a location
                // request while the talk-back request may still be pending.
                if (TextUtils.isEmpty(mDataManager.getUnitId())) {
                    DetailActivity.startFragment(HomeActivity.this, CityFragment.class);
                    mRequestTalkPermisionFlag = false;
                    requesTalkPermisions();
                } else {
                    if (isShowWyProperty) {
                        show(HomeActivity.this);
                    }
                    mRequestTalkPermisionFlag = false;
                    requesTalkPermisions();
                }
            }
            // Version "2" users leave for MainActivity1 and this activity finishes without setting
            // a layout; every other path builds the tabbed screen.
            if (mDataManager.isLogin() && mDataManager.getUserInfo() != null && mDataManager.getUserInfo().getWyPlatformVersion().equals("2")) {
                startActivity(new Intent(HomeActivity.this, MainActivity1.class));

                finish();
            } else {
                setContentView(R.layout.activity_home);
                currentJs = "CommunityProperty";
                Bundle params = new Bundle();
                params.putString("userInfo", mDataManager.getUserInfoJsonStr());
                // A notification payload carried in the launch intent's E_PARAMS extra is passed
                // to the main component as notificationExtra.
                injectNotification(params);
                mReactRootView.startReactApplication(mReactInstanceManager, "CommunityProperty", params);

                Log.i(TAG, "startReactApplication");

                // The root view is added only after setContentView, so that main_rn exists.
                // initview must run before changeTabImage below, because changeTabImage uses the
                // tab views that initview looks up.
                main_rn = (ViewGroup) this.findViewById(R.id.main_rn);
                main_rn.addView(mReactRootView);
                initview();

                initRegister();
                // Beacon scanning runs only when anchor points are enabled, and found points go to
                // mBluetoothCallback.
                if (mDataManager.isAnchorPoint()) {
                    mBleManager = new BleManager();
                    mBleManager.startScan(mBluetoothCallback);
                }

                changeTabImage(0);

                onCheckVersion();

                // The connectivity receiver is handed the main manager; unRegister removes it in
                // onDestroy.
                mReceiver = new NetworkReceiver(mReactInstanceManager);
                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(mReceiver, filter);

                //OPPO判断推送通知点击了
                oppoPushNotificationClick();

                //初始化定位和进入应用上报定位
                requestLocation();

                //厂商推送点击通知栏进来的
                pushNotificationClickEnter(getIntent());

            }
        }
    }

    /**
     * Runs only when RomUtils.isOPPO() is true and reads the extras from getIntent(), the intent
     * the activity currently holds.
     */
    private void oppoPushNotificationClick() {
        if (RomUtils.isOPPO()) {
            OPPOClickNotificationHelper.dealOppoNotificationClick(this, getIntent());
        }
    }

    /**
     * Shows a non-cancelable splash dialog and dismisses it after 2000 ms; the null and showing
     * checks cover the case where the dialog has already been cleared.
     */
    private void show(final Activity activity) {
        mSplashDialog = new Dialog(activity, R.style.SplashScreenSplashTheme);
        mSplashDialog.setContentView(R.layout.launch_screen_content);
        mSplashDialog.setCancelable(false);

        if (!mSplashDialog.isShowing()) {
            mSplashDialog.show();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    mSplashDialog.dismiss();
                    mSplashDialog = null;
                }
            }
        }, 2000);
    }

    /**
     * Builds a separate ReactInstanceManager for one asset bundle, with developer support off and
     * the lifecycle already RESUMED. The name must contain ".bundle", or substring(0, -1) throws.
     * For example, "index.android.bundle" logs "index.android" and maps to main module "index",
     * while "foo.bundle" logs "foo" and maps to "app/index/foo.bundle".
     */
    ReactInstanceManager iniReactRootView(String modulePath) {
        Log.v(TAG, "modulePath=" + modulePath.substring(0, modulePath.lastIndexOf(".bundle")));
        return ReactInstanceManager.builder()
                .setApplication(App.getApplication())
                .addPackages(App.getApplication().getPackages())
                .setBundleAssetName(modulePath)
                .setJSMainModulePath(TextUtils.equals(modulePath, "index.android.bundle") ? "index" : "app/index/" + modulePath)
                .setUseDeveloperSupport(false)
                .setCurrentActivity(this)
                .setApplication(getApplication())
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }


    /**
     * Starts the update check with background download turned on; the state listener ignores every
     * state it receives.
     */
    public void onCheckVersion() {
        final AppUpdateHelper ah = new AppUpdateHelper(this);
        ah.setIsbgDown(true);
        ah.startUpdate(this, new AppUpdateHelper.OnUpdateStateListener() {
            @Override
            public void OnUpdateStateLinsener(int state) {
            }
        });
    }

    private NetworkReceiver mReceiver;


    /**
     * Leaves params unchanged when the extra is absent or empty.
     */
    private void injectNotification(Bundle params) {
        String data = this.getIntent().getStringExtra("E_PARAMS");
        if (!TextUtils.isEmpty(data)) {
            params.putString("notificationExtra", data);
        }
    }

    /**
     * Registers one local receiver for the eight app actions handled in InnerReceiver, plus, only
     * below API 21, a system receiver for Bluetooth ACTION_FOUND; unRegister uses the same API
     * check so the pair stays matched.
     */
    private void initRegister() {
        mInnerReceiver = new InnerReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talleno.propertycloudy.update.basedata");
        filter.addAction("com.talleno.propertycloudy.update.userInfo");
        filter.addAction("com.talleno.propertycloudy.update.unitInfo");
        filter.addAction("com.talleno.propertycloud.change.AUTH");
        filter.addAction("com.talleno.propertycloudy.update.unfinish.upload.count");
        filter.addAction("com.talleno.propertycloudy.update.unreadmsg");
        filter.addAction("com.talleno.propertycloudy.login.success");
        filter.addAction("com.talleno.propertycloud.ACTION_NOTIFICATION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mInnerReceiver, filter);
        if (Build.VERSION.SDK_INT < 21) {
            registerReceiver(mAnchorPointBleReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        }
    }

    /**
     * The local and network receivers are removed only if they were created; the early-return
     * paths in onCreate never create them.
     */
    private void unRegister() {
        if (null != mInnerReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mInnerReceiver);
        }
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
        }
        if (Build.VERSION.SDK_INT < 21) {
            unregisterReceiver(mAnchorPointBleReceiver);
        }
    }

    /**
     * Looks up the tab views and wires them to onClick, then registers this activity as the
     * TallenoMultiManager callback so JS requests for extra bundles arrive here; panel starts as
     * the current view.
     */
    private void initview() {
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_like = (TextView) findViewById(R.id.tv_like);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_add = (ImageView) findViewById(R.id.tv_add);
        panel = (ViewGroup) findViewById(R.id.panel);
        subpanel = (ViewGroup) findViewById(R.id.subpanel);
        currentView = panel;
        tv_home.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_person.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        TallenoMultiManager.getInstance().setCallback(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sInstance = null;
        try {
            unRegister();
            if (null != mReactRootView) {
                mReactRootView.unmountReactApplication();
            }
            // If onCreate returned early, the manager is null here; any exception in this block is
            // printed, and the location cleanup below still runs.
            mReactInstanceManager.onHostDestroy(this);
            ReactNativeHost host = ((ReactApplication) getApplication()).getReactNativeHost();
            // Only a manager that this activity built itself is destroyed; the application's
            // shared instance used in login mode is left alive in its host.
            if (!host.hasInstance() || host.getReactInstanceManager() != mReactInstanceManager) {
                mReactInstanceManager.destroy();
            }
            mReactInstanceManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (locationHandle != null) {
            locationHandle.destoryLocation();
            locationHandle = null;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React Native's developer options dialog whenever a manager exists.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when JS leaves the back key unhandled; it falls through to the
        // normal activity back behaviour.
        super.onBackPressed();
    }

    /**
     * Events are dropped silently when there is no manager or its JS context has not been created
     * yet.
     */
    private void nativeSendMsg(String eventName, Object obj) {
        if (mReactInstanceManager == null) {
            return;
        }
        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, obj);
        }
    }


    /**
     * Emits mainTableMsg with the tab index; onClick sends 0 to 3 for the tabs and 100 for the add
     * button.
     */
    private void sendEventToJS(int index) {
        WritableMap params = new WritableNativeMap();
        params.putInt("index", index);
        nativeSendMsg("mainTableMsg", params);
    }

    /**
     * Gives the selected tab its _sel icon and dark text colour and every other tab its _dft icon
     * and light colour; a type outside 0 to 3, such as 100, leaves all four unselected.
     */
    private void changeTabImage(int type) {
        int drawable1, drawable2, drawable3, drawable4;
        if (type == 0) {
            drawable1 = R.mipmap.icon_rw_sel;
        } else {
            drawable1 = R.mipmap.icon_rw_dft;
        }
        if (type == 1) {
            drawable2 = R.mipmap.icon_gzt_sel;
        } else {
            drawable2 = R.mipmap.icon_gzt_dft;
        }
        if (type == 2) {
            drawable3 = R.mipmap.icon_bb_sel;
        } else {
            drawable3 = R.mipmap.icon_bb_dft;
        }
        if (type == 3) {
            drawable4 = R.mipmap.icon_wd_sel;
        } else {
            drawable4 = R.mipmap.icon_wd_dft;
        }
        int colorSelect = 0xFF253238;
        int colorNormal = 0xFFB8C3CB;
        int color1 = type == 0 ? colorSelect : colorNormal;
        int color2 = type == 1 ? colorSelect : colorNormal;
        int color3 = type == 2 ? colorSelect : colorNormal;
        int color4 = type == 3 ? colorSelect : colorNormal;
        Drawable drawable_1 = getResources().getDrawable(drawable1);
        Drawable drawable_2 = getResources().getDrawable(drawable2);
        Drawable drawable_3 = getResources().getDrawable(drawable3);
        Drawable drawable_4 = getResources().getDrawable(drawable4);
        tv_home.setCompoundDrawablesWithIntrinsicBounds(null, drawable_1, null, null);
        tv_location.setCompoundDrawablesWithIntrinsicBounds(null, drawable_2, null, null);
        tv_like.setCompoundDrawablesWithIntrinsicBounds(null, drawable_3, null, null);
        tv_person.setCompoundDrawablesWithIntrinsicBounds(null, drawable_4, null, null);
        tv_home.setTextColor(color1);
        tv_location.setTextColor(color2);
        tv_like.setTextColor(color3);
        tv_person.setTextColor(color4);

    }

    @Override
    public void onClick(View v) {
        // Each tab tells JS first and then updates the icons; the add button only emits index 100
        // and keeps the current tab highlighted.
        switch (v.getId()) {
            case R.id.tv_home:
                sendEventToJS(0);
                changeTabImage(0);
                break;
            case R.id.tv_location:
                sendEventToJS(1);
                changeTabImage(1);
                break;
            case R.id.tv_like:
                sendEventToJS(2);
                changeTabImage(2);
                break;
            case R.id.tv_person:
                sendEventToJS(3);
                changeTabImage(3);
                break;
            case R.id.tv_add:
                sendEventToJS(100);
                break;
        }
    }


    @Override
    public void backLastBundle(final ReadableMap readableMap) {
        // Closes an extra bundle opened by onJSStart. It does nothing unless one is showing. It
        // restores panel first, so the view being torn down is already off screen, then unmounts
        // the bundle and destroys the manager built for it. readableMap is not read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(currentView instanceof ReactRootView)) {
                    return;
                }
                ReactRootView bundleView = (ReactRootView) currentView;
                ReactInstanceManager bundleManager = bundleView.getReactInstanceManager();
                setContentView(panel);
                currentView = panel;
                bundleView.unmountReactApplication();
                bundleManager.destroy();
            }
        });
    }

    @Override
    public void showTabBar(final boolean shouldShow) {
        // Posted to the UI thread because it changes view visibility and layout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsShowTab = shouldShow;
                if (shouldShow) {
                    subpanel.setVisibility(View.VISIBLE);
                    // main_rn's layout params are cast to RelativeLayout.LayoutParams, so main_rn
                    // must sit in a RelativeLayout; the margin keeps its content clear of the
                    // visible tab bar.
                    ViewGroup.LayoutParams params = main_rn.getLayoutParams();
                    ((RelativeLayout.LayoutParams) params).bottomMargin = getResources().getDimensionPixelOffset(R.dimen.main_tab_height);
                } else {
                    subpanel.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = main_rn.getLayoutParams();
                    ((RelativeLayout.LayoutParams) params).bottomMargin = 0;
                }
            }
        });
    }

    @Override
    public void onJSStart(final String key, final String filename, String cmpKey, ReadableMap param) {
        // Opens another bundle full screen. The page key, the params and the JSON user info go
        // into its initial props, and a fresh manager is built from filename. The view is tagged
        // with key so bundleTransmitInfo can address it, and it replaces the whole content view,
        // tab bar included, until backLastBundle restores panel.
        Log.v(TAG, "HomeActivity key =" + key + "   filename=" + filename + "   cmpKey=" + cmpKey);
        final Bundle myParam = new Bundle();
        myParam.putBundle("params", Arguments.toBundle(param));
        myParam.putString("keyPage", cmpKey);
        myParam.putString("userInfo", mDataManager.getUserInfoJsonStr());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ReactRootView bundleView = new ReactRootView(HomeActivity.this);
                bundleView.setTag(key);
                bundleView.startReactApplication(iniReactRootView(filename), key, myParam);
                setContentView(bundleView);
                currentView = bundleView;
            }
        });
    }


    @Override
    public void bundleTransmitInfo(final String key, final String action, final ReadableMap param) {
        // Forwards an event named action with param to the open extra bundle only when its tag
        // equals key; otherwise, or before that bundle's JS context exists, the message is
        // dropped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentView instanceof ReactRootView && key.equals(currentView.getTag())) {
                    ReactContext bundleContext = ((ReactRootView) currentView).getReactInstanceManager().getCurrentReactContext();
                    if (bundleContext != null) {
                        bundleContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(action, param);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        System.out.println("按下了back键   onBackPressed()");
        // In login mode, or while the tab bar is hidden, the back key goes to React Native.
        if (mReactInstanceManager != null && (mDataManager.getLoginMode() || !mIsShowTab)) {
            Log.e("----->: ", "返回事件传递给Rn");
            mReactInstanceManager.onBackPressed();
        } else {
            // Otherwise two presses within 2000 ms send the user to the home screen. A first press
            // at t=5000 with count 0 makes count 1; since 5000-0 > 2000, count becomes 1, time
            // becomes 5000 and the exit tip shows. A press at t=6000 makes count 2 with a 1000 ms
            // gap, so the home intent fires. A third press at 6500 makes count 3, which resets to
            // 1 and shows the tip again.
            long currentBackPressedTime = System.currentTimeMillis();
            mBackPressClickCount++;
            if (currentBackPressedTime - mLastBackPressTime <= 2000 && mBackPressClickCount < 2) {
                return;
            }
            if (currentBackPressedTime - mLastBackPressTime > 2000 || mBackPressClickCount != 2) {
                mBackPressClickCount = 1;
                mLastBackPressTime = currentBackPressedTime;
                Utils.showMsg(this, R.string.exit_tips);
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                // Scanning stops only on this exit path; the activity itself is not finished.
                if(mBleManager != null && mDataManager.isAnchorPoint())
                    mBleManager.stopScan();
            }
        }
    }


    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Stores the listener for React Native's permission requests; below API 23 no request is
        // made, so no result comes back to it.
        mPermissionListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The listener is dropped only once it reports the result as handled, and every result
        // also goes through handleLocationPermissionResult.
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
        //权限获取成功，开始进行定位初始，
        handleLocationPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager == null) {
            return;
        }
        // A no-op back handler is passed here, so once resumed, a back press that JS leaves
        // unhandled does nothing instead of running invokeDefaultOnBackPressed.
        mReactInstanceManager.onHostResume(this, new DefaultHardwareBackBtnHandler() {
            @Override
            public void invokeDefaultOnBackPressed() {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
        }
        if (mReactInstanceManager == null) {
            return;
        }
        // Only the main manager is told about pause and resume; managers of extra bundles from
        // onJSStart are not.
        mReactInstanceManager.onHostPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isInBackground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isInBackground = true;
    }

    // 上报扫描到的定位点: 字符串按类型 0 上报, 信标按类型 1 上报其 sn
    private Action1<Object> mBluetoothCallback = new Action1<Object>() {
        @Override
        public void call(Object o) {
            if (o instanceof String) {
                String sn = (String) o;
                // Reports run on the IO scheduler and both results and errors are discarded, so a
                // failed report is neither retried nor shown.
                posService.reportPosition(PositionReportBean.create(mDataManager.getToken(), mDataManager.getUnitId(), 0, sn)).subscribeOn(Schedulers.io()).subscribe(Actions.empty(), Actions.empty());
            } else if (o instanceof BleBeaconBean) {
                BleBeaconBean bean = (BleBeaconBean) o;
                posService.reportPosition(PositionReportBean.create(mDataManager.getToken(), mDataManager.getUnitId(), 1, bean.getSn())).subscribeOn(Schedulers.io()).subscribe(Actions.empty(), Actions.empty());
            }
        }
    };

    /**
     * Receives discovery results only below API 21; it logs devices whose name contains
     * "MiniBeacon_" and sends no report itself.
     */
    private BroadcastReceiver mAnchorPointBleReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // getName can return null, which is why the check below tests for null before
                // calling contains.
                String name = device.getName();
                Log.d(BleManager.TAG , "onReceive " + name);
                if(name != null && name.contains("MiniBeacon_")){
                    Log.d(BleManager.TAG , "onScanResult 检测到 定位点, 开始上报");
                }
            }
        }
    };

    /**
     * Builds the NotificationMsg event. Data "1|abc" gives isReceive "1" and extra "abc", because
     * replaceFirst removes the regex-escaped prefix; any other value, null included, is sent as
     * extra unchanged.
     */
    private void sendNotificationMsg(String data) {
        WritableMap params = new WritableNativeMap();
        if (data != null && data.startsWith("1|")) {
            String E_Params = data;
            params.putString("isReceive", "1");
            params.putString("extra", E_Params.replaceFirst("1\\|", ""));
        } else {
            params.putString("extra", data);
        }
        nativeSendMsg("NotificationMsg", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes back from the TransparentActivity started by InnerReceiver; its data
        // extra is emitted after 100 ms through the handler.
        if (requestCode == 1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendNotificationMsg(data.getStringExtra("data"));
                }
            }, 100);
        } else if (requestCode == 10011) {
            // For request 10011, any result other than RESULT_OK (-1) sends back to React Native
            // and finishes this activity.
            if (resultCode != -1) {
                if (mReactInstanceManager != null) {
                    mReactInstanceManager.onBackPressed();
                }
                finish();
            }
        } else {
            // Every other request is forwarded to the main manager so React Native modules receive
            // their results.
            if (mReactInstanceManager != null) {
                mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
            }
        }

    }

    /**
     * Receives the local broadcasts registered in initRegister and turns each into a JS event or a
     * UI change. The weak reference gates handling on the activity still being reachable, and any
     * exception is printed rather than escaping the receiver.
     */
    private class InnerReceiver extends BroadcastReceiver {
        WeakReference<HomeActivity> mReference;

        public InnerReceiver(HomeActivity homeActivity) {
            mReference = new WeakReference<HomeActivity>(homeActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mReference != null && mReference.get() != null) {
                try {
                    switch (intent.getAction()) {
                        case "com.talleno.propertycloudy.update.userInfo":
                        case "com.talleno.propertycloudy.update.unitInfo":
                        case "com.talleno.propertycloudy.update.basedata":
                            if (mReactInstanceManager != null) {
                                WritableMap map = new WritableNativeMap();
                                map.putString("userInfo", mDataManager.getUserInfoJsonStr());
                                nativeSendMsg("userInfoUpdateNotify", map);
                                // isExitOtherBundle defaults to true, so an open extra bundle is
                                // closed after a user-info update unless the sender passes false.
                                boolean isExitOtherBundle = intent.getBooleanExtra("isExitOtherBundle", true);
                                if (currentView instanceof ReactRootView && isExitOtherBundle) {
                                    backLastBundle(new WritableNativeMap());
                                }
                            }
                            break;
                        case "com.talleno.propertycloud.change.AUTH":
                            if (mReactInstanceManager != null) {
                                WritableMap map = new WritableNativeMap();
                                map.putInt("pageBusinessType", 165);
                                // The senders put the id as a string; "0" when no id extra is
                                // present.
                                String businessId = intent.getStringExtra("id");
                                map.putString("businessId", businessId == null ? "0" : businessId);
                                // The status extra defaults to 0 when it is absent.
                                map.putInt("stateType", intent.getIntExtra("status", 0));
                                map.putInt("businessType", 165);
                                map.putBoolean("fromDetail", true);
                                nativeSendMsg("taskStatusUpdateNotify", map);
                            }
                            break;
                        case "com.talleno.propertycloudy.update.unfinish.upload.count":
                            if (mReactInstanceManager != null) {
                                WritableMap map = new WritableNativeMap();
                                nativeSendMsg("unfinishedTaskNumberChanged", map);
                            }
                            break;
                        case "com.talleno.propertycloudy.update.unreadmsg":
                            if (mReactInstanceManager != null) {
                                WritableMap map = new WritableNativeMap();
                                nativeSendMsg("refreshUnreadMsg", map);
                            }
                            break;
                        case "com.talleno.propertycloudy.login.success":
                            //默认切换到第一个tab
                            sendEventToJS(0);
                            // The tab icons are reset together with the JS tab, and the cached
                            // coordinates are cleared once locationHandle exists.
                            changeTabImage(0);
                            if(locationHandle != null){
                                locationHandle.clearLongLatCache();
                            }

                            break;
                        case "com.talleno.propertycloud.ACTION_NOTIFICATION":
                            String data = intent.getStringExtra("E_PARAMS");
                            // The payload goes straight to JS when it is null, starts with "1|",
                            // or the app is in front. Only a background notification without that
                            // prefix opens TransparentActivity, whose result arrives in
                            // onActivityResult under request 1.
                            if (data == null || data.startsWith("1|") || !isInBackground) {
                                //只有在应用后台时弹出透明activity
                                sendNotificationMsg(data);
                            } else {
                                Intent inte = new Intent(HomeActivity.this, TransparentActivity.class);
                                inte.putExtra("data", data);
                                startActivityForResult(inte, 1);
                            }
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void keepFontSize() {
        // Updates the resources with a fresh Configuration whose fontScale is 1, so text is sized
        // as if the system font setting were the default.
        Resources res = getResources();
        Configuration config = new Configuration();
        config.fontScale = 1;//默认字体大小
        res.updateConfiguration(config, res.getDisplayMetrics());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // When an existing instance receives a new intent, push-click extras in it are handled the
        // same way as at creation.
        super.onNewIntent(intent);
        pushNotificationClickEnter(intent);
        //OPPO点击通知
        oppoPushNotificationClick();

    }

    /*有定位权限时初始化定位*/
    @SuppressLint("CheckResult")
    public void requestLocation() {
        // Creates the LocationHandle once, and only with location permission; hasPermission may
        // start a permission request, and a grant then calls this again from
        // handleLocationPermissionResult.
        if(!hasPermission()) return;
        if(locationHandle == null){
            locationHandle = new LocationHandle(this, mReactInstanceManager);
        }
    }

    /**
     * Null until location permission is available; onDestroy destroys it, and the login-success
     * broadcast clears its cache.
     */
    LocationHandle locationHandle;

    //判断安卓6.0以上权限问题
    @TargetApi(23)
    private boolean hasTalkPermission() {
        // Returns true when every talk-back permission is granted; otherwise it requests them
        // under REQUEST_CODE_TALK_PERMISSION if the user is logged in, and returns false.
        String[] permissions = OEHelper.getTalkBackAppPermission();
        if (Utils.hasPermission(this, new String[][]{permissions})) {
            return true;
        } else {
            if (mDataManager.isLogin()) {
                Utils.requestPermission(HomeActivity.this, REQUEST_CODE_TALK_PERMISSION, new String[][]{permissions});
            }
            return false;
        }
    }

    /**
     * 获取定位权限
     *
     * @return
     */
    @TargetApi(23)
    private boolean hasPermission() {
        // Location is requested only when the user is logged in and mRequestTalkPermisionFlag is
        // true, which keeps it from being requested while the talk-back request is still
        // outstanding.
        String[] permissions = OEHelper.getLocationPermission();
        if (Utils.hasPermission(this, new String[][]{permissions})) {
            return true;
        } else {
            if (mDataManager.isLogin() && mRequestTalkPermisionFlag) {
                Utils.requestPermission(HomeActivity.this, REQUEST_CODE_PERMISSION, new String[][]{permissions});
            }
            return false;
        }
    }

    /**
     * Chains the permission flow. If talk-back permission is already held, the flag is set and
     * ServiceManager.arouseService starts at once. Otherwise the request goes out, and
     * handleLocationPermissionResult does both on grant and then calls requestLocation to ask for
     * location.
     */
    public void requesTalkPermisions() {
        //判断Talkback权限
        if (!hasTalkPermission()) return;
        mRequestTalkPermisionFlag = true;
        //开始检查留言版数据
        ServiceManager.arouseService(App.getAppContext(), null);

    }

    private void handleLocationPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Walks permissions against grantResults, skipping null names and checking a missing
            // grant result live with Utils.hasPermission. The first denial stops the loop and
            // shows a tip chosen by request code and permission; for example, a denied CAMERA
            // under REQUEST_CODE_TALK_PERMISSION gives no_permission_talk_warm. For other request
            // codes the tip stays null.
            int permissionCountLength = permissions == null ? 0 : permissions.length;
            int grantCountLength = grantResults == null ? 0 : grantResults.length;
            boolean isGranded = true;
            String permissionTip = null;
            for (int i = 0; i < permissionCountLength; i++) {
                if (permissions[i] == null) {
                    continue;
                }
                boolean grant;
                if (i >= grantCountLength) {
                    grant = Utils.hasPermission(this, permissions[i]);
                } else {
                    grant = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
                if (!grant) {
                    // 同时申请的权限，只要有一个未授予，则跳出提示，然后不执行下一步操作
                    isGranded = false;
                    if (requestCode == REQUEST_CODE_PERMISSION) {
                        switch (permissions[i]) {
                            default:
                                permissionTip = getString(R.string.no_permission_warm);
                                break;
                            case Manifest.permission.ACCESS_NETWORK_STATE:
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                permissionTip = getString(R.string.no_permission_network_warm);
                                break;
                            case Manifest.permission.ACCESS_FINE_LOCATION:
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                                permissionTip = getString(R.string.no_permission_location_warm);
                                break;
                        }
                    } else if (requestCode == REQUEST_CODE_TALK_PERMISSION) {
                        switch (permissions[i]) {
                            default:
                                permissionTip = getString(R.string.no_permission_warm);
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            case Manifest.permission.CHANGE_WIFI_STATE://这里的WiFi标识的是Talkback对WiFi权限的认证
                                permissionTip = getString(R.string.no_permission_network_warm);
                                break;
                            case Manifest.permission.ACCESS_FINE_LOCATION:
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                                permissionTip = getString(R.string.no_permission_location_warm);
                                break;
                            case Manifest.permission.RECORD_AUDIO:
                            case Manifest.permission.CAMERA:
                                permissionTip = getString(R.string.no_permission_talk_warm);
                                break;
                        }
                    }
                    break;
                }
            }
            if (!isGranded) {
                Utils.showMsg(this, permissionTip);
                return;
            }

            /**
             * 权限全部获取成功
             */
            if (requestCode == REQUEST_CODE_TALK_PERMISSION) {
                //开始检查留言版数据
                ServiceManager.arouseService(this, null);
                //判断是否获取到后台的
                mRequestTalkPermisionFlag = true;
            }
            // Both of the activity's own request codes end in requestLocation: after talk-back it
            // may ask for location, and after location it creates the LocationHandle.
            if (requestCode == REQUEST_CODE_TALK_PERMISSION || requestCode == REQUEST_CODE_PERMISSION) {
                requestLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 厂商推送通知点击
     *
     * @param intent
     * @return
     */
    private boolean pushNotificationClickEnter(Intent intent) {
        // Returns true only when a push extra named ext was found and handed to startCallService,
        // and the callers ignore the result. The RomUtils.isHuaWei() branch reads ext from the
        // extras bundle, the RomUtils.isVIVO() branch first requires a nonzero
        // vivo_push_messageId, and on any other ROM nothing is done.
        Log.d(TAG, "pushNotificationClickEnter: intent: " + intent);
        if (intent == null) {
            return false;
        }
        //华为通知
        if (RomUtils.isHuaWei()) {
            Log.d(TAG, "huawei receive data from push, " +
                    "msgId = " + intent.getStringExtra("_push_msgid") +
                    ", cmd = " + intent.getStringExtra("_push_cmd_type") +
                    ", notifyId = " + intent.getIntExtra("_push_notifyid", -1));
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return false;
            }
            String data = bundle.getString("ext");
            Log.d(TAG, "pushNotificationClickEnter huawei ext: " + data);
            if (data != null) {
                startCallService(data);
                return true;
            }
            return false;
        }
        //vivo通知
        if (RomUtils.isVIVO()) {
            long id = intent.getLongExtra("vivo_push_messageId", 0);
            if (id == 0) {
                return false;
            }
            String data = intent.getStringExtra("ext");
            Log.d(TAG, "pushNotificationClickEnter vivo ext: " + data);
            if (data != null) {
                startCallService(data);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Shows the call hint, then parses content with Gson into a RouseModel and passes it along
     * with the raw text to RegisterPushCallBackHelper; malformed JSON makes Gson throw, and
     * nothing here catches it.
     */
    private void startCallService(String content) {
        //toast提示
        com.talleno.lib.helper.Utils.showMsg(this, R.string.call_hint);
        //解析数据跳转到呼叫界面
        RegisterPushCallBackHelper.messageCallBack(this, new Gson().fromJson(content, RouseModel.class), content);
    }


}

/*
 * Runs the login screen, and on first launch it also shows a privacy dialog whose agreement starts
 * the analytics, crash, push, TCP and X5 web-core setup, then a permission dialog. Two tabs set
 * checkTab, and handleLogin uses it to choose password login through UserService or code login
 * through NcovUserService. Both calls run on the io scheduler and report on the main thread. On
 * success the user is saved through DataManager, every tracked activity is finished, and the next
 * screen opens: HomeActivity, MainActivity1, or the city picker hosted by DetailActivity. Touching
 * outside a focused EditText hides the keyboard.
 */
package com.talleno.propertycloud.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.community.manufacturer_push.callback.IPushCallback;
import com.community.manufacturer_push.helper.PushHelper;
import com.community.manufacturer_push.helper.RegisterPushCallBackHelper;
import com.community.manufacturer_push.helper.RomUtils;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.fragmentmaster.app.Request;
import com.google.gson.Gson;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.NcovUserService;
import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.common.PushCallBackImpl;
import com.talleno.propertycloud.common.tools.OEHelper;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.widgets.PermissionApplyDialog;
import com.talleno.propertycloud.common.widgets.PrivacyProtocolDialog;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.manager.MyNotificationManager;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper;
import com.talleno.propertycloud.models.bean.NcovLoginData;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.ui.fragment.location.CityFragment;
import com.sz.propertystaff.MainActivity1;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();




    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.rl_login)
    ViewGroup mRelativeLayout;
    @Inject
    UserService mService;
    @Inject
    DataManager mDataManager;
    @Inject
    MyNotificationManager mNotiManager;
    @BindView(R.id.cb_user_protocol)
    CheckBox mCbUserProtocol;
    @BindView(R.id.tv_info)
    TextView mTvInfo;

    /**
     * Set to true in onCreate and to false in onDestroy, so other classes can tell whether a login
     * screen is alive.
     */
    public static boolean isStart;

    /**
     * The same code is passed to requestPermission and checked in onRequestPermissionsResult.
     */
    final int REQUEST_CODE_LOGIN_PERMISSION = 0x1000;

    @Inject
    NcovUserService mNcovUserService;

    @BindView(R.id.view_tab1)
    View viewTab1;
    @BindView(R.id.view_tab2)
    View viewTab2;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;

    //密码登陆还是授权码登陆  0密码  1授权
    private int checkTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStart = true;

        //先设置字体大小, 不跟随系统缩放
        keepFontSize();

        // Inflated after keepFontSize, so the views are built with the fixed font scale.
        setContentView(R.layout.fragment_login);
        // Injection and binding both come before initView, which reads mDataManager and the bound
        // tabs and fields.
        App.getInjectGraph().inject(this);
        ButterKnife.bind(this);
        //清除通知
        mNotiManager.cancelAll();
        initView();
        // Shows nothing once the privacy flag has been stored as false.
        showPrivacyProtocol();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void showPrivacyProtocol() {
        final SharedPreferences dlgPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so the dialog appears until agree stores false. After that the setup
        // calls inside agree do not run from this screen again.
        boolean showPP = dlgPref.getBoolean("showPrivacyProtocol", true);
        if (showPP) {
            PrivacyProtocolDialog ppDlg = new PrivacyProtocolDialog();
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(ppDlg, null).commitAllowingStateLoss();
            ppDlg.setOnClickListener(new PrivacyProtocolDialog.OnClickListener() {
                @Override
                public void cancel() {
                    // Declining the protocol finishes every activity the App tracks, which closes
                    // the app's screens.
                    List<Activity> activityList = App.getApplication().getActivityList();
                    for (Activity activity : activityList) {
                        activity.finish();
                    }
                }

                @Override
                public void agree() {
                    dlgPref.edit().putBoolean("showPrivacyProtocol", false).apply();

                    //设置手动统计页面模式
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                    //关闭调试模式
                    MobclickAgent.setDebugMode(false);
                    //开启错误统计
                    MobclickAgent.setCatchUncaughtExceptions(true);

                    //bugly 初始化
                    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

                    //初始化厂商推送
                    initManufacturePush(getApplicationContext(), PushCallBackImpl.getInstance());

                    //账号登录/注册TCP
                    MinaTcpClientHelper.getInstance().openClient();
                    //ICOC IM 服务
                    MinaIcocTcpClientHelper.getInstance().openClient();


                    //x5内核初始化
                    QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
                        @Override
                        public void onCoreInitFinished() {
                            Log.e("snow", "========onCoreInitFinished===");
                        }

                        @Override
                        public void onViewInitFinished(boolean arg0) {
                            Log.e("snow", "x5初始化结果====" + arg0);
                        }
                    });


                    // The permission dialog is reached only through this agreement.
                    showPermissionApplyDialog();
                }
            });
        }
    }

    /**
     * 初始化厂商推送
     */
    private void initManufacturePush(Context context, IPushCallback callback) {
        //注册推送状态回调接口服务
        RegisterPushCallBackHelper.registerPushCallback(callback);

        // The ROM checks run in order and the first match wins. On VIVO or any other ROM, only the
        // callback registered above is set up.
        if (RomUtils.isHuaWei()) {
            //华为推送
            PushHelper.initHuaWeiPush(context);
        } else if (RomUtils.isXiaoMi()) {
            //小米推送
            PushHelper.initXiaoMiPush(context);
        } else if (RomUtils.isVIVO()) {
            //VIVO不初始化推送
        } else if (RomUtils.isOPPO()) {
            //OPPO推送
            PushHelper.initOPPOPush(context);
        }
    }

    private void showPermissionApplyDialog() {
        final SharedPreferences dlgPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Uses its own preference key. Cancel leaves that key true, so the dialog shows again the
        // next time this method runs.
        boolean showPA = dlgPref.getBoolean("showPermissionApply", true);
        if (showPA) {
            PermissionApplyDialog ppDlg = new PermissionApplyDialog();
            getSupportFragmentManager().beginTransaction().add(ppDlg, null).commitAllowingStateLoss();
            ppDlg.setOnClickListener(new PermissionApplyDialog.OnClickListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void agree() {
                    dlgPref.edit().putBoolean("showPermissionApply", false).apply();
                    Log.i(TAG, "showPermissionApplyDialog agree");

                    // The boolean result is ignored. If permissions are missing, the request's
                    // outcome arrives in onRequestPermissionsResult.
                    hasPermission();
                }


            });
        }
    }

    public void initView() {
        mEtUsername.setText(mDataManager.getLastAccount());

        // A stored login mode of true means code login, so tab 2 is highlighted and checkTab is
        // set to 1 to match.
        if (mDataManager.getLoginMode()) {
            tvTab2.setTextColor(Color.parseColor("#FFFFFF"));
            viewTab2.setVisibility(View.VISIBLE);
            tvTab1.setTextColor(Color.parseColor("#999999"));
            viewTab1.setVisibility(View.INVISIBLE);
            checkTab = 1;
        }

        if (mDataManager.getUserAccount() != null) {
            mEtUsername.setText(mDataManager.getUserAccount());
        }

        //部分文字点击事件
        String source = getString(R.string.account_hint_register);
        // Each clickable span covers six characters starting at a 《 bracket. The first bracket
        // opens protocol_type 2 and the last opens protocol_type 1.
        int firstIndex = source.indexOf("《");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(source);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, PrivacyProtocolActivity.class);
                intent.putExtra("protocol_type", 2);
                // Starting with NEW_TASK lets the protocol screen open from the span's click
                // callback.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the primary colour with no underline, instead of the default
                // link style.
                ds.setColor(getResources().getColor(R.color.main_primary));
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan, firstIndex, firstIndex + 6, 0);

        int lastIndex = source.lastIndexOf("《");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, PrivacyProtocolActivity.class);
                intent.putExtra("protocol_type", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_primary));
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan1, lastIndex, lastIndex + 6, 0);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        mTvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mTvInfo.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

    }

    @OnClick({R.id.ll_tab1, R.id.ll_tab2})
    public void onTabClick(View view) {
        // Tapping the tab that is already selected returns early. Otherwise the colours and
        // indicators swap, and checkTab picks which service handleLogin calls.
        if (view.getId() == R.id.ll_tab1) {

            if (checkTab == 0) return;
            tvTab1.setTextColor(Color.parseColor("#FFFFFF"));
            viewTab1.setVisibility(View.VISIBLE);
            tvTab2.setTextColor(Color.parseColor("#999999"));
            viewTab2.setVisibility(View.INVISIBLE);
            checkTab = 0;

        } else {
            if (checkTab == 1) return;
            tvTab2.setTextColor(Color.parseColor("#FFFFFF"));
            viewTab2.setVisibility(View.VISIBLE);
            tvTab1.setTextColor(Color.parseColor("#999999"));
            viewTab1.setVisibility(View.INVISIBLE);
            checkTab = 1;
        }
    }

    @OnClick(R.id.bt_login)
    public void onClick() {
        handleLogin();
    }

    /**
     * Returns true when all base permissions are held. Otherwise it starts a request for them and
     * returns false.
     */
    private boolean hasPermission() {
        String[] baseAppPermission = OEHelper.getBaseAppPermission();
        if (Utils.hasPermission(this, new String[][]{baseAppPermission})) {
            return true;
        }
        Utils.requestPermission(this, REQUEST_CODE_LOGIN_PERMISSION, new String[][]{baseAppPermission});
        return false;
    }

    private void handleLogin() {
        // Nothing is validated or sent until the protocol checkbox is ticked.
        if (!mCbUserProtocol.isChecked()) {
            Utils.showMsg(this, R.string.account_hint_agree_protocol_tourist);
            return;
        }
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();

        // Clears errors left from the previous attempt before the fields are checked again.
        mEtUsername.setError(null);
        mEtPassword.setError(null);


        if (TextUtils.isEmpty(username)) {
            mEtUsername.setError(getString(R.string.account_msg_empty_name));
            mEtUsername.setText("");
            mEtUsername.requestFocus();
            // An empty field stops the attempt before the button is disabled, and the button stays
            // usable.
            mBtLogin.setEnabled(true);
            return;
        } else if (TextUtils.isEmpty(password)) {
            mEtPassword.setError(getString(R.string.account_msg_empty_pwd));
            mEtPassword.setText("");
            mEtPassword.requestFocus();
            mBtLogin.setEnabled(true);
            return;
        }

        // From here the button stays disabled and the progress dialog stays open. Each failure or
        // error callback undoes both, and the success path closes the dialog and leaves this
        // screen.
        mBtLogin.setEnabled(false);
        ProgressDlgHelper.openDialog(this, null, false);
        if (checkTab == 0) {
            // 登录
            mService.login(username, Utils.encryptPassword(password))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<User>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<User> response) {
                            User userInfo = response.getData();
                            // For platform version "2", the user is serialised to JSON and emitted
                            // to React Native as WY2UserInfoUpdateNotify. If no React context
                            // exists yet, the event is skipped.
                            if (userInfo.getWyPlatformVersion().equals("2")) {
                                final ReactContext reactContext = App.getApplication().mReactNativeHost.getReactInstanceManager().getCurrentReactContext();
                                WritableMap params = new WritableNativeMap();
                                Gson gson = new Gson();
                                String userInfo1 = gson.toJson(userInfo);
                                params.putString("userInfo", userInfo1);
                                if (reactContext != null)
                                    reactContext
                                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("WY2UserInfoUpdateNotify", params);
                            }

                            // Runs for every successful password login, whether or not the React
                            // event was sent.
                            handleUserInfo(userInfo);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<User> failedResponse) {
                            super.onFailedCall(failedResponse);
                            mBtLogin.setEnabled(true);
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            // The progress dialog is closed here, as in onFailedCall.
                            super.onError(throwable);
                            mBtLogin.setEnabled(true);
                            ProgressDlgHelper.closeDialog();
                            throwable.printStackTrace();
                        }
                    });
        } else {
            //授权码登陆
            NcovLoginData ncovLoginData = new NcovLoginData();
            // Code login sends the typed account and the encrypted password inside one request
            // object, not as separate arguments.
            ncovLoginData.account = username;
            ncovLoginData.password = Utils.encryptPassword(password);
            mNcovUserService.login(ncovLoginData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<User>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<User> response) {
                            User userInfo = response.getData();
                            handleNcovUserInfo(userInfo);
                        }

                        @Override
                        public void onFailedCall(BaseResponse<User> failedResponse) {
                            super.onFailedCall(failedResponse);
                            mBtLogin.setEnabled(true);
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mBtLogin.setEnabled(true);
                            ProgressDlgHelper.closeDialog();
                            throwable.printStackTrace();
                        }
                    });

        }


    }

    /**
     * Code login stores its own user record and opens HomeActivity directly, without the unit
     * check that nextProspect makes.
     */
    private void handleNcovUserInfo(User userInfo) {
        //登录类型 0密码 1授权码
        if (userInfo.getToken() != null) mDataManager.setLoginMode(true);
        // The account saved is the text typed in the field, not a value from the response.
        userInfo.setUserAccount(mEtUsername.getText().toString());
        mDataManager.saveNcovUserInfo(userInfo);
        ProgressDlgHelper.closeDialog();
        clearQueue();
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    private void handleUserInfo(User userInfo) {
        // A different user wipes the previous user's unit, gesture password and notification
        // toggles; a password login always leaves the code-login mode.
        if (!mDataManager.getLastUserId().equals(userInfo.getUserId())) {
            mDataManager.saveUnitInfo(null);
            mDataManager.setPrefGesturePassword(null);
            mDataManager.setCommentSet(true);
            mDataManager.setMsgSet(true);
            mDataManager.setTaskSet(true);
        }
        // The mode is reset before saving, so the next launch of this screen opens on the password
        // tab.
        mDataManager.setLoginMode(false);
        mDataManager.saveUserInfo(userInfo, true);
        // Saved after any wipe above, so the new user's unit replaces a cleared one.
        mDataManager.saveUnitInfo(userInfo.getUnitModel());
        ProgressDlgHelper.closeDialog();
        nextProspect();
    }

    /**
     * 下一步走向
     */
    private void nextProspect() {
        // Gives a caller that started this screen for a result RESULT_OK before the tracked
        // activities are finished.
        setResult(RESULT_OK);
        clearQueue();
        // Without a stored unit id, the city picker opens inside DetailActivity with is_from_login
        // set. Otherwise the platform version chooses the home screen.
        if (TextUtils.isEmpty(mDataManager.getUnitId())) {
            Request request = new Request(CityFragment.class);
            request.putExtra("is_from_login", true);
            DetailActivity.startFragment(this, request);
        } else {
            User userInfo = mDataManager.getUserInfo();
            // Version "2" users go to MainActivity1, and everyone else goes to HomeActivity.
            if (userInfo != null && userInfo.getWyPlatformVersion().equals("2")) {
                Intent intent = new Intent(LoginActivity.this, MainActivity1.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStart = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs before super, so the keyboard can hide on every down touch while the
        // event is still delivered normally.
        dealTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void dealTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // getCurrentFocus may be null, and isShouldHideInput returns false in that case, so
            // view is never dereferenced when null.
            if (isShouldHideInput(view, ev)) {
                hideSoftInput(view.getWindowToken());
            }
        }
    }

    /**
     * Compares the touch with the EditText's window rectangle. For example, with left 40, top 200,
     * width 600 and height 120, the bounds are x in (40, 640) and y in (200, 320), so a touch at
     * (50, 400) returns true. Because the bounds are strict, a touch exactly on an edge also
     * counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS asks the input method to hide the keyboard unless it was opened
            // explicitly by the user.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOGIN_PERMISSION) {
            try {
                // Null arrays count as empty. If grantResults is shorter than permissions, the
                // missing entries are checked directly through Utils.hasPermission.
                int permissionLen = permissions == null ? 0 : permissions.length;
                int grantLen = grantResults == null ? 0 : grantResults.length;
                boolean hasPerm;
                String perm;
                int permType = 0;
                for (int i = 0; i < permissionLen; i++) {
                    perm = permissions[i];
                    if (perm == null) {
                        continue;
                    }
                    if (i >= grantLen) {
                        hasPerm = Utils.hasPermission(this, perm);
                    } else {
                        hasPerm = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                    // Only the first denied permission shows a message, then the method returns,
                    // so later permissions are not reported.
                    if (!hasPerm) {
                        // 只提示第一个未授予的权限
                        switch (perm) {
                            case Manifest.permission.READ_EXTERNAL_STORAGE:
                                permType = 2;
                                break;
                            case Manifest.permission.ACCESS_NETWORK_STATE:
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                permType = 1;
                                break;
                            case Manifest.permission.ACCESS_WIFI_STATE:
                                permType = 3;
                                break;
                            default:
                                permType = -1;
                                break;
                        }
                        String permStr;
                        switch (permType) {
                            case 0:
                            case 1:
                                permStr = getString(R.string.no_permission_network_warm);
                                break;
                            case 2:
                            case 3:
                                permStr = getString(R.string.no_permission_external_storage_warm);
                                break;
                            default:
                                permStr = getString(R.string.no_permission_warm);
                                break;
                        }
                        Utils.showMsg(this, permStr);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes every activity in the App's list, which may include this one, before the next
     * screen starts.
     */
    private void clearQueue() {
        List<Activity> activityList = App.getApplication().getActivityList();
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super. It finishes every activity the App tracks, whatever the stored
        // login mode.
        if (mDataManager.getLoginMode()) {
            List<Activity> activityList = App.getApplication().getActivityList();
            for (Activity activity : activityList) {
                activity.finish();
            }
        } else {
            clearQueue();
        }

    }

    /**
     * 保持字体大小不变
     */
    private void keepFontSize() {
        // Setting fontScale to 1 on this activity's resources makes text sizes ignore the system
        // font-size setting.
        Resources res = getResources();
        Configuration conf = new Configuration();
        conf.fontScale = 1;
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

}

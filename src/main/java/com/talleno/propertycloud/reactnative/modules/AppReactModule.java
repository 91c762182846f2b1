/*
 * Native actions that the React Native screens call. They open native pages inside DetailActivity,
 * log the user out, send the app to the background, and keep the cached user record up to date.
 * They also run a take-picture-and-upload flow for the avatar: updataImage opens the picture
 * dialog, UploadImageToQnUtils uploads the result, and saveUserhead reports the new path to the
 * server and then stores the full URL in the cached user. Most methods find their Activity the
 * same way: first the React current activity, then the one tracked by App. When neither exists
 * they return without telling the caller. Both injected services are filled in the constructor, so
 * they are set before any bridge call arrives.
 */
package com.talleno.propertycloud.reactnative.modules;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.common.tools.OEHelper;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.widgets.TackPicDialog;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.UploadImageToQnUtils;
import com.talleno.propertycloud.ui.activity.DetailActivity;
import com.talleno.propertycloud.ui.activity.LoginActivity;
import com.talleno.propertycloud.ui.fragment.car.CarFormFragment;
import com.talleno.propertycloud.ui.fragment.house.HouseDetailFragment;
import com.talleno.propertycloud.ui.fragment.house.HouseFragment;
import com.talleno.propertycloud.ui.fragment.location.CityFragment;
import com.talleno.propertycloud.ui.fragment.setting.AboutFragment;
import com.talleno.propertycloud.ui.fragment.user.PhoneBindFragment;
import com.talleno.propertycloud.visual.ServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppReactModule extends ReactContextBaseJavaModule {

    private static final String TAG = "AppReactModule";

    @Inject
    DataManager mDataManager;
    @Inject
    UserService mUserService;

    public AppReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection has to happen here, before React can call any @ReactMethod, because almost
        // every method reads mDataManager at once.
        App.getInjectGraph().inject(this);
    }


    /**
     * 切换单位
     */
    @ReactMethod
    public void switchUnitArea() {
        // The React context can have no current activity, for example while the host is being
        // recreated, so App's tracked activity is used as a second choice.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = App.getApplication().getCurActivity();
        }
        // With no activity at all the request is dropped silently, and JavaScript gets no error or
        // callback.
        if (activity == null) {
            return;
        }
        DetailActivity.startFragment(activity, CityFragment.class);
    }


    /**
     * 车辆停车申报
     * 车辆停车申报详情点击跳转详情页
     */
    @ReactMethod
    public void gotoParkingReportDetailPage(String id) {
        Request request = new Request(CarFormFragment.class);
        // The parking record id travels under the key "parkId".
        request.putExtra("parkId", id);
        DetailActivity.startFragment(getCurrActivity(), request);
    }


    /**
     * 房屋认证
     */
    @ReactMethod
    public void gotoHouseAuthPage(boolean maskData, boolean isShowFaceVerifyButton) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = App.getApplication().getCurActivity();
        }
        if (activity == null) {
            return;
        }
        Request request = new Request(HouseFragment.class);
        // The two flags travel under the keys "extra_mask_data" and "extra_mask_face". The house
        // detail request below uses the same keys and adds "qualityId".
        request.putExtra("extra_mask_data", maskData);
        request.putExtra("extra_mask_face", isShowFaceVerifyButton);
        DetailActivity.startFragment(activity, request);
    }


    /**
     * 房屋认证详情
     */
    @ReactMethod
    public void gotoHouseAuthDetailPage(String qualityId, boolean maskData, boolean isShowFaceVerifyButton) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = App.getApplication().getCurActivity();
        }
        if (activity == null) {
            return;
        }
        Request request = new Request(HouseDetailFragment.class);
        request.putExtra("qualityId", qualityId);
        request.putExtra("extra_mask_data", maskData);
        request.putExtra("extra_mask_face", isShowFaceVerifyButton);
        DetailActivity.startFragment(activity, request);
    }


    /**
     * 清理用户数据并跳转到登录页
     */
    @ReactMethod
    public void getToLogIn() {
        // The cached user is cleared before the activity lookup, so the session data is gone even
        // when no page can be opened.
        mDataManager.clearUserInfo();
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = App.getApplication().getCurActivity();
        }
        if (activity == null) {
            return;
        }
        OEHelper.enterLoginPage(activity);
        // The calling screen is finished after the login page is started, but an existing
        // LoginActivity is left open.
        if (!(activity instanceof LoginActivity)) {
            activity.finish();
        }
    }

    /**
     * Unlike getToLogIn, it shows an expiry toast, opens the login page through
     * enterNcovLoginPage, and does not finish the current activity.
     */
    @ReactMethod
    public void villageGetToLogInAndToast() {
        mDataManager.clearUserInfo();
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = App.getApplication().getCurActivity();
        }
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, "您的账号认证已失效，请重新登录", Toast.LENGTH_SHORT).show();
        OEHelper.enterNcovLoginPage(activity);
    }

    /**
     * This is the same path as villageGetToLogInAndToast without the toast.
     */
    @ReactMethod
    public void villageGetToLogIn() {
        mDataManager.clearUserInfo();
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = App.getApplication().getCurActivity();
        }
        if (activity == null) {
            return;
        }
        OEHelper.enterNcovLoginPage(activity);
    }


    /**
     * 退到后台
     */
    @ReactMethod
    public void exitApp() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = App.getApplication().getCurActivity();
        }
        if (activity == null) {
            return;
        }
        // A MAIN intent with the HOME category brings up the launcher, so the app is moved to the
        // background rather than ended.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
    }


    /**
     * 保存新绑定的手机号到缓存
     */
    @ReactMethod
    public void bindTelNumber(String newPhone) {
        Log.i(TAG, "新手机号 " + newPhone);
        // Only the bind phone field of the cached user is changed, and the rest of the record is
        // saved back unchanged. No server request is made here.
        User userInfo = mDataManager.getUserInfo();
        userInfo.setBindPhone(newPhone);
        mDataManager.saveUserInfo(userInfo, false);
        // The application context is passed on, not the activity itself.
        if (getCurrActivity() != null) {
            ServiceManager.arouseService(getCurrActivity().getApplicationContext(), null);
        }
    }


    /**
     * 保存更新的头像到缓存
     */
    @ReactMethod
    public void userImageUpdate(String newImage) {
        Log.i(TAG, "新头像 " + newImage);
        // Only the local cache is updated here; the server is told about an avatar change only
        // through saveUserhead.
        User userInfo = mDataManager.getUserInfo();
        userInfo.setImage(newImage);
        mDataManager.saveUserInfo(userInfo, false);
    }


    /**
     * 跳转到：绑定手机号页面
     */
    @ReactMethod
    public void pushToBindTelPhone() {
        Activity activity = getCurrActivity();
        if (activity == null) {
            return;
        }
        DetailActivity.startFragment(activity, PhoneBindFragment.class);
    }

    /**
     * 跳转到：关于页面
     */
    @ReactMethod
    public void pushToAbout() {
        Activity activity = getCurrActivity();
        if (activity == null) {
            return;
        }
        DetailActivity.startFragment(activity, AboutFragment.class);
    }


    /**
     * 拍照上传图片
     * *** 头像图片哦 ***
     */
    @ReactMethod
    public void updataImage() {
        // The cast is needed because the picture dialog is shown through
        // getSupportFragmentManager.
        AppCompatActivity activity = (AppCompatActivity) getCurrActivity();
        if (activity == null) {
            return;
        }
        // Without camera permission, a request is made with code 4096 and the method ends. The
        // dialog is not shown, so JavaScript has to call again after the user grants it.
        if (!Utils.hasPermission(activity, new String[][]{OEHelper.getCameraPermission()})) {
            Utils.requestPermission(activity, 4096, new String[][]{OEHelper.getCameraPermission()});
            return;
        }
        // 上传头像
        TackPicDialog.newInstance(true)
                .setCount(1)
                .setPicCallback(new TackPicDialog.PicCallback() {
                    @Override
                    public void onFinish(ArrayList<String> list) {
                        ArrayList<File> files = new ArrayList<>();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                String imagePath = list.get(i);
                                if (imagePath.startsWith("file:///")) {
                                    imagePath = imagePath.replace("file:///", "/");
                                }
                                files.add(new File(imagePath));
                            }
                        }
                        // The progress dialog opened here is closed on every way out: the upload
                        // failure below, and the no-activity, success, failure and error branches
                        // in saveUserhead.
                        ProgressDlgHelper.openDialog(activity);
                        UploadImageToQnUtils uploadImageToQNUtils = new UploadImageToQnUtils(activity);
                        // Files go to the "common" target with the cached token and "0" as the
                        // last argument.
                        uploadImageToQNUtils.uploadImage("common", files, mDataManager.getToken(), "0");
                        uploadImageToQNUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
                            @Override
                            public void onSuccessedcallBack(List<String> imageUrlList, String domain) {
                                // The uploaded URLs are joined with commas and no trailing comma,
                                // for example ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg". With one
                                // picture the result is just that URL.
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < imageUrlList.size(); i++) {
                                    if (i != imageUrlList.size() - 1) {
                                        sb.append(imageUrlList.get(i) + ",");
                                    } else {
                                        sb.append(imageUrlList.get(i));
                                    }
                                }
                                saveUserhead(sb.toString(), domain);
                            }

                            @Override
                            public void onFailedcallBack() {
                                Utils.showMsg(activity, R.string.account_msg_upload_icon_failed);
                                ProgressDlgHelper.closeDialog();
                            }
                        });
                    }
                })
                .show(activity.getSupportFragmentManager(), "selectPic");
    }

    private void saveUserhead(final String imagePath, final String domainUrl) {
        final Activity activity = getCurrActivity();
        // The dialog from updataImage is still open at this point, so it must be closed even when
        // there is no activity to show results on.
        if (activity == null) {
            ProgressDlgHelper.closeDialog();
            return;
        }
        // The request runs on the io scheduler, and results come back on the main thread, where
        // the toast and dialog calls have to run.
        mUserService.updateUserImage(imagePath, mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(activity) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        ProgressDlgHelper.closeDialog();
                        Utils.showMsg(activity, R.string.header_mine_upimgsucces);
                        User user = mDataManager.getUserInfo();
                        // With no cached user, the server holds the new avatar but the local copy
                        // keeps the old one.
                        if (user != null) {
                            String newImgagePath = "";
                            // The uploaded URLs already start with the access domain; only a bare
                            // key gets the domain put in front.
                            if (!TextUtils.isEmpty(domainUrl) && !imagePath.startsWith("http")) {
                                newImgagePath = newImgagePath + domainUrl;
                                if (!domainUrl.endsWith("/")) {
                                    newImgagePath = newImgagePath + "/";
                                }
                            }
                            newImgagePath = newImgagePath + imagePath;
                            user.setImage(newImgagePath);
                            mDataManager.saveUserInfo(user);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse baseResponse) {
                        // A rejected response only closes the dialog here, and no message is shown
                        // from this method.
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(activity) {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }


    /**
     * Returns the React current activity, or App's tracked activity, or null when neither exists;
     * callers have to handle null.
     */
    public Activity getCurrActivity() {
        Activity currActivity = getCurrentActivity();
        if (currActivity == null) {
            currActivity = App.getApplication().getCurActivity();
        }
        return currActivity;
    }

    @ReactMethod
    public void updateNativePermissions(String json) {
        // The permission JSON is stored as a raw string, without any parsing here.
        Log.d("winter", "updateNativePermissions: " + json);
        mDataManager.saveNativePermission(json);
    }

    /**
     * @return the name of this module. This will be the name used to {@code require()} this module
     * from javascript.
     */
    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks the JS side.
        return "AppReactModule";
    }


}

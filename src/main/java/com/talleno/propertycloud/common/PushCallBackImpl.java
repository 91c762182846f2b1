/*
 * Receives callbacks from a push library and turns them into app actions. A new device token is
 * stored and uploaded, a tapped notification signals or opens the home screen, and a push message
 * is passed to CallHelper. It is a lazily created singleton whose constructor fills its injected
 * services, so the injection graph must be ready before getInstance is first called. The token is
 * kept in a static field, so the public uploadPushToken can send the last token again, but only
 * while the user is logged in.
 */
package com.talleno.propertycloud.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.community.manufacturer_push.bean.Message;
import com.community.manufacturer_push.bean.RouseModel;
import com.community.manufacturer_push.callback.IPushCallback;
import com.community.manufacturer_push.helper.CallHelper;
import com.community.manufacturer_push.helper.PushHelper;
import com.community.manufacturer_push.helper.RomUtils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.apis.PushService;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.network.http.BaseResponse;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PushCallBackImpl implements IPushCallback {

    /**
     * Last token reported through token(); null until the push library reports one.
     */
    private static String token;
    @Inject
    PushService mPushService;
    @Inject
    DataManager mDataManager;

    private PushCallBackImpl() {
        // Fills mPushService and mDataManager, which uploadPushToken needs.
        App.getInjectGraph().inject(this);
    }

    private static class Holder {
        /**
         * The holder class is initialized only on the first getInstance call, and class
         * initialization guarantees the instance is created once.
         */
        private static final PushCallBackImpl PUSH_CALL_BACK = new PushCallBackImpl();
    }

    public static PushCallBackImpl getInstance() {
        return Holder.PUSH_CALL_BACK;
    }

    @Override
    public void token(Context context, String token) {
        Log.d("PushCallBackImpl", "token: " + token);
        PushCallBackImpl.token = token;
        uploadPushToken();
    }

    @Override
    public void notificationOnClick(Context context, Message message) {
        Log.d("PushCallBackImpl", "notificationOnClick: " + message);
        // A null message is ignored; otherwise only its extras string is passed on.
        if (message != null) {
            jump2MainWithPushExtra(context, message.getExtras());
        }
    }

    @Override
    public void message(Context context, RouseModel model, String from) {
        Log.d("PushCallBackImpl", "rouseModel: " + model + " message: " + from);
        CallHelper.rouseLinphone(context, model, from);
    }

    public void uploadPushToken() {
        Log.d("PushCallBackImpl", "uploadPushToken: " + mDataManager.isLogin());
        // Without a login there is no user id or session token to register under, so nothing is
        // sent.
        if (mDataManager.isLogin()) {
            PushHelper.setAlias(App.getAppContext(), mDataManager.getBindPhone());
            // Both subscription callbacks only log, so work and results both stay on the io
            // scheduler; errors are logged instead of being thrown.
            mPushService.registerDeviceToken(mDataManager.getUserId(),
                    mDataManager.getToken(),
                    mDataManager.getBindPhone(),
                    token,
                    RomUtils.getManufacturer(),
                    "0easy666")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse baseResponse) {
                            Log.d("PushCallBackImpl", "call: " + baseResponse.getCode());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.d("PushCallBackImpl", "call: " + throwable.getMessage());
                        }
                    });
        }
    }

    private void jump2MainWithPushExtra(Context context, String extra) {
        // If the app reports a live HomeActivity, the extras go to it by local broadcast;
        // otherwise an activity that matches the action is started with them.
        if (App.getApplication().containActivity(HomeActivity.class)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.talleno.propertycloud.ACTION_NOTIFICATION").putExtra("E_PARAMS", extra));
        } else {
            Intent intent = new Intent("com.talleno.propertycloud.ACTION_NOTIFICATION");
            // NEW_TASK is needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("E_PARAMS", extra);
            context.startActivity(intent);
        }
    }
}

/*
 * Handles push-library broadcasts for the app. While no unit is chosen or no one is signed in, it
 * ignores them, and it also removes any notification that was just delivered. Otherwise it logs
 * each intent's extras and acts on notifications that are delivered or tapped. A delivered
 * notification's EXTRA JSON is read through Gson into a JpushBean, and its typeC picks either a
 * forced sign-out through doLogout (1004) or forwarding to the home screen through
 * jump2MainWithPushExtra (4008). A tapped one either restarts at the welcome screen or is
 * forwarded. Every path reads session state from the injected DataManager.
 */
package com.talleno.propertycloud.receiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.WelcomeActivity;
import com.talleno.propertycloud.common.tools.OEHelper;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.manager.MyNotificationManager;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper;
import com.talleno.propertycloud.models.bean.JpushBean;
import com.talleno.visalintercom.WyLinphoneService;
import com.talleno.visalintercom.api.TalkBackApi;

import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {
    /**
     * Holds the sign-out dialog while it is on screen; both button handlers and the cancel
     * listener set it back to null.
     */
    private AlertDialog mLoginDialog;
    @Inject
    MyNotificationManager mNotiManager;
    @Inject
    DataManager mDataManager;
    @Inject
    ConfigManager mConfigManager;
    public MessageReceiver(){


        // The system creates the receiver through this no-argument constructor, so the managers
        // are injected here; onReceive relies on them being set before it runs.
        App.getInjectGraph().inject(this);
    }
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Stays true unless a signed-in user's platform version is "2". When false, type 4008
        // notifications and tapped notifications are not forwarded, but sign-out (1004) is still
        // handled.
        boolean checkValidPushMsgEnabled = true;
        try {
            String unitId = mDataManager.getUnitId();
            boolean isLogin = mDataManager.isLogin();
            //平台版本为2的用户不处理推送数据
            if (mDataManager.isLogin()&&null!=mDataManager.getUserInfo()&&mDataManager.getUserInfo().getWyPlatformVersion().equals("2"))
                checkValidPushMsgEnabled = false;

            // With no unit or no sign-in, every action is ignored. A notification the push library
            // has just posted is also cancelled by its ID, so it does not stay in the tray.
            if(TextUtils.isEmpty(unitId) || !isLogin){
                if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                    final int    notificationId = intent.getExtras().getInt("cn.jpush.android.NOTIFICATION_ID");
                    NotificationManager mNM = (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNM.cancel(notificationId);
                }
                return;
            }
        } catch (Throwable e) {
            // A throw from any lookup above is only printed, and the intent then goes on to be
            // handled as if the checks had passed.
            e.printStackTrace();
        }

        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // 自定义消息不做处理

        }else if ("com.talleno.propertycloud.message.click".equals(intent.getAction())) {
            String type = intent.getStringExtra("type");
            String id = intent.getStringExtra("id");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //接受推送消息进行相应处理
            if (!mDataManager.isLogin()) {
               return;

            }
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            String title = bundle.getString("cn.jpush.android.TITLE");
            String content = bundle.getString("cn.jpush.android.MESSAGE");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            String rawMsg = bundle.getString("cn.jpush.android.ALERT");
            // A null or empty extra makes Gson return null, and the notification is then left
            // unhandled.
            JpushBean bean = new Gson().fromJson(extra, JpushBean.class);
            // typeC is compared as a string, and values other than the two below are ignored.
            if (bean != null && bean.getTypeC() != null) {
                switch ((bean.getTypeC())) {
                    case "1004":
                        // The bean's title becomes the dialog title and the notification's alert
                        // text becomes its message.
                        doLogout(context,bean.title,rawMsg,bean);
                        break;
                    case "4008":
                        if (checkValidPushMsgEnabled) {
                            // The "1|" prefix is added only on this delivered path. For example,
                            // EXTRA {"typeC":"4008"} is sent as "1|{"typeC":"4008"}", whereas a
                            // tapped notification is forwarded without the prefix.
                            jump2MainWithPushExtra(context, "1|" + extra);
                        }
                        break;
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //通知栏点击跳入首页
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
            // Stays -1 when EXTRA is missing, is not JSON, lacks typeC or holds a non-numeric one,
            // because the resulting exception is caught. Such a notification is then forwarded
            // unchanged if forwarding is enabled.
            int type = -1;
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JpushBean bean = new Gson().fromJson(extra, JpushBean.class);
                 type = Integer.parseInt(bean.getTypeC());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A tapped sign-out notification always restarts at the welcome screen in a new task,
            // whatever checkValidPushMsgEnabled says.
            if (type == 1004) {
                context.startActivity(new Intent(context, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            if (checkValidPushMsgEnabled) {
                jump2MainWithPushExtra(context, extra);
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Delivers the payload under E_PARAMS with the ACTION_NOTIFICATION action. If a HomeActivity
     * exists, it goes out as an in-process local broadcast; otherwise the activity that handles
     * that action is started.
     */
    private void jump2MainWithPushExtra(Context context, String extra) {
        if (App.getApplication().containActivity(HomeActivity.class)) {
            LocalBroadcastManager
                    .getInstance(context)
                    .sendBroadcast(
                            new Intent("com.talleno.propertycloud.ACTION_NOTIFICATION").putExtra(
                                    "E_PARAMS", extra));
        } else {
            Intent intent = new Intent("com.talleno.propertycloud.ACTION_NOTIFICATION");
            // The receiver's context is not an Activity, so starting one from here needs a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("E_PARAMS", extra);
            context.startActivity(intent);
        }
    }

    /**
     * Stops the talk-back service if it is running and closes both TCP clients. Then, only if the
     * user is still signed in, it asks them to sign in again over the current activity, or just
     * clears the stored user info when there is no activity.
     */
    private void doLogout(final Context context, String title, String rawMsg, final JpushBean info) {
        // 被踢出
        if (Utils.isRunningService(context.getApplicationContext(), WyLinphoneService.class)) {
            TalkBackApi.getInstance(context).stopLinServer(context.getApplicationContext());
        }
        MinaTcpClientHelper.getInstance().closeClient();
        MinaIcocTcpClientHelper.getInstance().closeClient();
        if(mDataManager.isLogin()){

            final Activity activity = App.getApplication().getCurActivity();
            if (activity != null) {
                mLoginDialog = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(rawMsg)
                        .setNegativeButton(R.string.name_exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ProviderModule.getDataManager(context).clearUserInfo();
                                OEHelper.enterLoginPage(activity);
                                mLoginDialog = null;
                                //cancle All notification
                                mNotiManager.cancelAll();
                            }
                        })
                        .setPositiveButton(R.string.name_relogin, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                ProviderModule.getDataManager(context).clearUserInfo();
                                OEHelper.enterLoginPage(activity);
                                mLoginDialog = null;
                                //cancle All notification
                                mNotiManager.cancelAll();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mLoginDialog = null;
                            }
                        }).create();
                // Neither an outside tap nor Back closes the dialog, so the user must pick a
                // button. Each button clears user info, opens the login page and removes all
                // notifications.
                mLoginDialog.setCanceledOnTouchOutside(false);
                mLoginDialog.setCancelable(false);

                mLoginDialog.show();
                // getButton returns null until the dialog has been shown, so the colours are set
                // after show().
                mLoginDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(context, R.color.window_green));
                mLoginDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(context, R.color.window_green));
            } else {
                // With no activity to host the dialog, the session is cleared without prompting.
                ProviderModule.getDataManager(context).clearUserInfo();
            }
        }
    }

    //打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:…, value:…" line per extra. The notification ID is read as an int, the
        // connection flag as a boolean and every other key as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is logged and skipped.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                // Each top-level JSON key gets its own line; for example,
                // {"typeC":"1004","id":"7"} adds lines ending "[typeC - 1004]" and "[id - 7]".
                // Text that is not a JSON object only logs an error and adds nothing.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}

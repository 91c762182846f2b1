/*
 * Handles JPush broadcasts: for custom messages it parses the JSON extra into a JpushBean and,
 * depending on typeB or typeC and the push switches in UserSession, shows a notice through
 * NoticeHandler or a login-conflict dialog. For received notifications, only typeC 1004 does
 * anything, and it raises that same dialog. For opened notifications and for the app's own click
 * action, the message type is routed to a screen. The constructor injects apiConfig, userSession
 * and noticeHandler, which the message, notification and click branches depend on. loginDialog
 * holds the dialog currently shown, and each of its button and cancel callbacks sets it back to
 * null.
 */
package com.talleno.propertycloud.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fragmentmaster.app.Request;
import com.google.gson.Gson;
import com.talleno.lib.util.ServiceUtils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.account.LoginManager;
import com.talleno.propertycloud.common.MessageObserver;
import com.talleno.propertycloud.common.MyWebviewActivity;
import com.talleno.propertycloud.common.navigation.LoginNavigator;
import com.talleno.propertycloud.helper.ActivityUtils;
import com.talleno.propertycloud.helper.NoticeHandler;
import com.talleno.propertycloud.helper.ServerConfig;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.JpushBean;
import com.talleno.propertycloud.models.bean.WebviewEntity;
import com.talleno.propertycloud.reactnative.reactactivity.AlarmWarningActivity;
import com.talleno.propertycloud.reactnative.reactactivity.ReleaseReactActivity;
import com.talleno.propertycloud.ui.activity.DetailActivity;
import com.talleno.propertycloud.ui.activity.MainActivity;
import com.talleno.propertycloud.ui.fragment.house.HouseFragment;
import com.talleno.visalintercom.WyLinphoneService;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {

  /**
   * Injected in the constructor; supplies the base URL that the repair detail page is built from.
   */
  ServerConfig apiConfig;
  UserSession userSession;
  /**
   * Shows typeB 2 messages when that category is enabled, and typeC 1001 and 1002 messages
   * unconditionally.
   */
  NoticeHandler noticeHandler;

  /**
   * Only the most recently built dialog is kept; both buttons and the cancel listener clear it.
   */
  private AlertDialog loginDialog;

  public MessageReceiver() {
    // The injected fields are set here, before any onReceive call reads them.
    App.getInjectGraph().injectMessageReceiver(this);
  }

  @Override public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    // The whole extras bundle is dumped to the log before any action is dispatched.
    Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

      String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
      Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
      Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
      // This is the master push switch: when it is off, custom messages are dropped before they
      // are parsed.
      if (!userSession.isPushEnabled()) {
        return;
      }

      try {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // A missing or malformed extra, or a typeB or typeC that is not numeric, ends in the catch
        // below, so nothing is shown.
        JpushBean jpushBean = new Gson().fromJson(extra, JpushBean.class);
        // typeB takes precedence and typeC is read only when typeB is null or empty; for example,
        // a bean with an empty typeB and a typeC of "1001" goes to the else branch and shows a
        // notice.
        if(!TextUtils.isEmpty(jpushBean.getTypeB())){
          switch (Integer.parseInt(jpushBean.getTypeB())) {
            case 1:
              if (userSession.isPushType1Enabled()) {}
              break;
            case 2:
              // A type-2 message needs both the master switch and its own category switch to be
              // on.
              if (userSession.isPushType2Enabled()) {
                noticeHandler.showNotice(title, content, jpushBean);
              }
              break;
            case 3:
              if (userSession.isPushType3Enabled()) {}
              break;
            case 10:
              Log.d("JPush", "onReceive  acount is login in other device");
              // typeB 10, logged as a login on another device, skips the per-category switches and
              // goes straight to the dialog.
              showLoginConflictDialog(context,title,content,jpushBean);
              break;
          }
        }else {
          // typeC values other than 1001, 1002 and 1004 fall to default and are ignored.
          switch (Integer.parseInt(jpushBean.getTypeC())) {
            case 1004:
              showLoginConflictDialog(context,title,content,jpushBean);
              break;
            case 1001:
              noticeHandler.showNotice(title, content, jpushBean);
              break;
            case 1002:
              noticeHandler.showNotice(title, content, jpushBean);
              break;
            default:
              break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else if ("com.talleno.propertycloud.message.click".equals(intent.getAction())) {
      // The app's own click broadcast carries type and id as string extras, and handleMessageClick
      // parses them.
      String type = intent.getStringExtra("type");
      String id = intent.getStringExtra("id");
      handleMessageClick(context, type, id);
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
      // This is the same master switch that gates custom messages.
      if (!userSession.isPushEnabled()) {
        return;
      }
      Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
      int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
      Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
      String title = bundle.getString(JPushInterface.EXTRA_TITLE);
      String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
      String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
      // Here the dialog body comes from EXTRA_ALERT and the title from the bean, not from the
      // bundle's title.
      String message = bundle.getString(JPushInterface.EXTRA_ALERT);

      // A missing extra or a non-numeric typeC is caught below, so the notification is left to
      // the SDK.
      try {
      JpushBean jpushBean = new Gson().fromJson(extra, JpushBean.class);
      // Only 1004 triggers anything at receive time; other types are acted on only when the
      // notification is opened.
      switch (Integer.parseInt(jpushBean.getTypeC())) {
        case 1004:
          showLoginConflictDialog(context,jpushBean.title,message,jpushBean);
          break;
      }
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
      Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
      String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
      try {
      JpushBean jpushBean = new Gson().fromJson(extra, JpushBean.class);
      // The bean's typeC and id drive the same routing as the click broadcast, and a non-numeric
      // typeC throws inside handleMessageClick and is caught here.
      handleMessageClick(context, jpushBean.getTypeC(), jpushBean.getId());
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
      Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

    } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
      boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
      Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
    } else {
      Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
    }
  }

  /**
   * Maps a numeric type string to a screen; types with no matching case only refresh the message
   * count.
   */
  private void handleMessageClick(Context context, String type, String id) {
    // The count refresh is broadcast first, so it happens even for types that open no screen.
    MessageObserver.notifyObservers(context, R.string.bc_refresh_msg_count);
    switch (Integer.parseInt(type)) {
      case 1:
        MainActivity.launchPage(context, 2, 0);
        break;
      case  1001:
        // 1001 and 1002 open the same repair page, passing "1" or "2" as its type.
        openRepairWebview(context,"1",id);
        break;
      case  1002:
        openRepairWebview(context,"2",id);
        break;
      case  4001:
      case  4002:
      case  4003:
      case  4004:
        // type is parsed again because openReactDetail takes an int.
        openReactDetail(context,Integer.parseInt(type),id);
        break;
        case  4005:
         DetailActivity.launch(context, new Request(HouseFragment.class));
        break;
    }
  }

  private void openReactDetail(Context context,int type, String id){
    // 4001 and 4002 open the alarm screen with alarmId, while 4003 and 4004 open the release
    // screen with releaseId; both pass isDetail as true.
    if(type == 4001||type == 4002){ //跳转到react的详情页面
      Intent intent = new Intent(context, AlarmWarningActivity.class);
      // NEW_TASK lets the start work from a receiver context that is not an Activity, and
      // CLEAR_TOP closes any activities above an existing instance.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("isDetail",true);
      intent.putExtra("alarmId",id);
      context.startActivity(intent);
    }else if(type == 4003||type == 4004){
      Intent intent = new Intent(context, ReleaseReactActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("isDetail",true);
      intent.putExtra("releaseId",id);
      context.startActivity(intent);
    }
  }

  private void openRepairWebview(Context context,String type,String id){
    // The page URL is the configured base URL plus a fixed repair detail path; the id travels
    // separately as the msuggesid extra.
    WebviewEntity webviewEntity = new WebviewEntity(apiConfig.getBaseUrl()+"/h5admin/views/repair/repairDetail.html",type);
    Intent intent = new Intent(context, MyWebviewActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("DATA",webviewEntity);
    intent.putExtra("msuggesid",id);
    context.startActivity(intent);
  }

  private void showLoginConflictDialog(final Context context,String title, String message,JpushBean jpushBean) {
    // Acts only when a user id is stored; with no logged-in user, conflicts are ignored.
    if (!TextUtils.isEmpty(userSession.getUserId())) {
      // The dialog needs an Activity window, so it is built on the app's current activity rather
      // than on the receiver context.
      Activity activity = App.getApplication().getCurActivity();
      // The intercom service is stopped before the null check, so this happens even when no dialog
      // can be shown.
      if (ServiceUtils.isServiceRunning(activity, WyLinphoneService.class)) {
        ActivityUtils.stopIntercomService(activity);
      }
      if (activity != null) {
        // The two buttons behave identically: each logs out, goes to the login screen and clears
        // loginDialog.
        loginDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setNegativeButton(R.string.name_exit, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LoginManager.getInstance(context).logout();
                LoginNavigator.toLogin(context);
                loginDialog = null;
              }
            }).setPositiveButton(R.string.name_relogin, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LoginManager.getInstance(context).logout();
                LoginNavigator.toLogin(context);
                loginDialog = null;
              }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
              @Override public void onCancel(DialogInterface dialog) {
                loginDialog = null;
              }
            }).create();
        loginDialog.setCanceledOnTouchOutside(false);
        // With back and outside touches disabled, the user has to pick one of the two buttons.
        loginDialog.setCancelable(false);
        loginDialog.show();
      }
    }
  }

  // 将所有的 intent extra 数据拼成字符串
  private static String bundleToString(Bundle bundle) {
    StringBuilder sb = new StringBuilder();
    for (String key : bundle.keySet()) {
      // Notification id and connection state are stored as int and boolean, so they are read with
      // typed getters, while every other key is read as a String.
      if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
      } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
      } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
        // An empty extra is logged and skipped rather than parsed.
        if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
          Log.i("JPush", "This message has no Extra data");
          continue;
        }

        try {
          // Each top-level JSON key becomes its own line; a parse error is only logged, and the
          // remaining bundle keys are still dumped.
          JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
          Iterator<String> it = json.keys();

          while (it.hasNext()) {
            String myKey = it.next().toString();
            sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
          }
        } catch (JSONException e) {
          Log.e("JPush", "Get message extra JSON error!");
        }
      } else {
        sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
      }
    }
    // An empty bundle yields an empty string.
    return sb.toString();
  }
}

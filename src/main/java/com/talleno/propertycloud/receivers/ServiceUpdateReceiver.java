/*
 * Handles local broadcasts that request data refreshes. register injects UserSession, subscribes
 * this receiver to three update actions on LocalBroadcastManager and attaches a preference
 * listener to UserSession. Both broadcasts and preference changes are handed to a shared
 * two-thread scheduled executor with a 50 ms delay, so their work runs off the caller's thread.
 * The base-data action reloads permissions, base data and user data when a user id is stored, then
 * sets the push alias and unit tag either way. The unit action only resets the tag, and the
 * user-info action resets the alias and refreshes user data.
 */
package com.talleno.propertycloud.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.helper.ActivityUtils;
import com.talleno.propertycloud.helper.PermissionChecker;
import com.talleno.propertycloud.data.UserSession;
import com.torsano.thirdpart.push.PushHelper;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 需要更新服务的时候使用该类处理
 */
public class ServiceUpdateReceiver extends BroadcastReceiver {

  /**
   * Filled by the injection in register(), which therefore has to run before any broadcast or
   * preference callback arrives.
   */
  UserSession userSession;
  /**
   * Being public and static, this pool's two threads are shared by every instance and by any other
   * caller.
   */
  public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
  private static final long DELAY_MILLIS = 50;

  /**
   * sendBroadcastSync delivers to registered receivers before returning, but onReceive only queues
   * its work, so the refresh itself still happens later on the pool.
   */
  public static void sendUpdateBroadcast(String action) {
    Intent intent = new Intent(action);
    LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcastSync(intent);
  }

  public void register(Context context) {
    App.getInjectGraph().injectServiceUpdateReceiver(this);

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.talleno.propertycloudy.update.basedata");
    intentFilter.addAction("com.talleno.propertycloudy.update.userInfo");
    intentFilter.addAction("com.talleno.propertycloudy.update.unitInfo");
    // Registration is local to the process, so only in-app local broadcasts such as
    // sendUpdateBroadcast's reach this receiver.
    LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);

    // From now on, each preference change schedules onPrefChanged with the changed key.
    userSession.registerOnChangeListener(prefsListener);
  }

  public final SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
      new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            final String key) {
          schedule(new Runnable() {
            @Override
            public void run() {
              // The application context is used because the listener is given no context of its
              // own.
              onPrefChanged(App.getAppContext(), key);
            }
          });
        }
      };

  private void schedule(Runnable task) {
    // Each task runs about 50 ms later on a pool thread; with two threads, two queued tasks can
    // run at the same time.
    executor.schedule(task, DELAY_MILLIS, TimeUnit.MILLISECONDS);
  }

  /**
   * 偏好变化回调
   */
  public void onPrefChanged(Context context, String key) {
  }

  @Override public void onReceive(final Context context, final Intent intent) {
    schedule(new Runnable() {
      @Override public void run() {
        // Only the three filtered actions are registered, so there is no default case.
        switch (intent.getAction()) {
          case "com.talleno.propertycloudy.update.basedata":
            String userId = userSession.getUserId();
            if (!TextUtils.isEmpty(userId)) {
              // loadPermissions is called with null as its second argument.
              PermissionChecker permissionChecker = new PermissionChecker(context);
              permissionChecker.loadPermissions(userId, null);

              ActivityUtils.refreshBaseData(context);
              ActivityUtils.refreshUserData(context);
            }
              //个人信息更新
              PushHelper.setAlias(context,userId);
            // The alias set just above uses userId even when it is empty, and the unit tag is
            // refreshed in both cases.
            setPushTags(context);
            break;
            // 单元变更
          case "com.talleno.propertycloudy.update.unitInfo":
            setPushTags(context);
            break;
            // 个人信息更新
          case "com.talleno.propertycloudy.update.userInfo":
            String userId2 = userSession.getUserId();
              //个人信息更新
              PushHelper.setAlias(context,userId2);
            // The alias is set before the user data refresh starts.
            ActivityUtils.refreshUserData(context);
            break;
        }
      }
    });
  }

  /**
   * The tags are rebuilt as a one-element set holding only the current unit id.
   */
  private void setPushTags(Context context){
    String unitId = userSession.getUnitId();
    HashSet<String> sets = new HashSet<String>();
    sets.add(unitId);
    PushHelper.setTags(context,sets);
  }

  /**
   * 判断服务是否开启
   */
  public static boolean isServiceRunning(Context mContext, String className) {
    boolean isRunning = false;
    ActivityManager activityManager =
        (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningServiceInfo> serviceList =
        activityManager.getRunningServices(40);
    if (!(serviceList.size() > 0)) {
      return false;
    }
    for (int i = 0; i < serviceList.size(); i++) {
      // The full class name must match exactly.
      if (serviceList.get(i).service.getClassName().equals(className) == true) {
        isRunning = true;
        break;
      }
    }
    return isRunning;
  }
}

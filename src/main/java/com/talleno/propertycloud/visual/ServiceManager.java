/*
 * Starts or restarts the WyLinphoneService talk-back service for the logged-in user. arouseService
 * first cancels any pending delayed stop in TalkBackApi. It then stops a running service and
 * retries every 100 ms until the service no longer reports running, and finally hands over to
 * startTalkBack. startTalkBack checks permission and login, sets the account and unit id, starts
 * the service and initialises the call info. When the user is logged out it only stops a running
 * service.
 */
package com.talleno.propertycloud.visual;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.common.tools.OEHelper;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.visalintercom.WyLinphoneService;
import com.talleno.visalintercom.api.TalkBackApi;
import com.talleno.visalintercom.utils.SettingsUtils;

public class ServiceManager {

	/**
	 * Static and package-visible; holds the DataManager from the last startTalkBack call that
	 * passed the permission check.
	 */
	static DataManager mDataManager;
	private static Context mContext;

	public static void arouseService(final Context context, final String unitId) {
		final boolean mDelayFlag = TalkBackApi.getInstance(context).getDelayFlag();
		Log.i("ServiceManager", "arouseService mDelayFlag:" + mDelayFlag);
		if (mDelayFlag) {
			// Removes the queued stopLinServiceRunnable so a pending delayed stop cannot end the
			// service that is about to start. Clearing the flag means later retry passes skip this
			// step.
			TalkBackApi.mHandler.removeCallbacks(TalkBackApi.getInstance(context).stopLinServiceRunnable);
			TalkBackApi.getInstance(context).setDelayFlag(false);
		}
		Log.i("ServiceManager", "ServiceManager arouseService isRunning:" + Utils.isRunningService(context, WyLinphoneService.class));
		if (Utils.isRunningService(context, WyLinphoneService.class)) {
			Intent i = new Intent("com.talleno.robot.visualintercom.WyLinphoneService");
			i.setClassName(context, "com.talleno.visalintercom.WyLinphoneService");
			context.stopService(i);
			// Retry once the running service has had time to stop
			TalkBackApi.mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Each retry re-runs the isRunningService check and keeps rescheduling itself
					// while the service still reports running.
					arouseService(context, unitId);
				}
			}, 100);

		} else {
			startTalkBack(context, unitId);
		}

	}

	public static void startTalkBack(Context context, final String unitId) {
		mContext = context;
		if (!Utils.hasPermission(context, OEHelper.getTalkBackAppPermission())) {
			Log.e("ServiceManager", "startTalkBack has not permission!!!");
			return;
		}
		mDataManager = ProviderModule.getDataManager(context);
		if (ProviderModule.getDataManager(context).isLogin()) {
			Log.i("ServiceManager", "startTalkBack() isLogin.");
			TalkBackApi.getInstance(context).setAccount(mDataManager.getBindPhone());
			Intent service = new Intent("com.talleno.robot.visualintercom.WyLinphoneService");
			service.setPackage(mContext.getPackageName());
			Log.e("ServiceManager", "start service");
			// From API 26 a background start must use startForegroundService, and the started
			// service then has to call startForeground.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				mContext.startForegroundService(service);
			} else {
				mContext.startService(service);
			}
			TalkBackApi.getInstance(context).setmLinphoneStartTime(System.currentTimeMillis());
			// TextUtils.isEmpty treats null and "" alike, so either value falls back to the unit
			// id stored in DataManager.
			if (TextUtils.isEmpty(unitId)) {
				Log.i("ServiceManager", "ServiceManager uintId:" + mDataManager.getUnitId());
				SettingsUtils.setUnitId(context, mDataManager.getUnitId());
			} else {
				SettingsUtils.setUnitId(context, unitId);
			}

			TalkBackApi.getInstance(mContext).initLinphoneInfo();
		} else {
			Log.i("ServiceManager", "startTalkBack() is not Login.");
			if (Utils.isRunningService(context, WyLinphoneService.class.getName())) {
				Log.i("ServiceManager", "startTalkBack() isRunningService.");
				Intent i = new Intent("com.talleno.robot.visualintercom.WyLinphoneService");
				i.setClassName(context, "com.talleno.visalintercom.WyLinphoneService");
				context.stopService(i);
			} else {
				Log.i("ServiceManager", "startTalkBack() Service is not running.");
			}
		}
	}

}

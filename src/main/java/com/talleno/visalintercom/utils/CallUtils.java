/*
 * Static helpers for calls and activity state: hangUp ends every call in the Linphone core if a
 * core exists, and isActivityForeground checks whether the top activity of the most recent task
 * matches a class name.
 */
package com.talleno.visalintercom.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;

/**
 * 呼叫辅助类
 * 
 */
public class CallUtils 
{

	private static final String TAG = "CallUtils";

	/**
	 * 挂断
	 */
	public static void hangUp()
	{
		Log.i("cgj","hangUp() in.");
		LinphoneCore lc = LinphoneManager.getLc();
		if (lc != null) {
			try {
				// Exceptions are logged and swallowed, so callers get no signal that hanging up
				// failed.
				lc.terminateAllCalls();
			}catch(Exception e) {
				Log.e(TAG, "hangUp() Exception occured.");
			}
		}
	}	
	
	public static boolean isActivityForeground(Context context, String className) 
	{
		Log.i(TAG, "isActivityForeground() className: " + className);

		boolean isFrgd = false;

		if (context == null || TextUtils.isEmpty(className)) {
			return isFrgd;
		}

		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		
		if (taskList != null && taskList.size() > 0) {
			for (ActivityManager.RunningTaskInfo task : taskList) {
				// This is a substring match on the short class name, so ".ui.CallActivity" matches
				// a className of "CallActivity".
				if (task.topActivity.getShortClassName().contains(className)) {
					isFrgd = true;
					break;
				}
			}
		}
		
		return isFrgd;
	}
}

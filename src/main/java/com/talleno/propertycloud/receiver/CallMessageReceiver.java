/*
 * Turns intercom call pushes and call-notification clicks into call UI actions. The Intent
 * onReceive parses a third-party push action's JSON "content" into a CallMessage, relaunches a
 * validated WyOutCallActivity intent when a notification is clicked, and hands all other actions
 * to OEPushReceiver. The push-message onReceive acts only on type 4517, and only while a token is
 * stored. onLinphoneCall then switches on the message's cmd: it opens the incoming-call panel,
 * sends local hang-up or picture broadcasts, or starts the talk service. A static list of recent
 * call ids, shared across all instances, suppresses repeats.
 */
package com.talleno.propertycloud.receiver;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.manager.CallNotifiManager;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.mina.model.PushMessage;
import com.talleno.propertycloud.models.bean.CallMessage;
import com.talleno.propertycloud.utils.IntercomHelper;
import com.talleno.propertycloud.visual.ServiceManager;
import com.talleno.propertycloud.visual.WyInCallActivity;
import com.talleno.propertycloud.visual.WyInDoorCallActivity;
import com.talleno.propertycloud.visual.WyOutCallActivity;
import com.talleno.visalintercom.utils.CallUtils;
import com.talleno.visalintercom.utils.SettingsUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class CallMessageReceiver extends OEPushReceiver {
	public static final String TAG = CallMessageReceiver.class.getSimpleName();

	private Gson mGson = new Gson();

	@Inject
	DataManager mDataManager;

	public CallMessageReceiver() {
		Log.d(TAG, "CallMessageReceiver: 构造方法");
		// Injection runs in the constructor so that mDataManager is set before any onReceive call
		// reads the token.
		App.getInjectGraph().inject(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive() in.");

		if (intent == null) {
			Log.e(TAG, "onReceive() intent is null.");
			return;
		}

		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			Log.e(TAG, "onReceive() action is empty.");
			return;
		}

		if (action.equals("com.talleno.propertycloud.push.third.CALL")) {
			Log.i(TAG, "onReceive() third push.");
			// Third-party pushes are never treated as cached, so openCallPanel can still show a
			// panel for them.
			boolean isFromCache = false;
			String json = intent.getStringExtra("content");
			// Gson returns null for null or empty JSON, and the next check handles that case.
			CallMessage callMessage =
					mGson.fromJson(json, CallMessage.class);
			if (callMessage == null) {
				Log.e(TAG, "onReceive() third push content is empty.");
				return;
			}
			Log.i(TAG, "onReceive() third push callId: " + callMessage.getCallId());
			onLinphoneCall(context, callMessage, isFromCache);
		} else if (action.equals("com.talleno.propertycloud.manager.notifi")) {
			Log.i(TAG, "onReceive() notification clicked.");
			Intent targetIntent = intent.getParcelableExtra("call_intent");
			if (targetIntent == null) {
				Log.e(TAG, "onReceive() ACTION_CALL_NOTIFI target is null.");
				return;
			}
			// Only an intent that targets WyOutCallActivity inside this app is relaunched.
			// Anything else in the extra is ignored.
			if (!isOutCallIntent(context, targetIntent)) {
				Log.e(TAG, "onReceive() ACTION_CALL_NOTIFI target is invalid.");
				return;
			}
			// URI grant flags are cleared before the start, so relaunching the embedded intent
			// never passes URI permissions along.
			targetIntent.setFlags(targetIntent.getFlags()
					& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
					| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
					| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
			context.startActivity(targetIntent);
		} else {
			Log.d(TAG, "onReceive() super.");
			// Any other action falls through to the parent push receiver.
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onReceive(Context context,
			PushMessage pushMessage,
			int type,
			JsonObject content) {
		Log.d(TAG, "onReceive() flag:" + type);
		// All pushes are dropped while DataManager holds no token.
		if (TextUtils.isEmpty(mDataManager.getToken())) {
			Log.e(TAG, "onReceive() mDataManager.getToken() is empty.");
			return;
		}
		// Every other type is ignored after the log line.
		if (type == 4517) {
			boolean isFromCache = pushMessage.isFromCache();
			// Cached call pushes still reach onLinphoneCall, but openCallPanel returns early for
			// them when cmd is 1.
			CallMessage callMessage = mGson.fromJson(content, CallMessage.class);
			onLinphoneCall(context, callMessage, isFromCache);
		}
	}

	private void onLinphoneCall(Context context, CallMessage callMessage, boolean isFromCache) {
		// Cmd values not listed below fall through the switch and have no effect.
		int cmd = callMessage.getCmd();
		switch (cmd) {
			case 1: {
				openCallPanel(context, callMessage, isFromCache);
			}
			break;
			case 3: {

				// The hang-up is sent as a local broadcast, so only receivers in this process see
				// it. The merchant notification is cancelled afterward.
				Intent intent = new Intent("com.talleno.propertycloud.visual.hang.up");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				CallNotifiManager.getInstance(context).cancelMerchantNotification();
			}
			break;
			case 4:
				Intent intent = new Intent("com.talleno.propertycloud.visual.other.hang.in");
				// Unlike cmd 3, this broadcast carries the message content in the "call_context"
				// extra.
				intent.putExtra("call_context", callMessage.getContent());
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				CallNotifiManager.getInstance(context).cancelMerchantNotification();
				break;
			case 2:
				String resultImage = callMessage.getImage();
				Log.i(TAG,"message Receiver img:"+resultImage);
				Intent pushImageIntent = new Intent("com.talleno.propertycloud.visual.update.picture");
				pushImageIntent.putExtra("image_url",resultImage);
				LocalBroadcastManager.getInstance(context).sendBroadcast(pushImageIntent);
			break;
			case 10:{
				String resultUnitId = callMessage.getUnitId();
				String callId = callMessage.getCallId();
				Log.i(TAG,"message Receiver unitId:"+resultUnitId+" callId:"+callId);
				// isTalking also records the id. A cmd 10 with a new callId therefore marks it as
				// seen, and a later cmd 1 for the same id is treated as a duplicate and opens no
				// panel.
				if(!TextUtils.isEmpty(callId) && isTalking(callId)){
					return;
				}
				if(TextUtils.isEmpty(resultUnitId)){
					return;
				}
				// The service is not restarted while either in-call screen has a live instance.
				if(WyInCallActivity.getInstance() != null || WyInDoorCallActivity.getInstance() != null){
					return;
				}
				initTalkService(context, resultUnitId);
			}
			break;

		}
	}

	/**
	 * The target must have the WyOutCallActivity action string and exactly this app's package. If
	 * it also names an explicit component, that component must be WyOutCallActivity in this
	 * package. A null component is accepted because the package already limits resolution.
	 */
	private boolean isOutCallIntent(Context context, Intent target) {
		String packageName = context.getPackageName();
		if (!"com.talleno.propertycloud.visual.WyOutCallActivity".equals(target.getAction())
				|| !packageName.equals(target.getPackage())) {
			return false;
		}
		ComponentName component = target.getComponent();
		return component == null
				|| (packageName.equals(component.getPackageName())
				&& WyOutCallActivity.class.getName().equals(component.getClassName()));
	}

	private void initTalkService(Context context, String unitId) {
		// The unit id is saved in settings before the service is started with it.
		SettingsUtils.setUnitId(context, unitId);
		//开启服务
		Log.i(TAG,"initTalkService arouseService");
		ServiceManager.arouseService(context, unitId);
	}

	/**
	 * 最近会话的callId
	 */
	private static ArrayList<String> sCallQueue = new ArrayList<>();

	/**
	 * Checks run in this order: clear notifications, skip cached pushes, require a callId and
	 * sipAccount, drop duplicates, refuse if a call screen is in front, then notify and launch.
	 */
	private synchronized void openCallPanel(final Context context,
			CallMessage callMessage,
			boolean isFromCache) {

        // This runs before the cache check, so on OPPO devices every notification of the app is
        // cleared, even for cached or duplicate pushes.
        cancelVivoOrOpponotification(context);

		Log.d(TAG, "openCallPanel() enter. isFromCache:" + isFromCache);

		if (isFromCache) {
			return;
		}
		String callId = callMessage.getCallId();
		if (TextUtils.isEmpty(callId)) {
			Log.e(TAG, "openCallPanel() callId is empty.");
			return;
		}

		String sipAccount = callMessage.getSipAccount();
		if (TextUtils.isEmpty(sipAccount)) {
			Log.e(TAG, "openCallPanel() sipAccount is empty.");
			return;
		}
		Log.d(TAG, "openCallPanel() callId: "
				+ callId
				+ ", sipAccount: "
				+ sipAccount);

		// The duplicate check comes after the field checks, so only ids with a sipAccount are
		// recorded in the recent-call list.
		if (isTalking(callId)) {
			Log.d(TAG, "openCallPanel: 存在一个相同的会话");
			return;
		}

		IntercomHelper intercomHelper = new IntercomHelper();
		intercomHelper.getPushNotifyServer(context, callId);

		// If any call screen is already in the foreground, the new call is passed to
		// notifiServiceHangUp and no panel opens.
		if (CallUtils.isActivityForeground(context, WyOutCallActivity.class.getSimpleName())
				|| CallUtils.isActivityForeground(context, WyInCallActivity.class.getSimpleName())
				|| CallUtils.isActivityForeground(context, WyInDoorCallActivity.class.getSimpleName())) {
			Log.e(TAG, "openCallPanel() WyOutCallActivity is Foreground.");
			intercomHelper.notifiServiceHangUp(context, callId);
			return;
		}

		Intent intent = new Intent("com.talleno.propertycloud.visual.WyOutCallActivity");
		intent.putExtra("out_call_info", callMessage);
		intent.setPackage(context.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String title = context.getString(R.string.out_call_noti_title);
		String sip = context.getString(R.string.out_call_from_intercom);
		// The notification wraps the same intent, so tapping it opens the same screen that is
		// launched directly on the next line.
		CallNotifiManager.getInstance(context).showNotification(intent, title, sip);
		context.startActivity(intent);
	}

	/**
	 * 判断callId是否已在最近的会话中，不在则记录
	 */
	private synchronized boolean isTalking(String callId) {
		// The list is kept newest first, with at most six ids. For example, with ids F,E,D,C,B,A,
		// adding G puts it at index 0 and makes seven entries, so A at index 6 is removed. A later
		// A then counts as new.
		if (sCallQueue.contains(callId)) {
			return true;
		}

		sCallQueue.add(0, callId);

		if (sCallQueue.size() > 6) {
			sCallQueue.remove(6);
		}

		return false;
	}

	private void cancelVivoOrOpponotification(Context context){
        String manufacturer = Build.MANUFACTURER;
        // The manufacturer is matched case-insensitively against "oppo". Notifications on other
        // brands are left alone.
        if(!TextUtils.isEmpty(manufacturer) && "oppo".equals(manufacturer.toLowerCase())){
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(manager != null){
                manager.cancelAll();
            }
        }
    }

	@Override
	public Scheduler getReceiveOn() {
		// This overrides the parent's scheduler hook with Android's main-thread scheduler.
		return AndroidSchedulers.mainThread();
	}
}

/*
 * Runs the Linphone SIP core inside a foreground service and answers incoming calls. onCreate sets
 * up log collection, starts LinphoneManager, publishes the static instance and goes to the
 * foreground. It also adds a call-state listener, registers the connectivity receiver and a
 * contacts observer, looks up the foreground methods by reflection and schedules a repeating
 * ten-minute wake-up broadcast to KeepAliveHandler. Each incoming call is accepted muted and opens
 * one of two call screens chosen from the caller's user name. onDestroy removes the listener,
 * receiver, observer and alarm, clears the instance, destroys the manager and leaves the
 * foreground.
 */
package com.talleno.visalintercom;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.Version;

public final class WyLinphoneService extends Service {

    /**
     * Parameter lists for looking up setForeground(boolean), startForeground(int, Notification)
     * and stopForeground(boolean) by reflection in onCreate.
     */
    private static final Class<?>[] setForegroundParamTypes = {Boolean.TYPE};
    private static final Class<?>[] startForegroundParamTypes = {Integer.TYPE, Notification.class};
    private static final Class<?>[] stopForegroundParamTypes = {Boolean.TYPE};
    /**
     * Set in onCreate once LinphoneManager has started, and cleared in onDestroy; isRunning and
     * getInstance read it.
     */
    private static WyLinphoneService instance;
    private static final String NOTIFICATION_CHANNEL = "intercom_service";
    private static final int NOTIFICATION_ID = 1001;
    public Handler handler = new Handler();
    /**
     * isRunning needs both this flag and a set instance.
     */
    private boolean ready = true;
    /**
     * Only the methods for the device's SDK branch in onCreate are looked up and the others stay
     * null; updateForeground relies on this to choose one.
     */
    private Method setForegroundMethod, startForegroundMethod, stopForegroundMethod;
    /**
     * These argument arrays are reused for every reflective call and filled just before each
     * invoke.
     */
    private Object[] setForegroundArgs = new Object[1];
    private Object[] startForegroundArgs = new Object[2];
    private Object[] stopForegroundArgs = new Object[1];
    // linphone listener
    private LinphoneCoreListenerBase coreListener;

    private PendingIntent keepAliveIntent;
    /**
     * Manifest receivers get no connectivity broadcasts since Android 7, so the service registers
     * the Linphone connectivity relay itself while it runs.
     */
    private final NetworkManager networkManager = new NetworkManager();
    private ContentObserver contactsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };

    public static boolean isRunning() {
        return instance != null && instance.ready;
    }

    /**
     * Throws instead of returning null, so callers should check isRunning first.
     */
    public static WyLinphoneService getInstance() {
        if (!isRunning())
            throw new RuntimeException("WyLinphoneService not instantiated yet");
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Dump some debugging information to the logs
        LinphoneCoreFactory.instance().setLogCollectionPath(getFilesDir().getAbsolutePath());
        // Log collection is on unless the disable_every_log resource is true.
        LinphoneCoreFactory.instance().enableLogCollection(!getResources().getBoolean(R.bool.disable_every_log));
        Log.i(" ==== Phone information dump ====");
        logDeviceInformation();
        logAppVersion();
        Log.i("cgj WyLinphoneService createAndStart");
        LinphoneManager.createAndStart(WyLinphoneService.this);
        // instance is set only after the manager has started, so isRunning stays false during that
        // start.
        instance = this;
        // Started with startForegroundService from Android O on, so it must go to the foreground
        // at once.
        startForegroundNotification();
        // Only IncomingReceived is handled; other call states pass through untouched.
        coreListener = new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                if (state == LinphoneCall.State.IncomingReceived) {
                    onIncomingCall(lc, call);
                }
            }
        };
        LinphoneManager.getLc().addListener(coreListener);
        // Paired with unregisterReceiver in onDestroy, which throws if the receiver was never
        // registered.
        registerReceiver(networkManager, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (Version.sdkStrictlyBelow(Build.VERSION_CODES.ECLAIR)) {
            try {
                setForegroundMethod = getClass().getMethod("setForeground", setForegroundParamTypes);
            } catch (NoSuchMethodException e) {
                Log.e(e, "Couldn't find foreground method");
            }
        } else {
            try {
                startForegroundMethod = getClass().getMethod("startForeground", startForegroundParamTypes);
                stopForegroundMethod = getClass().getMethod("stopForeground", stopForegroundParamTypes);
            } catch (NoSuchMethodException e) {
                Log.e(e, "Couldn't find startForeground or stopForeground");
            }
        }

        getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true,
                contactsObserver);

        if (!ready) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ready = true;
                }

            }, 5000);
        }


        Intent i;
        i = new Intent(this, KeepAliveHandler.class);
        // This PendingIntent stays valid after delivery, so every repeat of the alarm below
        // reaches the receiver.
        keepAliveIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Set schedule
        final int delay = 600000; // 10 minutes
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The first broadcast comes one delay after now and then repeats every delay, on the
        // elapsed-time clock that wakes the device. Since API 19 the system may shift repeating
        // alarms, so the interval is not exact.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, delay, keepAliveIntent);

    }

    private void startForegroundNotification() {
        Notification.Builder builder;
        // From Android O on, a notification needs a channel; low importance shows the ongoing
        // notice without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL,
                    getString(R.string.out_call_noti_title), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new Notification.Builder(this, NOTIFICATION_CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.out_call_noti_title))
                .setSmallIcon(R.drawable.ic_oe_app)
                .setOngoing(true);
        // Uses the fixed id 1001; the ongoing notification stays while the service is in the
        // foreground.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    /**
     * A door station, an indoor unit or the ICOC calls: the call is taken with the microphone off
     * and its screen opened; the screen's answer button turns the microphone on (DTMF '0' starts
     * two-way talk). A call that comes while another is in progress is declined. The caller's SIP
     * user name picks the screen: one of more than four "_" parts (unit, building, entrance and
     * room) is an indoor unit, any other (entrance "a_b_c_d", "icoc...", a phone number) gets the
     * entrance screen with its door button.
     */
    private void onIncomingCall(LinphoneCore lc, LinphoneCall call) {
        // The count already includes this new call, so any value above one means another call is
        // present.
        if (lc.getCallsNb() > 1) {
            lc.terminateCall(call);
            return;
        }
        // Muting before accepting keeps local audio from reaching the caller until the call screen
        // turns the microphone on.
        lc.muteMic(true);
        try {
            lc.acceptCall(call);
        } catch (LinphoneCoreException e) {
            Log.e(e, "Cannot take the incoming call");
            lc.terminateCall(call);
            return;
        }
        String userName = call.getRemoteAddress().getUserName();
        // Example: "1_2_3_4_5" splits into five parts and opens the indoor screen, while "1_2_3_4"
        // and "icoc_1_2_3_4" open the entrance screen. split drops trailing empty parts, so
        // "1_2_3_4_" counts as four. A null user name also gives the entrance screen.
        boolean indoor = userName != null && !userName.contains("icoc") && userName.split("_").length > 4;
        Intent screen = new Intent();
        screen.setClassName(this, indoor ? "com.talleno.propertycloud.visual.WyInDoorCallActivity"
                : "com.talleno.propertycloud.visual.WyInCallActivity");
        // This flag is needed to start an activity from a service context, which has no task of
        // its own.
        screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(screen);
    }

    /**
     * Returns null, so the service cannot be bound and runs only as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Logs and swallows the two checked reflection failures; unchecked ones, such as
     * IllegalArgumentException from wrong arguments, still propagate.
     */
    void invokeSafely(Method method, Object[] args) {
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            Log.w(e, "Unable to invoke method");
        } catch (IllegalAccessException e) {
            Log.w(e, "Unable to invoke method");
        }
    }

    /**
     * Leaves foreground mode through whichever reflected method was found.
     */
    void updateForeground(int serviceState) {
        // stopForeground(true) is preferred and also removes the notification;
        // setForeground(false) is used only when that lookup failed or was skipped.
        if (stopForegroundMethod != null) {
            stopForegroundArgs[0] = Boolean.TRUE;
            invokeSafely(stopForegroundMethod, stopForegroundArgs);
        } else if (setForegroundMethod != null) {
            setForegroundArgs[0] = Boolean.FALSE;
            invokeSafely(setForegroundMethod, setForegroundArgs);

        }
    }

    private void logDeviceInformation() {

        StringBuilder sb = new StringBuilder();
        sb.append("DEVICE=").append(Build.DEVICE).append("\n");
        sb.append("MODEL=").append(Build.MODEL).append("\n");
        sb.append("SDK=").append(Build.VERSION.SDK_INT).append("\n");
        // Only the first ABI in the list is logged.
        sb.append("EABI=").append(Version.getCpuAbis().get(0)).append("\n");
        Log.i("dumpDeviceInformation sb:" + sb.toString());
    }

    private void logAppVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (pInfo != null) {
            Log.i("Linphone version is ", pInfo.versionName + " (" + pInfo.versionCode + ")");
        } else {
            Log.i("Linphone version is unknown");
        }
    }

    @Override
    public synchronized void onDestroy() {
        // The core may already be gone, so the listener is removed only while the manager still
        // holds one, and before LinphoneManager.destroy below.
        LinphoneCore core = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (core != null) {
            core.removeListener(coreListener);
        }

        unregisterReceiver(networkManager);
        // Cleared before the manager is destroyed, so isRunning and getInstance report the service
        // as gone during teardown.
        instance = null;
        LinphoneManager.destroy();

        // Leaves foreground mode. The alarm is then cancelled with the same PendingIntent field,
        // which matches the repeating alarm set in onCreate.
        updateForeground(1);

        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(keepAliveIntent);
        getContentResolver().unregisterContentObserver(contactsObserver);     // 解注册


        super.onDestroy();
    }
}

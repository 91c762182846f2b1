package com.talleno.visalintercom;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.Version;

public final class WyLinphoneService extends Service {

    private static final Class<?>[] setForegroundParamTypes = {Boolean.TYPE};
    private static final Class<?>[] startForegroundParamTypes = {Integer.TYPE, Notification.class};
    private static final Class<?>[] stopForegroundParamTypes = {Boolean.TYPE};
    /**
     * Set in onCreate and cleared in onDestroy; isRunning and getInstance depend on it.
     */
    private static WyLinphoneService instance;
    public Handler handler = new Handler();
    /**
     * Starts true, so the delayed ready task in onCreate only runs if this default is changed.
     */
    private boolean ready = true;
    private Method setForegroundMethod, startForegroundMethod, stopForegroundMethod;
    private Object[] setForegroundArgs = new Object[1];
    private Object[] startForegroundArgs = new Object[2];
    private Object[] stopForegroundArgs = new Object[1];
    // linphone listener
    private LinphoneCoreListenerBase coreListener;

    private PendingIntent keepAliveIntent;
    /**
     * Registered in onCreate and unregistered in onDestroy; onChange only calls the base class.
     */
    private ContentObserver contactsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };

    public static boolean isRunning() {
        return instance != null && instance.ready;
    }

    public static WyLinphoneService getInstance() {
        // Callers must check isRunning first, or they get this exception before the service is
        // ready.
        if (!isRunning())
            throw new RuntimeException("WyLinphoneService not instantiated yet");
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Dump some debugging information to the logs
        LinphoneCoreFactory.instance().setLogCollectionPath(getFilesDir().getAbsolutePath());
        // Log collection is turned on unless the disable_every_log resource is true.
        LinphoneCoreFactory.instance().enableLogCollection(!getResources().getBoolean(R.bool.disable_every_log));
        Log.i(" ==== Phone information dump ====");
        logDeviceInformation();
        logAppVersion();
        Log.i("cgj WyLinphoneService createAndStart");
        // The manager starts before instance is set, so isRunning is still false while it starts.
        LinphoneManager.createAndStart(WyLinphoneService.this);
        instance = this;
        // setForeground is looked up only below Eclair; newer platforms use startForeground and
        // stopForeground. If the lookup fails, the method stays null and updateForeground skips
        // it.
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
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, even though the alarm below
        // repeats.
        keepAliveIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_ONE_SHOT);

        // Set schedule
        final int delay = 600000; // 10 minutes
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The first broadcast comes 600000 ms (10 minutes) after boot-relative now, then repeats
        // every 10 minutes and wakes the device.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, delay, keepAliveIntent);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Failures thrown by the target, and access failures, are logged and not rethrown.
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
        // Only the first CPU ABI is logged; this assumes the list is not empty.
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
        // The listener is removed only while the core still exists, before the manager is
        // destroyed.
        LinphoneCore core = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (core != null) {
            core.removeListener(coreListener);
        }

        // Cleared before teardown, so isRunning turns false while the manager shuts down.
        instance = null;
        LinphoneManager.destroy();

        updateForeground(1);

        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(keepAliveIntent);
        getContentResolver().unregisterContentObserver(contactsObserver);     // 解注册


        super.onDestroy();
    }
}

/*
 * Reads the auto_start flag in the app section of the .linphonerc file in the app's files
 * directory each time this receiver fires, and starts WyLinphoneService when the flag is true.
 */
package com.talleno.visalintercom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LpConfig;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String linphoneConfig = context.getFilesDir().getAbsolutePath() + "/.linphonerc";
        LpConfig config = LinphoneCoreFactory.instance().createLpConfig(linphoneConfig);
        // A missing key yields false, so the service is then not started.
        boolean isLinphoneServiceAutoStart = config.getBool("app", "auto_start", false);
        if (isLinphoneServiceAutoStart) {
            Intent serviceIntent = new Intent("com.talleno.robot.visualintercom.WyLinphoneService");
            serviceIntent.setClass(context, WyLinphoneService.class);
            // From Android O (API 26) a start from the background must use startForegroundService;
            // older releases use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }
}

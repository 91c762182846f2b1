package com.talleno.visalintercom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Woken by the intercom service's repeating alarm: starts the service again when the system has
 * stopped it, so that the SIP account stays registered.
 */
public class KeepAliveHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A service that exists but whose ready flag is false also counts as not running and gets
        // a start request.
        if (!WyLinphoneService.isRunning()) {
            // A receiver may not start a background service from Android O on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, WyLinphoneService.class));
            } else {
                context.startService(new Intent(context, WyLinphoneService.class));
            }
        }
    }
}

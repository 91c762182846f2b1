package com.talleno.visalintercom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Woken by the intercom service's repeating alarm: starts the service again when the system has
 * stopped it, so that the SIP account stays registered.
 */
public class KeepAliveHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WyLinphoneService.isRunning()) {
            context.startService(new Intent(context, WyLinphoneService.class));
        }
    }
}

/*
 * Passes each connectivity broadcast to LinphoneManager together with the ConnectivityManager, but
 * only once a LinphoneManager instance exists.
 */
package com.talleno.visalintercom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.linphone.LinphoneManager;

public class NetworkManager extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An absent extra counts as false, meaning connectivity is present.
        Boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        // Broadcasts that arrive before setup are dropped.
        if(LinphoneManager.isInstanciated()){
            LinphoneManager.getInstance().connectivityChanged(cm, noConnectivity);
        }
    }

}

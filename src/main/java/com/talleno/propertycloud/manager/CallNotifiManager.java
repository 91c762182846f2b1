package com.talleno.propertycloud.manager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talleno.propertycloud.R;

public class CallNotifiManager {
    private static final String TAG = "CallNotifiManager";
    private Context mContext;
    private static volatile CallNotifiManager mInstance;

    private NotificationManager mNotificationManager;
    private int mRequestCode;

    public static CallNotifiManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CallNotifiManager.class) {
                if (mInstance == null) {
                    // Double-checked locking on a volatile field means only one instance is
                    // created. It holds the application context.
                    mInstance = new CallNotifiManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private CallNotifiManager(Context context) {
        mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        mContext = context;
    }

    public void showNotification(Intent intent, String title, String text) {
        // Each call gets a new request code. The % 1000 below lets codes repeat after 1000
        // notifications, and FLAG_ONE_SHOT makes each PendingIntent usable once.
        mRequestCode++;
        Log.d(TAG, "showNotification() enter， mRequestCode = " + mRequestCode);

        if (null == intent){
            Log.e(TAG, "showNotification() intent is null.");
            return;
        }
        // The wrapped intent is later started from a broadcast, which has no activity, so it needs
        // NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent notifiIntent = new Intent("com.talleno.propertycloud.manager.notifi");
        notifiIntent.putExtra("call_intent",intent);
        // Setting the package keeps the broadcast inside this app.
        notifiIntent.setPackage(mContext.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                mRequestCode % 1000,
                notifiIntent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setSmallIcon(R.drawable.ic_oe_app)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // The fixed id 520 means each new call replaces the previous notification, and the cancel
        // below removes it.
        mNotificationManager.notify(520, builder.build());
    }

    public void cancelMerchantNotification(){
        Log.d(TAG, "cancelMerchantNotification() enter.");
        mNotificationManager.cancel(520);
    }



}

/*
 * Posts the single high-priority notification used for calls. One lazily created instance holds
 * the system NotificationManager and, from Android O, registers the call channel when it is built.
 * showNotification does not open the call screen itself: it wraps the caller's intent in a
 * broadcast limited to this package, and tapping the notification sends that broadcast so its
 * receiver can start the wrapped intent.
 */
package com.talleno.propertycloud.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talleno.propertycloud.R;

public class CallNotifiManager {
    private static final String TAG = "CallNotifiManager";
    /** Notifications need a channel from Android O on; call screens post to this one. */
    public static final String CHANNEL_ID = "intercom_call";
    private Context mContext;
    /**
     * The null check is repeated inside the lock so two threads arriving together do not both
     * construct an instance. volatile makes the published reference visible to other threads.
     */
    private static volatile CallNotifiManager mInstance;

    private NotificationManager mNotificationManager;
    private int mRequestCode;

    public static CallNotifiManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CallNotifiManager.class) {
                if (mInstance == null) {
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.out_call_noti_title), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void showNotification(Intent intent, String title, String text) {
        // The counter is raised before the null check, so a rejected call still uses up a number.
        // Its value % 1000 becomes the PendingIntent request code: calls 1 to 999 give codes 1 to
        // 999, call 1000 gives 0, and call 1001 gives 1 again.
        mRequestCode++;
        Log.d(TAG, "showNotification() enter， mRequestCode = " + mRequestCode);

        if (null == intent){
            Log.e(TAG, "showNotification() intent is null.");
            return;
        }
        // These flags go on the wrapped intent. NEW_TASK lets it start from a non-activity
        // context, and CLEAR_TOP brings an existing instance of the target forward, closing
        // whatever sits above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent notifiIntent = new Intent("com.talleno.propertycloud.manager.notifi");
        notifiIntent.putExtra("call_intent",intent);
        notifiIntent.setPackage(mContext.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                mRequestCode % 1000,
                notifiIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setSmallIcon(R.drawable.ic_oe_app)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // The id is fixed, so each new call notification replaces the previous one and
        // cancelMerchantNotification can remove it.
        mNotificationManager.notify(520, builder.build());
    }

    /** A notification builder on the call channel (made when first needed). */
    public static Notification.Builder newBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getInstance is called only for its side effect: building the instance registers
            // CHANNEL_ID, which has to exist before a notification posts on it.
            getInstance(context);
            return new Notification.Builder(context, CHANNEL_ID);
        }
        return new Notification.Builder(context);
    }

    public void cancelMerchantNotification(){
        Log.d(TAG, "cancelMerchantNotification() enter.");
        mNotificationManager.cancel(520);
    }



}

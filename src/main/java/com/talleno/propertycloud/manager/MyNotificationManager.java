/*
 * Wraps the system NotificationManager. The constructor injects a DataManager from the app graph,
 * reads the app name and sets starting notification ids of 100000 and 200000. cancelAll removes
 * every notification the app has posted.
 */
package com.talleno.propertycloud.manager;

import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;

import javax.inject.Inject;

public class MyNotificationManager {
    private final NotificationManager mNotificationManager;
    private final Context mContext;

    private static int mId = 0;
    private int nofityId = 100000;
    private int localNofityId = 200000;
    private String appName;

    @Inject
    DataManager mDataManager;

    public MyNotificationManager(Context context) {
        // Injection runs first, so mDataManager is set before the rest of the constructor.
        App.getInjectGraph().inject(this);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mContext = context;
        appName = context.getResources().getString(R.string.app_name);
        Gson gson = new Gson();
    }





    public void cancelAll() {
        mNotificationManager.cancelAll();
    }
}

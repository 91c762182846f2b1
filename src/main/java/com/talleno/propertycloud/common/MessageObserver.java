package com.talleno.propertycloud.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MessageObserver {

    /**
     * update msg number
     */
    public static void notifyMessageChanged(Context context,int filterStringId) {
        // 发送广播，通知消息界面更新
        Intent intent = new Intent();
        // The action comes from a string resource id, so the receivers must register a filter
        // using the same resource.
        intent.setAction(context.getString(filterStringId));
        // sendBroadcastSync runs the receivers on the calling thread before it returns.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);

    }

    public static abstract class MsgCountReceiver extends BroadcastReceiver {

    }

}

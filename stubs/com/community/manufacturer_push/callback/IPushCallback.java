// Stand-in for the vendor-push library's IPushCallback: what the app hears from vendor push
// (device token, notification tap, call wake-up message).
package com.community.manufacturer_push.callback;

import android.content.Context;

import com.community.manufacturer_push.bean.Message;
import com.community.manufacturer_push.bean.RouseModel;

public interface IPushCallback {

    void token(Context context, String token);

    void notificationOnClick(Context context, Message message);

    void message(Context context, RouseModel model, String from);
}

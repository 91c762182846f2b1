// Stand-in for the vendor-push library's RegisterPushCallBackHelper: keeps the app's one
// IPushCallback and passes messages to it.
package com.community.manufacturer_push.helper;

import android.content.Context;

import com.community.manufacturer_push.bean.RouseModel;
import com.community.manufacturer_push.callback.IPushCallback;

public class RegisterPushCallBackHelper {

    private static volatile IPushCallback callback;

    public static void registerPushCallback(IPushCallback pushCallback) {
        callback = pushCallback;
    }

    /** The registered callback, or null. */
    public static IPushCallback getPushCallback() {
        return callback;
    }

    /** Hands a call wake-up message (model read from content) to the registered callback. */
    public static void messageCallBack(Context context, RouseModel model, String content) {
        IPushCallback c = callback;
        if (c != null) {
            c.message(context, model, content);
        }
    }
}

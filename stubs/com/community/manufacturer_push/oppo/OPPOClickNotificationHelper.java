// Stand-in for the vendor-push library's OPPOClickNotificationHelper: when the activity was opened
// by tapping an OPPO push notification, its intent carries the custom payload in the extra "ext";
// that payload goes to the registered IPushCallback as a notification tap.
package com.community.manufacturer_push.oppo;

import android.app.Activity;
import android.content.Intent;

import com.community.manufacturer_push.bean.Message;
import com.community.manufacturer_push.callback.IPushCallback;
import com.community.manufacturer_push.helper.RegisterPushCallBackHelper;

public class OPPOClickNotificationHelper {

    public static void dealOppoNotificationClick(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        String ext = intent.getStringExtra("ext");
        if (ext == null) {
            return;
        }
        IPushCallback callback = RegisterPushCallBackHelper.getPushCallback();
        if (callback != null) {
            callback.notificationOnClick(activity, new Message(ext));
        }
    }
}

// Stand-in for the vendor-push library's CallHelper: wakes the app's call handling for a call push
// by broadcasting "<package>.push.third.CALL" (to the app's own package) with the push's JSON in
// the extra "content".
package com.community.manufacturer_push.helper;

import android.content.Context;
import android.content.Intent;

import com.community.manufacturer_push.bean.RouseModel;

public class CallHelper {

    public static void rouseLinphone(Context context, RouseModel model, String content) {
        if (context == null || content == null || content.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context.getPackageName() + ".push.third.CALL");
        intent.setPackage(context.getPackageName());
        intent.putExtra("content", content);
        context.sendBroadcast(intent);
    }
}

// Stand-in for the vendor-push library's PushHelper. There is no vendor push service here: each
// init*Push gives the device a token for that vendor (kept in SharedPreferences
// "manufacturer_push_standin") and hands it to the registered IPushCallback on the main looper;
// the alias set for the device is kept there too until clearAlias.
package com.community.manufacturer_push.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.community.manufacturer_push.callback.IPushCallback;

import java.util.UUID;

public class PushHelper {

    private static final String PREFS = "manufacturer_push_standin";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TOKEN = "token_";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setAlias(Context context, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).commit();
    }

    public static void clearAlias(Context context) {
        prefs(context).edit().remove(KEY_ALIAS).commit();
    }

    /** The alias kept for this device, or null. */
    public static String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    public static void initHuaWeiPush(Context context) {
        register(context, "huawei");
    }

    public static void initXiaoMiPush(Context context) {
        register(context, "xiaomi");
    }

    public static void initOPPOPush(Context context) {
        register(context, "oppo");
    }

    /** The token the given vendor's push ("huawei", "xiaomi", "oppo") gave this device, or null. */
    public static String getToken(Context context, String vendor) {
        return prefs(context).getString(KEY_TOKEN + vendor, null);
    }

    private static void register(Context context, String vendor) {
        final Context app = context.getApplicationContext();
        String token = getToken(app, vendor);
        if (token == null) {
            token = vendor + "-" + UUID.randomUUID().toString().replace("-", "");
            prefs(app).edit().putString(KEY_TOKEN + vendor, token).commit();
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IPushCallback callback = RegisterPushCallBackHelper.getPushCallback();
                if (callback != null) {
                    callback.token(app, deviceToken);
                }
            }
        });
    }
}

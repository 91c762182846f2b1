/*
 * Reads and writes app settings. Server hosts come from string resources looked up by name at run
 * time, while the SIP server, port, transport type, unit id and talk account are kept as strings
 * in the private "settings" SharedPreferences file. Each getter for a stored value falls back to a
 * default when its key is absent: a resource string, "tcp" or "30". Setters go through setProp and
 * getters through getProp, so every key shares that one file.
 */
package com.talleno.visalintercom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SettingsUtils {

    /**
     * getIdentifier returns 0 when no such resource exists, and getString(0) then throws
     * Resources.NotFoundException, so the app must define this string.
     */
    public static String getBusinessHost(Context context) {
        int id = context.getResources().getIdentifier("pref_default_host_talkback", "string", context.getPackageName());
        return context.getResources().getString(id);
    }

    public static String getDefaultLinPhoneHost(Context context) {

        int id = context.getResources().getIdentifier("pref_default_host_talkback_voip1", "string", context.getPackageName());
        return context.getResources().getString(id);

    }

    public static boolean setProp(Context ctx, String propName, String propValue) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(propName, propValue);
        // commit writes synchronously; its result is ignored, so setProp always returns true.
        editor.commit();
        return true;
    }

    public static String getProp(Context ctx, String propName) {
        // Keys with no stored value read as "30", for example unitId or talk_account before they
        // are set.
        return getProp(ctx, propName, "30");
    }

    public static String getProp(Context ctx, String propName, String dValue) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String propValue = sharedPreferences.getString(propName, dValue);
        return propValue;
    }

    public static void setSipServer(Context ctx, String value) {
        setProp(ctx, "sip_server", value);
    }

    public static String getSipServer(Context ctx) {
        int id = ctx.getResources().getIdentifier("pref_default_host_sip_server_ip", "string", ctx.getPackageName());
        // A stored sip_server overrides the resource default, but the resource is still resolved
        // on every call.
        String sip_svr = getProp(ctx, "sip_server", ctx.getResources().getString(id));
        return sip_svr;
    }

    public static void setSipType(Context ctx, String value) {
        setProp(ctx, "sip_server_type", value);
    }

    public static String getSipType(Context ctx) {
        String defaultSipType = getDefaultSipType();
        String sip_type = getProp(ctx, "sip_server_type", defaultSipType);
        return sip_type;
    }
    
    //配置默认
    public static String getDefaultSipType() {
        return "tcp";
    }

    public static void setSipServerPort(Context ctx, String value) {
        setProp(ctx, "sip_server_port", value);
    }

    public static String getSipServerPort(Context ctx) {
        int id = ctx.getResources().getIdentifier("pref_default_host_sip_server_ip_port", "string", ctx.getPackageName());
        String sip_svr_port = getProp(ctx, "sip_server_port", ctx.getResources().getString(id));
        return sip_svr_port;
    }

    public static String getUnitId(Context ctx) {
        String unitId = getProp(ctx, "unitId");
        return unitId;
    }

    public static String getPrefTalkAccount(Context context) {
        return getProp(context, "talk_account");
    }

    public static void setPrefTalkAccount(Context context, String account) {
        setProp(context, "talk_account", account);
    }

    public static void setUnitId(Context ctx, String value) {
        if (value == null) return;
        StringBuffer v = new StringBuffer();
        // Left-pads with zeros to four characters: "7" becomes "0007" and "123" becomes "0123".
        // Values of four or more characters, such as "12345", are kept as they are, and a null
        // value is ignored with nothing stored.
        if (value.length() < 4) {
            for (int i = 0; i < 4 - value.length(); i++) {
                v.append("0");
            }
            v.append(value);
        } else {
            v.append(value);
        }
        Log.i("cgj", "SettingsUtils setUnitId unitId:" + v.toString());
        setProp(ctx, "unitId", v.toString());
    }

}

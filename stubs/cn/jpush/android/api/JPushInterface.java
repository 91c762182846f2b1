// Stand-in for JPush's JPushInterface. There is no JPush server here: init() gives the device a
// registration id (kept in SharedPreferences "jpush_standin") and announces it with
// ACTION_REGISTRATION_ID; alias and tags are kept there too, and each alias/tag operation's result
// goes to the app's JPushMessageReceiver as a broadcast (action
// JPushMessageReceiver.ACTION_OPERATION_RESULT, limited to the app's package). Operations before
// init() fail with ERROR_NOT_INITIALISED; an empty alias fails with ERROR_INVALID_ALIAS.
// Action and extra values are those the app's own receiver (receiver.MessageReceiver) listens for.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    static final int ERROR_NOT_INITIALISED = 1;
    static final int ERROR_INVALID_ALIAS = 2;

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    private static volatile boolean initialised;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        initialised = true;
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        context.sendBroadcast(intent);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        int error = 0;
        if (!initialised) {
            error = ERROR_NOT_INITIALISED;
        } else if (alias == null || alias.trim().isEmpty()) {
            error = ERROR_INVALID_ALIAS;
        } else {
            prefs(context).edit().putString(KEY_ALIAS, alias).commit();
        }
        report(context, JPushMessageReceiver.OPERATION_ALIAS, new JPushMessage(error, sequence, alias, null));
    }

    /** The alias kept for this device, or null. */
    public static String getAlias(Context context) {
        // JPush's getAlias takes a sequence and reports the alias to onAliasOperatorResult; this
        // stub returns the kept value at once.
        return prefs(context).getString(KEY_ALIAS, null);
    }

    /** Replaces the device's tags. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        int error = 0;
        if (!initialised) {
            error = ERROR_NOT_INITIALISED;
        } else {
            Set<String> kept = new LinkedHashSet<String>();
            if (tags != null) {
                kept.addAll(tags);
            }
            prefs(context).edit().putStringSet(KEY_TAGS, kept).commit();
        }
        report(context, JPushMessageReceiver.OPERATION_TAGS, new JPushMessage(error, sequence, null, tags));
    }

    /** Removes the given tags from the device's tags. */
    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        int error = 0;
        if (!initialised) {
            error = ERROR_NOT_INITIALISED;
        } else {
            Set<String> kept = new LinkedHashSet<String>(getTags(context));
            if (tags != null) {
                kept.removeAll(tags);
            }
            prefs(context).edit().putStringSet(KEY_TAGS, kept).commit();
        }
        report(context, JPushMessageReceiver.OPERATION_TAGS, new JPushMessage(error, sequence, null, tags));
    }

    /** The tags kept for this device. */
    public static Set<String> getTags(Context context) {
        return new LinkedHashSet<String>(prefs(context).getStringSet(KEY_TAGS, new LinkedHashSet<String>()));
    }

    private static void report(Context context, String operation, JPushMessage message) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_OPERATION_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_OPERATION, operation);
        intent.putExtra(JPushMessageReceiver.EXTRA_RESULT, message);
        context.sendBroadcast(intent);
    }
}

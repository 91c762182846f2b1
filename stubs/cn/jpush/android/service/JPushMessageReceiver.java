// Stand-in for JPush's JPushMessageReceiver: a BroadcastReceiver that hands the results of alias and
// tag operations (sent by the JPushInterface stand-in) to the overridable callbacks. Declare the
// subclass with an intent filter for ACTION_OPERATION_RESULT.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_OPERATION_RESULT = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_RESULT = "cn.jpush.android.OPERATION_RESULT";
    public static final String OPERATION_ALIAS = "alias";
    public static final String OPERATION_TAGS = "tags";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_OPERATION_RESULT.equals(intent.getAction())) {
            return;
        }
        Object result = intent.getSerializableExtra(EXTRA_RESULT);
        if (!(result instanceof JPushMessage)) {
            return;
        }
        JPushMessage message = (JPushMessage) result;
        String operation = intent.getStringExtra(EXTRA_OPERATION);
        if (OPERATION_ALIAS.equals(operation)) {
            onAliasOperatorResult(context, message);
        } else if (OPERATION_TAGS.equals(operation)) {
            onTagOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /**
     * This stub's onReceive never calls this method, since it dispatches only alias and tag
     * results; in JPush it receives the results of checkTagBindState.
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}

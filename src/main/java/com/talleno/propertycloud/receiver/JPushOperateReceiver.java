/*
 * Handles JPush tag and alias operation results and retries failed requests by sequence number. A
 * failed request with sequence 1 is resent as sequence 100, and a failed 100 is resent as 200, so
 * a request is retried at most twice; failures with other sequences are only logged. A successful
 * tag operation with sequence 8 deletes the same tags using sequence 7.
 */
package com.talleno.propertycloud.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class JPushOperateReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context,
        JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        // An error code of 0 means the operation succeeded, and it is logged like any other code.
        Log.i("haha","onError tag " + jPushMessage.getErrorCode());
        if (jPushMessage.getErrorCode()==0){
            //操作成功
            if (jPushMessage.getSequence()==8&&jPushMessage.getTags()!=null&&jPushMessage.getTags().size()>0){
                JPushInterface.deleteTags(context,7,jPushMessage.getTags());
            }
        }else {
            if (jPushMessage.getSequence()==1 ){
                // The retry resends the tags reported in the failed result, using the application
                // context.
                JPushInterface.setTags(context.getApplicationContext(), 100, jPushMessage.getTags());
            }
            if (jPushMessage.getSequence()==100 ){
                JPushInterface.setTags(context.getApplicationContext(), 200, jPushMessage.getTags());
            }
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context,
        JPushMessage jPushMessage) {
        // Tag-check results are only passed to the parent, with no extra handling.
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context,
        JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.i("haha","onAlias tag " + jPushMessage.getErrorCode());
        if (jPushMessage.getErrorCode()!=0){
            // Alias failures use the same 1 → 100 → 200 retry chain as tags, resending the alias
            // from the result.
            if (jPushMessage.getSequence()==1 ){
                JPushInterface.setAlias(context.getApplicationContext(), 100, jPushMessage.getAlias());
            }
            if (jPushMessage.getSequence()==100 ){
                JPushInterface.setAlias(context.getApplicationContext(), 200, jPushMessage.getAlias());
            }
        }
    }
}

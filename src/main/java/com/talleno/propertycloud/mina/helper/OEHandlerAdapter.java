/*
 * Handles events on an Apache MINA push session: each incoming text is parsed as JSON and treated
 * either as one live push or as a response carrying a list of queued pushes. Every push found is
 * broadcast as an Intent inside this app and reported back to the server as state 2 through the
 * helper's sendRequest with request 3. When the session closes or an exception reaches the
 * handler, it asks the helper to reconnect. The other session events only write a log line.
 */
package com.talleno.propertycloud.mina.helper;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.talleno.propertycloud.mina.model.PushMessage;
import com.talleno.propertycloud.mina.model.PushParams;
import com.talleno.propertycloud.mina.model.PushResponse;
import com.talleno.propertycloud.mina.model.StateParmas;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.json.JSONObject;

public class OEHandlerAdapter extends IoHandlerAdapter {
    private Gson mGson;
    private Context mContext;
    /**
     * Supplies the PushConfig values, the logout check, sendRequest and reConnect; the handler
     * keeps no connection state of its own.
     */
    private MinaTcpClientHelper mMinaTcpClientHelper;

    public OEHandlerAdapter(MinaTcpClientHelper minaTcpClientHelper, Context context) {
        mGson = new Gson();
        mMinaTcpClientHelper = minaTcpClientHelper;
        mContext = context;
    }

    @Override
    public void messageReceived(IoSession iosession, Object message)
            throws Exception {
        try {

            // The payload must be JSON object text. A parse failure throws, is caught at the
            // bottom, and the message is dropped after a stack trace.
            JSONObject jsonObject = new JSONObject(message.toString());
            PushUtils.log("messageReceived isMessage: " + jsonObject);
            // isMessage is tested first, so an object holding rId, command, param and code counts
            // as a message. An object matching neither test is ignored without a log line.
            if (isMessage(jsonObject)) {
                PushMessage pushMessage = mGson.fromJson(message.toString(),
                        PushMessage.class);
                // When the helper's isLogout returns true for this message, nothing is broadcast
                // and nothing is acknowledged.
                if (mMinaTcpClientHelper.isLogout(pushMessage))
                    return;
                // Live pushes carry false; entries replayed from a response list carry true.
                pushMessage.setFromCache(false);
                notifyMessageReceive(pushMessage);
                // The report is sent after the broadcast. Failures inside changeStateToServer are
                // caught there, so they never stop or undo the broadcast.
                changeStateToServer(pushMessage.getParam(), 2);
            } else if (isResponse(jsonObject)) {
                PushUtils.log("message is response");
                PushResponse pushMessage = mGson.fromJson(message.toString(),
                        PushResponse.class);
                // A response without data or pushList, such as a bare reply to a request, is only
                // logged.
                if (pushMessage.getData() != null && pushMessage.getData().getPushList() != null) {
                    for (PushParams params : pushMessage.getData().getPushList()) {
                        // Each listed push is reported before it is broadcast, the reverse of the
                        // live path above.
                        changeStateToServer(params, 2);
                        PushMessage message1 = new PushMessage();
                        // rId -1 together with fromCache true lets receivers tell list entries
                        // from live pushes.
                        message1.setrId(-1);
                        message1.setParam(params);
                        message1.setFromCache(true);
                        notifyMessageReceive(message1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyMessageReceive(PushMessage pushMessage) {
        PushUtils.log( "notifyMessageReceive");
        // The action is the config's messageReceiverIntent. setPackage limits delivery to
        // receivers in this app's own package.
        Intent intent = new Intent(mMinaTcpClientHelper.getPushConfig().getMessageReceiverIntent());
        intent.putExtra("pushData", pushMessage);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Builds a StateParmas from the push's id and tags plus the config's device id, then sends it
     * as request 3. The time is chosen in order: readTime when state is 2 and readTime is set,
     * else executeTime, else the current time. Example: state 2, readTime null, executeTime
     * present gives executeTime.
     */
    private void changeStateToServer(PushParams messageReceiverParams, final int state) {
        try {
            StateParmas stateParmas = new StateParmas();
            stateParmas.setId(messageReceiverParams.getId());
            stateParmas.setUid(mMinaTcpClientHelper.getPushConfig().getDeviceId());
            stateParmas.setTagsStr(messageReceiverParams.getTagsStr());
            stateParmas.setState(state);
            if (state == 2 && messageReceiverParams.getReadTime() != null) {
                stateParmas.setTime(messageReceiverParams.getReadTime());
            } else if (messageReceiverParams.getExecuteTime() != null) {
                stateParmas.setTime(messageReceiverParams.getExecuteTime());
            } else {
                stateParmas.setTime(timeToString(System.currentTimeMillis()));
            }
            mMinaTcpClientHelper.sendRequest(3, stateParmas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats epoch milliseconds in the default time zone. A new SimpleDateFormat is built per
     * call, so no formatter is shared between threads.
     */
    public static String timeToString(long time) {
        Date nowTime = new Date(time);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTimeStr = df.format(nowTime);
        return nowTimeStr;
    }

    /**
     * Only the presence of the keys is checked; their values may be null or of any type.
     */
    public static boolean isMessage(JSONObject result) {
        return result.has("rId") && result.has("command")
                && result.has("param");
    }

    public static boolean isResponse(JSONObject result) {
        return result.has("rId") && result.has("code");
    }

    @Override
    public void messageSent(IoSession iosession, Object message)
            throws Exception {
        PushUtils.log("messageSent: " + message);
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
        PushUtils.log("sessionClosed");
        // Each close leads to a reconnect request, whatever the reason for the close.
        mMinaTcpClientHelper.reConnect();
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status)
            throws Exception {
        super.sessionIdle(session, status);

        PushUtils.log("sessionIdle");
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause)
            throws Exception {
        super.exceptionCaught(session, cause);
        PushUtils.log("exceptionCaught: " + cause.getMessage());
        // Runs after the superclass handling, so every caught exception on the session also leads
        // to a reconnect.
        mMinaTcpClientHelper.reConnect();
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        super.sessionCreated(session);
        PushUtils.log("sessionCreated");
    }

    @Override
    public void sessionOpened(IoSession iosession) throws Exception {
        super.sessionOpened(iosession);
        PushUtils.log("sessionOpened");
    }
}

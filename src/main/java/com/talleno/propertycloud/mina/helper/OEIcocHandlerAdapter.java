/*
 * Handles MINA session events for a second push connection, owned by MinaIcocTcpClientHelper.
 * Incoming JSON is sorted into live pushes or response lists, and each push is reported to the
 * server as state 2 with request 3, in the same way as OEHandlerAdapter. Instead of a broadcast, a
 * push only acts when its action JSON asks for an "icoc_calling" with msgType 21. In that case it
 * wakes a service through ServiceManager for the given unit code. Closing the session or an
 * exception asks the helper to reconnect.
 */
package com.talleno.propertycloud.mina.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talleno.propertycloud.mina.model.PushMessage;
import com.talleno.propertycloud.mina.model.PushParams;
import com.talleno.propertycloud.mina.model.PushResponse;
import com.talleno.propertycloud.mina.model.StateParmas;
import com.talleno.propertycloud.visual.ServiceManager;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.json.JSONObject;

public class OEIcocHandlerAdapter extends IoHandlerAdapter {
	private Gson mGson;
	/**
	 * Provides the device id, the logout check, sendRequest and reConnect for this handler.
	 */
	private MinaIcocTcpClientHelper mMinaTcpClientHelper;
	private Context mContext;
	public OEIcocHandlerAdapter(MinaIcocTcpClientHelper minaTcpClientHelper, Context context){
		mGson = new Gson();
		mMinaTcpClientHelper = minaTcpClientHelper;
		mContext = context;
	}

	@Override
	public void messageReceived(IoSession iosession, Object message)
			throws Exception {
		try {
			// Text that is not a JSON object throws here and is caught below, so that message is
			// dropped.
			JSONObject jsonObject = new JSONObject(message.toString());
			PushUtils.log("messageReceived isMessage: " + jsonObject);
			if(isMessage(jsonObject)){
				PushMessage pushMessage = mGson.fromJson(message.toString(), PushMessage.class);
				// A message for which the helper's isLogout returns true is neither acted on nor
				// reported.
				if(mMinaTcpClientHelper.isLogout(pushMessage))
					return;
				pushMessage.setFromCache(false);
				notifyMessageReceive(pushMessage);
				// The report is sent even when notifyMessageReceive found no matching action.
				changeStateToServer(pushMessage.getParam(), 2);
			}
			else if(isResponse(jsonObject)){
				PushUtils.log("message is response");
				PushResponse pushMessage = mGson.fromJson(message.toString(), PushResponse.class);
				// Both data and pushList must be present before the loop runs; otherwise the
				// response is only logged.
				if(pushMessage.getData()!=null && pushMessage.getData().getPushList()!= null) {
					for(PushParams params: pushMessage.getData().getPushList()){
						changeStateToServer(params, 2);
						PushMessage message1 = new PushMessage();
						// List entries are marked with rId -1 and fromCache true before they are
						// handled.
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

	/**
	 * Parses param.action as JSON, and only msgType 21 with cmd "icoc_calling" calls arouseService
	 * with the action's unitCode. Example: {"msgType":21,"cmd":"icoc_calling","unitCode":"A1"}
	 * wakes the service for "A1". Any other msgType or cmd does nothing. A missing key makes
	 * getInt or getString throw, which is caught and printed.
	 */
	private void notifyMessageReceive(PushMessage pushMessage){
		PushUtils.log( "notifyMessageReceive pushMessage:" + pushMessage.toString());
		if (pushMessage != null && pushMessage.getParam() != null) {
			PushParams messageRec = pushMessage.getParam();
			String actionStr = messageRec.getAction();
			// An empty or null action skips parsing altogether.
			if (!TextUtils.isEmpty(actionStr)) {
				try {
					JSONObject action = new JSONObject(actionStr);
					int msgType = action.getInt("msgType");
					if (msgType == 21) {
						String cmd = action.getString("cmd");
						if (!TextUtils.isEmpty(cmd) && "icoc_calling".equals(cmd)) {
							String unitCodeStr = action.getString("unitCode");
							PushUtils.log( "notifyMessageReceive arouseService unitCodeStr:" + unitCodeStr);
							ServiceManager.arouseService(mContext, unitCodeStr);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The time is readTime for state 2 when it is set, else executeTime, else now. The report is
	 * sent as request 3 with this config's device id.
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
	 * Uses the default time zone and a fresh formatter on every call.
	 */
	public static String timeToString(long time) {
		Date nowTime = new Date(time);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowTimeStr = df.format(nowTime);
		return nowTimeStr;
	}

	/**
	 * Checks only that the keys are present, not their values.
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
		// A reconnect follows the superclass handling for every exception caught on the session.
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

/*
 * Holds push client settings with defaults, and most setters return this for chaining. setDeviceId
 * and setRegisterInfo return void instead. Timing fields mix seconds and milliseconds, so check
 * the unit before changing one. The class is Serializable, and the RegisterInfo it holds is
 * Serializable too.
 */
package com.talleno.propertycloud.mina.model;

import java.io.Serializable;

public class PushConfig implements Serializable {
    private String unitId = null;
    /**
     * Connect timeout in milliseconds, 10 seconds by default.
     */
    private long connectTimeoutMillis = 10000L;

    /**
     * Seconds, not milliseconds: 60 means one minute.
     */
    private int keepAliveTimeInterval = 60;//s

    /**
     * Also in seconds, 20 by default.
     */
    private int keepAliveResponseTimeout = 20;//s

    /**
     * Milliseconds: 2000 means 2 seconds.
     */
    private int delayRetryTimeMillis = 2000;//ms

    private int delayRetryCount = 2;

    /**
     * Milliseconds, unlike the keep-alive fields: 260000 ms is 260 seconds.
     */
    private long checkAliveInterval = 260000;//ms
    /**
     * OEHandlerAdapter uses this as the broadcast action, so changing it changes which receivers
     * get pushes.
     */
    private String messageReceiverIntent = "com.talleno.propertycloud.push.MessageReceiver";
    /**
     * Starts as an empty string rather than null. The handlers copy it into every state report.
     */
    private String deviceId = "";
    private String xid;
    private String phoneNumber;
    public void setRegisterInfo(RegisterInfo mRegisterInfo) {
        this.mRegisterInfo = mRegisterInfo;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public PushConfig setConnectTimeoutMillis(long connectTimeout) {
        this.connectTimeoutMillis = connectTimeout;
        return this;
    }

    public String getUnitId() {
        return unitId;
    }

    public PushConfig setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public int getDelayRetryTimeMillis() {
        return delayRetryTimeMillis;
    }

    public PushConfig setDelayRetryTimeMillis(int delayRetryTime) {
        this.delayRetryTimeMillis = delayRetryTime;
        return this;
    }

    public int getKeepAliveTimeInterval() {
        return keepAliveTimeInterval;
    }

    public PushConfig setKeepAliveTimeInterval(int keepAliveTimeInterval) {
        this.keepAliveTimeInterval = keepAliveTimeInterval;
        return this;
    }

    public int getKeepAliveResponseTimeout() {
        return keepAliveResponseTimeout;
    }

    public String getMessageReceiverIntent() {
        return messageReceiverIntent;
    }

    public PushConfig setMessageReceiverIntent(String messageReceiverIntent) {
        this.messageReceiverIntent = messageReceiverIntent;
        return this;
    }

    public PushConfig setKeepAliveResponseTimeout(int keepAliveResponseTimeout) {
        this.keepAliveResponseTimeout = keepAliveResponseTimeout;
        return this;
    }

    public long getCheckAliveInterval() {
        return checkAliveInterval;
    }

    public PushConfig setCheckAliveInterval(long checkAliveInterval) {
        this.checkAliveInterval = checkAliveInterval;
        return this;
    }

    public int getDelayRetryCount() {
        return delayRetryCount;
    }

    public PushConfig setDelayRetryCount(int delayRetryCount) {
        this.delayRetryCount = delayRetryCount;
        return this;
    }

    public String getXid() {
        return xid;
    }

    public PushConfig setXid(String xid) {
        this.xid = xid;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PushConfig setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * Creates an empty RegisterInfo on first use, so this getter does not return null. Later calls
     * return the same instance until it is replaced.
     */
    public RegisterInfo getRegisterInfo() {
        if(mRegisterInfo == null){
            mRegisterInfo = new RegisterInfo();
        }
        return mRegisterInfo;
    }

    /**
     * A public field: reading it directly skips the lazy creation and can give null.
     */
    public RegisterInfo mRegisterInfo;

}

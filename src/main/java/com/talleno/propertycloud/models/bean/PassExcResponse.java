package com.talleno.propertycloud.models.bean;

/**
 * One message of the car message list: a pass exception of a channel (plate and exception type)
 * or a device message (device description).
 */
public class PassExcResponse {
    /**
     * A pass exception fills plate and exception type, and a device message fills the device
     * description, so read the other pair as possibly null.
     */
    String channelId;//通道id
    String channelName;//通道名称
    String plateNum;//车牌号
    String exceptionType;//异常类别
    String deviceTypeDes;//设备消息
    String createTime;//异常时间
    String updateTime;//设备消息时间

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public String getDeviceTypeDes() {
        return deviceTypeDes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}

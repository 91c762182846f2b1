/*
 * Plain holder for the park id, channel id, exception type and access type strings. Unlike most
 * request classes here, it does not extend BaseRequest, so it carries only these four fields. All
 * four are null until set.
 */
package com.talleno.propertycloud.models.request;

public class ExtionRequest {
    String parkId;
    String channelId;//通道id
    String exceptionType;//异常类别:0硬件故障1登记异常2比对异常
    String accessType;//是通行类型:0入场1出场

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}

/*
 * Request body naming a park and channel plus an invocationMethod code, all Strings on top of
 * BaseRequest. Unlike AllowRequest there is no constructor default, so invocationMethod stays null
 * until setInvocationMethod is called.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

public class CloseGateRequest extends BaseRequest {
    String parkId;
    String channelId;
    String invocationMethod;//0:电子钥匙,1:小区道闸遥控器APP,2：微信,3：随声行,4:计时计费,5:无人值守,6:数据中心

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getInvocationMethod() {
        return invocationMethod;
    }

    public void setInvocationMethod(String invocationMethod) {
        this.invocationMethod = invocationMethod;
    }
}

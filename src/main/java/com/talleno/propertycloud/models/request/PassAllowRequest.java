/*
 * Holds a pass-allow request for a park channel: the plate, a confirmed plate, the pay status, the
 * operator and the invocation method. Each is a private String with a plain getter and setter.
 * Unlike several request types next to it, it does not extend BaseRequest.
 */
package com.talleno.propertycloud.models.request;

public class PassAllowRequest {

    private String parkId;

    private String channelId;

    private String plateNum;

    /**
     * Stored separately from plateNum, and nothing here checks that the two plates agree; whoever
     * fills or reads the request must do that.
     */
    private String confirmPlateNum;

    private String payStatus;

    private String operatorId;

    private String invocationMethod;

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

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getConfirmPlateNum() {
        return confirmPlateNum;
    }

    public void setConfirmPlateNum(String confirmPlateNum) {
        this.confirmPlateNum = confirmPlateNum;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getInvocationMethod() {
        return invocationMethod;
    }

    public void setInvocationMethod(String invocationMethod) {
        this.invocationMethod = invocationMethod;
    }
}

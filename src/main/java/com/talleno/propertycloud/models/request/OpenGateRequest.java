/*
 * Carries the data for a gate-opening request: the plate and car colour, the park and channel, the
 * operator's id and name, and the reason, type and exception type of the opening. It also holds a
 * picture name, the invocation method, the access type, a date-time and an offline flag. Every
 * value is a String that starts out null, and each getter and setter only reads or writes its own
 * field with no checks, so formats and required values are up to the caller. It extends
 * BaseRequest, so it also carries whatever that base type defines.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

public class OpenGateRequest extends BaseRequest {

    /**
     * These fields have no access modifier, so other classes in this package can read or write
     * them directly without going through the setters.
     */
    String plateNum;
    String operatorId;
    String parkId;
    String operatorName;
    String openGateReason;
    String openGateType;
    String exceptionType;
    String pictureName;
    String invocationMethod;
    String channelId;
    String accessType;
    /**
     * Kept as plain text: nothing here parses or formats it, so the caller must supply it in the
     * form the receiver expects.
     */
    String dateTime;
    String isOffline;
    String carColor;

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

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

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(String isOffline) {
        this.isOffline = isOffline;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOpenGateReason() {
        return openGateReason;
    }

    public void setOpenGateReason(String openGateReason) {
        this.openGateReason = openGateReason;
    }

    public String getOpenGateType() {
        return openGateType;
    }

    public void setOpenGateType(String openGateType) {
        this.openGateType = openGateType;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getInvocationMethod() {
        return invocationMethod;
    }

    public void setInvocationMethod(String invocationMethod) {
        this.invocationMethod = invocationMethod;
    }
}

/*
 * Request body for a plate confirmation, built on BaseRequest, with eight String fields and a
 * getter and setter for each. It carries plateNum and confirmPlateNum as separate values, and
 * nothing here checks that either is set or that they differ. There is no constructor, so every
 * field starts null.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * Description:车牌确认
 */
public class ComfirmPlateRequest extends BaseRequest {
    String confirmPlateNum;
    String plateNum;
    String parkId;
    String channelId;
    String exceptionType;
    String pictureName;
    /**
     * Lower-case matchType here, unlike the MatchType field in AllowRequest. Both classes expose
     * getMatchType, but field-based serialization gives the two requests different keys.
     */
    String matchType;//查询图片方式0车牌1无牌车
    String operatorId;

    public String getConfirmPlateNum() {
        return confirmPlateNum;
    }

    public void setConfirmPlateNum(String confirmPlateNum) {
        this.confirmPlateNum = confirmPlateNum;
    }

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

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }
}

/*
 * Request body for an abnormal pass, built on BaseRequest. The constructor sets invocationMethod
 * to "1" and stamps dateTime with the current time. Every other field starts null and is filled
 * through its setter before sending. Because dateTime is taken at construction, an object built
 * early and sent later carries its construction time unless setDateTime replaces it. All codes,
 * including exceptionType, accessType and isOffline, are Strings, so callers pass text such as
 * "0".
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * Description: 异常通行的请求体
 */
public class AllowRequest extends BaseRequest {
    String plateNum;//无牌车不传，无牌车 对应修改过后的，有牌车查询对应
    String confirmPlateNum;//无牌车不传
    String pictureName;
    String operatorName;
    String channelId;
    String parkId;
    String exceptionType;//异常类别:0硬件故障1登记异常2比对异常
    String accessType;//是否已出场。通行类型:0入场1出场
    String dateTime;//异常触发时间
    String operatorId;//用户id
    String isOffline;//是否离线，离线-1，在线-0
    String carColor;//车牌颜色
    /**
     * The field name starts with a capital M, but its accessors are getMatchType and setMatchType.
     * Serialization that reads fields directly emits the key MatchType, while getter-based
     * serialization emits matchType.
     */
    String MatchType;//查询图片方式0车牌1无牌车
    String roomNo;
    String invocationMethod;//0:电子钥匙,1:小区道闸遥控器APP,2：微信,3：随声行,4:计时计费,5:无人值守,6:数据中心

    public AllowRequest(){
        super();
        invocationMethod="1";
        // The pattern yields 23 characters: a 4-digit year, 2-digit month and day, a space,
        // 24-hour hours, minutes and seconds, then 3 millisecond digits after a dot.
        dateTime= DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss.SSS");
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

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

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getMatchType() {
        return MatchType;
    }

    /**
     * The parameter is lower-case matchType, but it writes the capitalised MatchType field.
     */
    public void setMatchType(String matchType) {
        this.MatchType = matchType;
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

/*
 * Request body for a vehicle entry, built on BaseRequest, with nineteen String fields, each with a
 * getter and setter. The constructor presets three of them and leaves the other sixteen null.
 * Unlike AllowRequest's dateTime, enterTime is not stamped automatically, so the caller must
 * supply it. Numeric codes such as carColor, carType and parkType are kept as Strings.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

public class EntryRequest extends BaseRequest {
    String parkId;//小区ID
    String carColor;//车牌颜色类型（int）--0:蓝色，1：黄色，2：黑色，3:白色
    String carType;//车类型（int）
    String enterTime;//进场时间
    String enterOperatorId;//操作员id
    String channelId;//通道id，无牌车不传
    /**
     * plateNum, plate and updatePlateNum are three separate fields with their own accessors, and
     * setting one leaves the others untouched.
     */
    String plateNum;//confirm_plate_num 无牌,儿童车,摩托车,电子车牌
    String updatePlateNum;//客户端修改车牌号
    String parkType;//区分月租车还是临时车，月租车是1
    String pictureName;
    String plate;//车牌号
    String isOffline;//是否离线
    String reliability;//图片可靠性
    String plateType;//车牌类型
    String parkFlag;//图片标示，0:入口,1出口
    String isHandInputPlate;//是否手输车牌0否 1是
    String openType;//0：人工 1：自动，默认0
    String roomNo;//房间号
    String teamId;//随行单号

    /**
     * The defaults below can be overridden after construction; for example, setOpenType("1")
     * replaces the preset "0".
     */
    public EntryRequest() {
        super();
        // A fresh request always names "robot" as the entry operator until setEnterOperatorId is
        // called.
        enterOperatorId = "robot";
        isOffline = "0";
        openType = "0";
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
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

    public String getUpdatePlateNum() {
        return updatePlateNum;
    }

    public void setUpdatePlateNum(String updatePlateNum) {
        this.updatePlateNum = updatePlateNum;
    }

    public String getReliability() {
        return reliability;
    }

    public void setReliability(String reliability) {
        this.reliability = reliability;
    }

    public String getParkType() {
        return parkType;
    }

    public void setParkType(String parkType) {
        this.parkType = parkType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getEnterOperatorId() {
        return enterOperatorId;
    }

    public void setEnterOperatorId(String enterOperatorId) {
        this.enterOperatorId = enterOperatorId;
    }

    public String getParkFlag() {
        return parkFlag;
    }

    public void setParkFlag(String parkFlag) {
        this.parkFlag = parkFlag;
    }

    public String getIsHandInputPlate() {
        return isHandInputPlate;
    }

    public void setIsHandInputPlate(String isHandInputPlate) {
        this.isHandInputPlate = isHandInputPlate;
    }

    public String getPlateType() {
        return plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(String isOffline) {
        this.isOffline = isOffline;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }
}

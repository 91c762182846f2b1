/*
 * Holds one pass record as plain mutable state, with a getter and setter for every field and no
 * checks or derived values, so a getter returns exactly what its setter last stored. The fields
 * are package-private, so classes in the same package can also read and write them directly
 * without the accessors. channelId and channalId are two separate fields with their own accessors,
 * and so are parkTypeText and parkTypeTest. Writing one of a pair never changes the other, so a
 * reader must use the same field the writer filled.
 */
package com.talleno.propertycloud.models.bean;

/**
 * Description:通行记录
 */
public class PassExceptionModel {
    String plateNum;
    String confirmPlateNum;
    String channelId;
    String pictureName;
    String channalId;//通道id
    String roomNo;
    String robotCallNo;//呼叫编号
    String channalName;//通道名称
    String parkTypeText;//停车类型文字
    String lockState;
    String carPicture;//车图片
    String picturePath;
    String tempCarMode;//临时车计费方式
    /**
     * parkType is a primitive int, so a record whose setParkType was never called reports 0, while
     * the String fields report null.
     */
    int parkType;
    String tips;
    String parkTypeTest;
    /**
     * The no-argument constructor sets nothing: every String starts as null and parkType as 0
     * until a setter runs.
     */
    public PassExceptionModel(){};


    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getConfirmPlateNum() {
        return confirmPlateNum;
    }

    public void setConfirmPlateNum(String confirmPlateNum) {
        this.confirmPlateNum = confirmPlateNum;
    }

    public String getParkTypeText() {
        return parkTypeText;
    }

    public void setParkTypeText(String parkTypeText) {
        this.parkTypeText = parkTypeText;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public int getParkType() {
        return parkType;
    }

    public void setParkType(int parkType) {
        this.parkType = parkType;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getTempCarMode() {
        return tempCarMode;
    }

    public void setTempCarMode(String tempCarMode) {
        this.tempCarMode = tempCarMode;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Reads parkTypeTest only; setParkTypeText and getParkTypeText work on the separate
     * parkTypeText field.
     */
    public String getParkTypeTest() {
        return parkTypeTest;
    }

    public void setParkTypeTest(String parkTypeTest) {
        this.parkTypeTest = parkTypeTest;
    }

    /**
     * These accessors touch only channalId; getChannelId and setChannelId use the separate
     * channelId field, so a value stored through one pair is not visible through the other.
     */
    public String getChannalId() {
        return channalId;
    }

    public void setChannalId(String channalId) {
        this.channalId = channalId;
    }
    public String getRobotCallNo() {
        return robotCallNo;
    }

    public void setRobotCallNo(String robotCallNo) {
        this.robotCallNo = robotCallNo;
    }

    public String getChannalName() {
        return channalName;
    }

    public void setChannalName(String channalName) {
        this.channalName = channalName;
    }

    public String getCarPicture() {
        return carPicture;
    }

    public void setCarPicture(String carPicture) {
        this.carPicture = carPicture;
    }

    public String getLockState() {
        return lockState;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }
}

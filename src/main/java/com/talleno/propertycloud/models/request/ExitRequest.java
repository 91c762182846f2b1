/*
 * Request body for a vehicle exit, built on BaseRequest, with nineteen String fields, each with a
 * getter and setter. Visibility is mixed: outPictureName, carColor, outTime, outPlateCn and
 * outChannelNo are private, and the rest are package-private. The constructor presets only
 * lockcarOuttype. Unlike EntryRequest, isOffline and openType have no defaults and stay null
 * unless set. The plate is carried in outPlateCn, as this class has no plateNum field.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

public class ExitRequest extends BaseRequest {
    String parkId;//小区ID
    private String outPictureName;//图片名称
    private String carColor;//车牌颜色类型（int）--0:蓝色，1：黄色，2：黑色，3:白色
    String carType;//车类型（int）
    String outOperatorId;//操作员id
    private String outTime;//离场时间
    String updatePlateNum;//客户端修改车牌号
    String parkType;//区分月租车还是临时车，月租车是1
    String parkFlag;//图片标示字段，0：入口，1：出口
    String isOffline;//是否离线
    String reliability;//图片可靠性
    String plateType;//车牌类型
    private String outPlateCn;//车牌
    String openType;//开闸方式
    String regionId;//通道所属区域
    /**
     * The constructor already sets lockcarOuttype to "1", so the condition noted for teamId holds
     * unless setLockcarOuttype changes it.
     */
    String teamId;//随行单号,lockcar_outtype需要传1
    private String outChannelNo;//通道编号
    /**
     * No default is set for unusualType, so setUnusualType has to be called before the request is
     * sent.
     */
    String unusualType;// 异常类型 必输0:硬件异常出场,1:软件异常出场
    String lockcarOuttype;

    public ExitRequest() {
        super();
        // This is the only field the constructor assigns; every other field begins null.
        lockcarOuttype = "1";
    }

    public String getOutOperatorId() {
        return outOperatorId;
    }

    public void setOutOperatorId(String outOperatorId) {
        this.outOperatorId = outOperatorId;
    }

    public String getUnusualType() {
        return unusualType;
    }

    public void setUnusualType(String unusualType) {
        this.unusualType = unusualType;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    /**
     * Holds the exit plate; updatePlateNum is a separate field and is not filled from this one.
     */
    public String getOutPlateCn() {
        return outPlateCn;
    }

    public void setOutPlateCn(String outPlateCn) {
        this.outPlateCn = outPlateCn;
    }

    public String getOutChannelNo() {
        return outChannelNo;
    }

    public void setOutChannelNo(String outChannelNo) {
        this.outChannelNo = outChannelNo;
    }

    public String getParkFlag() {
        return parkFlag;
    }

    public void setParkFlag(String parkFlag) {
        this.parkFlag = parkFlag;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getOutPictureName() {
        return outPictureName;
    }

    public void setOutPictureName(String outPictureName) {
        this.outPictureName = outPictureName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getLockcarOuttype() {
        return lockcarOuttype;
    }

    public void setLockcarOuttype(String lockcarOuttype) {
        this.lockcarOuttype = lockcarOuttype;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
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

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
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

    public String getPlateType() {
        return plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public String getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(String isOffline) {
        this.isOffline = isOffline;
    }

}

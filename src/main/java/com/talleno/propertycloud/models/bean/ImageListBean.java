package com.talleno.propertycloud.models.bean;

public class ImageListBean {

    public String id;
    public int parkType;//入场类型 1固定车 2临时车
    public String parkId;//场内全局 ID
    public int channelId;//道闸 id
    public int plateType;//车牌类型
    /**
     * plate and plateNum carry the same kind of value per their comments. Nothing here keeps them
     * in step.
     */
    public String plate;//含中文简称的完整车牌
    public String plateNum;//含中文简称的完整车牌
    public String pictureName;//照片名称
    public String regionId;//区域 id
    public int carType;//车类型 0大车 1小车
    public int parkFlag;//本地白名单标识，0否，1是
    public String enterOperatorId;//进场操作员id
    public String enterTime;//进场时间
    public String carColor;

}

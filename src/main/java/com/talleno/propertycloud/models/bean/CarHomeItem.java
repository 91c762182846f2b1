package com.talleno.propertycloud.models.bean;

import java.io.Serializable;

/**
 * 描述：查询停车场bean
 * {
 * "parkId":"1313743",
 * "parkName":"快乐111",            //车场名称
 * "cityCode":"310000",            //车场所在城所编号
 * "cityName":"上海市",             //车场所在城市名称
 * "areaCode":"310107",            //车场所在区域编号
 * "latitude":"121.44975230",
 * "longitude":"31.20646300",
 * "createTime":1514009963817,     //首次创建时间
 * "carNoFirstName":"沪A",          //车牌首选项
 * "remainCarport":"100"           //剩余车位
 * }
 */


public class CarHomeItem implements Serializable {
    /**
     * The JSON example shows numeric fields as quoted strings, so the parser must convert
     * "1313743" to int.
     */
    public int parkId;
    public String parkName;
    public String cityCode;
    public String cityName;
    public String areaCode;
    /**
     * In the example, latitude holds about 121 and longitude about 31. The two are mapped exactly
     * as the names read.
     */
    public double latitude;
    public double longitude;
    public long createTime;
    public String carNoFirstName;
    public int remainCarport;
}

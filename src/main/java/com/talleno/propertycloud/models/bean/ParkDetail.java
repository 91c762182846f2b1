package com.talleno.propertycloud.models.bean;

/**
 * 车管家首页View
 */
public class ParkDetail {
    //车位属性
    public String userName;//String 否 车位归属用户姓名
    /**
     * Unset longs stay 0, which as milliseconds is the epoch start rather than a missing date.
     */
    public long startDate;//Long 否 车位授权开始时间，毫秒数
    public long endDate;//Long 否 车位授权结束时间，毫秒数
    public String roomNo;//String 否 车位归属用户房屋号
    public String telephone;//String 否 车位归属用户联系电话
    public int useState;//Int 是 车位的用户合同状态
    public String lockStatus;//String 否 车位锁状态
    //车牌属性
    public String plate;//String 否 车牌号
    public int carType;//Int 是 车型
    public String carPlace;//String 否 车位号
    public int isEnterOrOut;//Int 是 进出场状态
}

package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * 确认车辆时数据
 */
public class CarConfirmItem extends BaseRequest {

    /**
     * All fields are public. Unset ints stay 0, which is outside every listed accessType and
     * parkType code.
     */
    public String recordId;//CHAR (32) Y记录id
    public int accessType;//Y通行方式 1刷卡 2远程取卡 3道闸抬杆 4 黑名单放行 501微信 502 支付宝 503现金 504补录-直接离场 505临停 506减免
    public int exceptionType;//Y异常类型
    public String plate;//CHAR (12) Y车牌号，管理员修正后的车牌号
    public int parkType;//Y入场类型 1固定车 2临时车
    public String pictureName;//CHAR (64)任务图片名称
    public String picturePath;//CHAR (128)相对存储路径
    public long createTime;//异常时间 毫秒
    public int teamId;//Y入场班组
    public int parkId;//场内全局 ID
    public int channelNo;
}

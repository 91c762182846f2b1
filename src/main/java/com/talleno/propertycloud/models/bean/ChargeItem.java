package com.talleno.propertycloud.models.bean;

/**
 * 追缴停车费item
 */
public class ChargeItem {
    public String id;//车场UUID id
    public String parkId;
    public int parkType;
    public String serialNumber;//停车费流水号
    public String plate;
    public int sourceType;//交易平台
    public int chargeTypeCode;//支付方式编码
    public int usedStatus;//车场已使用状态 0 未使用 1已结算 2已支付 3有效 4无效 5优惠已使用
    public int orderStatus;//支付状态 1-已支付 2-未支付
    /**
     * Money is held as double, so sums of payCharge and discountCharge can carry binary rounding
     * error. All dates here are plain strings.
     */
    public double payCharge;//支付金额
    public double discountCharge;//优惠金额
    public String parkTypeText;
    public String startDate;//优惠开始时间
    public String orderInvalidDate;//优惠结束时间
    public String stayTime;//停车时长
    public String orderDate;//支付时间
    public String beginDate;//入场时间
    public String createTime;//缴费时间
    public String depositDate;//车费押金缴费时间
    public double depositMoney;//车费押金缴费
    public int depositType;//押金类型
}

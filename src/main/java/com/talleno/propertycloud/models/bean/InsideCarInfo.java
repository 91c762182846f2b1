/*
 * Plain data holder for one inside-car parking record, covering payment status and amounts, the
 * discount window, timeout and stay times, the picture, and the parking type. Fields are
 * package-private, and each has a matching getter and setter that reads or assigns it directly,
 * with no checks, conversion or derived values. Times stay as strings exactly as set and amounts
 * as doubles, so any formatting, comparison or arithmetic is left to callers.
 */
package com.talleno.propertycloud.models.bean;

/**
 * 车管家内部车详情
 */
public class InsideCarInfo {

    /**
     * Null until set, like every String field here.
     */
    String id;

    /**
     * Kept independent of beginDate; no setter copies one into the other.
     */
    String startDate;//开始时间

    String orderInvalidDate;//优惠结束时间
    /**
     * Numeric codes default to 0 when never set, so an unset status reads as 0.
     */
    int orderStatus;//支付状态
    double payCharge;//支付车费
    int usedStatus;//车场已使用状态
    int chargeTypeCode;//支付方式编码
    String chargeType;//支付描述
    /**
     * Boxed Double, unlike the primitive amounts, so it stays null when unset, and unboxing it
     * into a double without a null check throws NullPointerException.
     */
    Double onlinePay;//优惠金额
    String timeOutDate;//超时时间
    String lastPayDate;//最晚支付时间
    String stayTimeOut;//已超时
    String parkTypeText;//车场类型

    /**
     * Primitive double, so it reads 0.0 when never set.
     */
    double discountCharge;//折扣金额

    /**
     * Stored separately from pictureName; nothing here builds one from the other.
     */
    String pictureUrl;//图片路径

    String orderDate;//支付时间

    String serialNumber;//支付流水号
    /**
     * Numeric type held independently of parkTypeText; setting one does not update the other.
     */
    int parkType;//车场类型

    String discountName;//优惠名称

    String beginDate;//开始时间
    double depositMoney;//车费押金缴费
    String stayTime;//停车时长
    String pictureName;//图片名称

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getOrderInvalidDate() {
        return orderInvalidDate;
    }

    public void setOrderInvalidDate(String orderInvalidDate) {
        this.orderInvalidDate = orderInvalidDate;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getPayCharge() {
        return payCharge;
    }

    public void setPayCharge(double payCharge) {
        this.payCharge = payCharge;
    }

    public int getUsedStatus() {
        return usedStatus;
    }

    public void setUsedStatus(int usedStatus) {
        this.usedStatus = usedStatus;
    }

    public int getChargeTypeCode() {
        return chargeTypeCode;
    }

    public void setChargeTypeCode(int chargeTypeCode) {
        this.chargeTypeCode = chargeTypeCode;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * Returns null, not 0, when onlinePay was never set.
     */
    public Double getOnlinePay() {
        return onlinePay;
    }

    public void setOnlinePay(Double onlinePay) {
        this.onlinePay = onlinePay;
    }

    public String getTimeOutDate() {
        return timeOutDate;
    }

    public void setTimeOutDate(String timeOutDate) {
        this.timeOutDate = timeOutDate;
    }

    public String getLastPayDate() {
        return lastPayDate;
    }

    public void setLastPayDate(String lastPayDate) {
        this.lastPayDate = lastPayDate;
    }

    public String getStayTimeOut() {
        return stayTimeOut;
    }

    public void setStayTimeOut(String stayTimeOut) {
        this.stayTimeOut = stayTimeOut;
    }

    public String getParkTypeText() {
        return parkTypeText;
    }

    public void setParkTypeText(String parkTypeText) {
        this.parkTypeText = parkTypeText;
    }

    public double getDiscountCharge() {
        return discountCharge;
    }

    public void setDiscountCharge(double discountCharge) {
        this.discountCharge = discountCharge;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getParkType() {
        return parkType;
    }

    public void setParkType(int parkType) {
        this.parkType = parkType;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getStayTime() {
        return stayTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }
}

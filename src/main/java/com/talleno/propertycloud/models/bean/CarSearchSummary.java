package com.talleno.propertycloud.models.bean;

/**
 * One vehicle found by the plate search: an hourly car (carType 1) with its entry time, or a
 * monthly car with its room, phone and validity period (times in epoch milliseconds).
 */
public class CarSearchSummary {
    String plate;//车牌号
    /**
     * A carType missing from the response reads as 0 and so counts as monthly.
     */
    int carType;//1：临时车，其他：月租车
    /**
     * A missing isEnterOrOut reads as 0, which counts as inside the park.
     */
    int isEnterOrOut;//0：场内，其他：场外
    long enterTime;//入场时间
    String roomNo;//房号
    String telephone;//电话
    long startDate;//月租开始时间
    long endDate;//月租结束时间

    public String getPlate() {
        return plate;
    }

    public int getCarType() {
        return carType;
    }

    public int getIsEnterOrOut() {
        return isEnterOrOut;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getTelephone() {
        return telephone;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }
}

/*
 * Holds the plate, channel number, match type and park id for an image-list query, all Strings
 * with no defaults and no parent class. The channel is named channelNo here, where the pass
 * requests use channelId, so values have to be copied across by hand.
 */
package com.talleno.propertycloud.models.request;

/**
 * Description:查询服务端历史记录图片列表
 */
public class ImageListRequest {
    String plateNum;
    String channelNo;
    /**
     * Lower-case matchType, the same as in ComfirmPlateRequest and unlike AllowRequest's MatchType
     * field.
     */
    String matchType;//查询图片方式0车牌1无牌车
    String parkId;//小区ID

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }
}

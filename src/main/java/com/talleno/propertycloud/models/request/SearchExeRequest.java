/*
 * Holds a search request narrowed by plate number, park and channel, all Strings with plain
 * getters and setters, added to whatever BaseRequest carries.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

public class SearchExeRequest extends BaseRequest{

    private String plateNum;

    private String parkId;

    private String channelId;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }
}

package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * Asks for the charges an operator took in a park between two times (epoch milliseconds).
 */
public class PayListRequest extends BaseRequest {
    /**
     * Text here, unlike the int parkId of ChargeRecordRequest.
     */
    String parkId;
    String operatorId;
    /**
     * Primitives, so an unset time stays 0, which is the epoch start and not a missing bound.
     */
    long searchStartTime;
    long searchEndTime;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setSearchStartTime(long searchStartTime) {
        this.searchStartTime = searchStartTime;
    }

    public void setSearchEndTime(long searchEndTime) {
        this.searchEndTime = searchEndTime;
    }
}

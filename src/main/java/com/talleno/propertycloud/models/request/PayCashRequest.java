/*
 * Holds a cash-payment request: the park, operator, serial number and free type as Strings, plus
 * an int source type. Each has a plain getter and setter, on top of what BaseRequest carries.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

public class PayCashRequest extends BaseRequest {

    private String parkId;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Declared below its accessors. As an int it reads 0 until setSourceType is called, so an
     * unset value can't be told apart from an explicit 0.
     */
    private int sourceType;

    private String operatorId;

    private String serialNumber;

    private String freeType;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFreeType() {
        return freeType;
    }

    public void setFreeType(String freeType) {
        this.freeType = freeType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
}

package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * Asks for the stay record and charge of a plate in a park; with a charge type code the charge is
 * computed that way, without one the park's default applies.
 */
public class ChargeRecordRequest extends BaseRequest {
    /**
     * An int here but text in PayListRequest and UploadRequest.
     */
    int parkId;
    String plate;
    /**
     * Stays null unless set, and null gives the park's default charge.
     */
    String chargeTypeCode;

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setChargeTypeCode(String chargeTypeCode) {
        this.chargeTypeCode = chargeTypeCode;
    }
}

package com.talleno.propertycloud.models.bean;

/**
 * A way of charging a stay that the park offers; the code is sent back when recomputing the
 * charge.
 */
public class ChargeTypeInfo {
    /**
     * The code is what goes back to the server; the name stays on the device.
     */
    String chargeTypeCode;//缴费方式编码
    String chargeTypeName;//缴费方式名称

    public String getChargeTypeCode() {
        return chargeTypeCode;
    }

    public String getChargeTypeName() {
        return chargeTypeName;
    }
}

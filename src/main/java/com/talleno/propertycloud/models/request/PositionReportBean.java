/*
 * Request describing a device, identified by type and uid, for a token and unit, with the common
 * BaseRequest fields.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

public class PositionReportBean extends BaseRequest {
    public String token;
    public String unitId;
    public int deviceType;
    public String deviceUid;

    /**
     * Fills all four fields in one call. The inherited BaseRequest fields come from field
     * initialisers on construction.
     */
    public static PositionReportBean create(String token, String unitId, int deviceType, String deviceUid) {
        PositionReportBean positionReportBean = new PositionReportBean();
        positionReportBean.token = token;
        positionReportBean.unitId = unitId;
        positionReportBean.deviceType = deviceType;
        positionReportBean.deviceUid = deviceUid;
        return positionReportBean;
    }
}

package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * Body of the parking payment report: the car park (team) and the time range,
 * "yyyy-MM-dd HH:mm:ss" both ends included.
 */
public class ChargeFormRequest extends BaseRequest {
    /**
     * Both ends are included, so a whole day is 00:00:00 to 23:59:59 of the same date, not
     * 00:00:00 of the next.
     */
    private String beginDateTime;
    private String endDateTime;
    private String teamId;

    public void setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}

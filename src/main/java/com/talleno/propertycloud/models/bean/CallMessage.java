package com.talleno.propertycloud.models.bean;

import java.io.Serializable;

/**
 * A door-intercom call push (typeC 4517), read by Gson from the push action or the vendor
 * push content. cmd: 1 a door station calls, 2 a new picture, 3 the caller hung up, 4 someone else
 * answered (content says who), 10 wake the talk-back service for unitId. Serializable so it can
 * ride as the "out_call_info" extra of the call screen.
 */
public class CallMessage implements Serializable {
    /**
     * Every field is a String or an int, so the whole object can travel as the call screen's
     * extra. A field of a non-serializable type would break that.
     */
    private String callId;
    /**
     * An absent cmd reads as 0, which is none of the commands listed above.
     */
    private int cmd;
    private String sipAccount;
    private String buildingName;
    private String deviceName;
    private String image;
    private String unitId;
    private String content;

    public String getCallId() {
        return callId;
    }

    public int getCmd() {
        return cmd;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImage() {
        return image;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getContent() {
        return content;
    }
}

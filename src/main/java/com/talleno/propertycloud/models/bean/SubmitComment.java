/*
 * Request body for sending a notice comment, built only through setters with no getters, so the
 * caller sets each value before the request goes out; numeric fields left unset stay 0 and text
 * fields stay null.
 */
package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * A comment sent on a notice; as a reply, parentId is the comment answered and the sendto fields
 * name its writer.
 */
public class SubmitComment extends BaseRequest {
    private String unitId;
    /**
     * Stays 0 when the comment is not a reply, since the field is a primitive int and only
     * setParentId changes it.
     */
    private int parentId;
    private int status;
    private int projectTypeId;
    private int type;
    private String waterfallsdetailid;
    /**
     * The three sendto fields go together with parentId and are set for a reply.
     */
    private String sendtouserid;
    private String sendtoTel;
    private String sendtoUserName;
    private String content;
    private String token;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProjectTypeId(int projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWaterfallsdetailid(String waterfallsdetailid) {
        this.waterfallsdetailid = waterfallsdetailid;
    }

    public void setSendtouserid(String sendtouserid) {
        this.sendtouserid = sendtouserid;
    }

    public void setSendtoTel(String sendtoTel) {
        this.sendtoTel = sendtoTel;
    }

    public void setSendtoUserName(String sendtoUserName) {
        this.sendtoUserName = sendtoUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

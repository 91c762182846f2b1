/*
 * Request body for correcting a house check, filled through setters only: the apply fields
 * describe the applicant and the owner fields the house's owner, with applyId and ownerId naming
 * the records changed.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * Body of the house-check correction: the applicant's and the owner's data as the reviewer edited
 * them. Fields left unset are not changed.
 */
public class ModifyInfoRequest extends BaseRequest {
    private String applyId;
    private String applyName;
    /**
     * Boxed Integer fields stay null until their setter is called, and the setter takes a
     * primitive int, so a set 0 is sent as 0 while an unset field stays null.
     */
    private Integer applyType;
    private Integer applyIdType;
    private String applyIdCode;
    private String ownerId;
    private String ownerName;
    private String ownerPhone;
    private Integer ownerIdType;
    private String ownerIdCode;
    /**
     * The caller sets the user's token here like the other fields; nothing in this class fills it
     * automatically.
     */
    private String token;

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setApplyIdType(int applyIdType) {
        this.applyIdType = applyIdType;
    }

    public void setApplyIdCode(String applyIdCode) {
        this.applyIdCode = applyIdCode;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setOwnerIdType(int ownerIdType) {
        this.ownerIdType = ownerIdType;
    }

    public void setOwnerIdCode(String ownerIdCode) {
        this.ownerIdCode = ownerIdCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

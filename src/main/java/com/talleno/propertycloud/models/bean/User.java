package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * The logged-in staff user as the server sends it, with the unit being worked in; cached whole
 * by DataManager.
 */
public class User extends BaseModel {
    private String userId;
    private String token;
    private String userAccount;
    private String userName;
    private String image;
    private String bindPhone;
    /**
     * Separate from the unit's own nature, so setting one leaves the other as it was.
     */
    private int nature;
    private String wyPlatformVersion;
    /**
     * Null until the server sends a unit or setUnitModel is called, so check it before reading
     * getUnitModel().getId().
     */
    private Unit unitModel;
    private String job;
    /** Epoch milliseconds as text. */
    private String lastLoginTime;
    /** 1 in the epidemic (code login) mode, else 0; set before the user goes to JS. */
    public int loginMode;

    public String getUserId() {
        return userId;
    }

    /** The same id as getUserId, under the name the parking screens use. */
    public String getId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getNature() {
        return nature;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public String getWyPlatformVersion() {
        return wyPlatformVersion;
    }

    public String getJob() {
        return job;
    }

    /**
     * Text, so parse it with Long.parseLong before formatting. That throws on null or empty text.
     */
    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public Unit getUnitModel() {
        return unitModel;
    }

    public void setUnitModel(Unit unitModel) {
        this.unitModel = unitModel;
    }
}

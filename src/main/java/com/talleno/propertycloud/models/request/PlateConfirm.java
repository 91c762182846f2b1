/*
 * Holds a plate-confirmation record: the record id, the recognised and corrected plate text, the
 * operator and the picture name. It also holds int codes for access type, park, park type, channel
 * and team, plus a token. It extends nothing and carries its own token field, and every accessor
 * only reads or writes one field.
 */
package com.talleno.propertycloud.models.request;

public class PlateConfirm {

    private String recordId;
    
    /**
     * Kept next to plateCN so the original and the corrected plate travel together; nothing here
     * compares them.
     */
    private String correctPlateCN;
    
    private String plateCN;

    private String operatorId;
    
    private String pictureName;

    private int accessType;

    /**
     * An int here, while the other request types hold parkId as a String, so callers must convert
     * between the two. Like every unset int field in this class, it reads 0.
     */
    private int parkId;

    private int parkType;

    private int channelNo;

    private int teamId;

    private String token;

    public int getParkType() {
        return parkType;
    }

    public void setParkType(int parkType) {
        this.parkType = parkType;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public int getParkId() {
        return parkId;
    }

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }
    

    public String getPlateCN() {
        return plateCN;
    }

    public void setPlateCN(String plateCN) {
        this.plateCN = plateCN;
    }

    public String getCorrectPlateCN() {
        return correctPlateCN;
    }
    
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setCorrectPlateCN(String correctPlateCN) {
        this.correctPlateCN = correctPlateCN;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

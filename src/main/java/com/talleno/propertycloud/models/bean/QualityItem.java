package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * One house check (a resident's house-authentication application) in the review list.
 */
public class QualityItem extends BaseModel {
    private String id;
    /** 1 and 3 wait for a review; 4 and 6 are refused, 5 passed. */
    private int status;
    private String buildingName;
    private String roomName;
    private String name;
    private int type;
    /** When it was applied for, in milliseconds. */
    private long time;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Status is the only field with a setter, so a row can show a new review state without being
     * rebuilt. Use the same codes as the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * 0 when not sent, which formats as the epoch start.
     */
    public long getTime() {
        return time;
    }
}

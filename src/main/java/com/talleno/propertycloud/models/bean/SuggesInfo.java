package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

import java.util.List;

/**
 * A repair request, suggestion or complaint raised by a resident, as the detail screens show it.
 * Times are in milliseconds.
 */
public class SuggesInfo extends BaseModel {
    private int id;
    /** The kind of work order; 3 is a complaint. */
    private int projectTypeId;
    private String userName;
    private String buildingName;
    private String roomName;
    private long submittime;
    private long startexpectdate;
    private long endexpectdate;
    private String detail;
    private String telephone;
    /** 1 waits to be taken; any other value is taken or done. */
    private int status;
    private List<String> imageList;
    /** Index into the complainttypeid_array resource. */
    private int complaintTypeId;
    private String address;
    private String title;

    public int getId() {
        return id;
    }

    public int getProjectTypeId() {
        return projectTypeId;
    }

    public String getUserName() {
        return userName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getSubmittime() {
        return submittime;
    }

    /**
     * 0 when not sent, which formats as the epoch start rather than as empty.
     */
    public long getStartexpectdate() {
        return startexpectdate;
    }

    public long getEndexpectdate() {
        return endexpectdate;
    }

    public String getDetail() {
        return detail;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * A missing status reads 0, and since that is not 1 the order shows as taken or done.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Null when the server sends no images. The list itself is returned, not a copy.
     */
    public List<String> getImageList() {
        return imageList;
    }

    /**
     * An index, so check it against the array's length before reading. A missing value reads 0 and
     * picks the first entry rather than none.
     */
    public int getComplaintTypeId() {
        return complaintTypeId;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }
}

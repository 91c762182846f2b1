/*
 * Holds one comment as read-only data. The fields are private with getters only and no setters, so
 * values reach them only from inside this class or by reflection. Numbers that are never set read
 * as 0, and text that is never set reads as null.
 */
package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * One comment on a notice, or a reply to another comment (then sendtouserid names the user
 * replied to).
 */
public class AnswerItem extends BaseModel {
    /**
     * This is 0 when it is never filled, as are unitId and projectTypeId, since these ints cannot
     * hold null.
     */
    private int id;
    private int unitId;
    private int projectTypeId;
    private String waterfallsdetailid;
    private String userid;
    private String userName;
    private String tel;
    /** When it was written, in milliseconds. */
    private long createDate;
    private String sendtouserid;
    private String sendtoUserName;
    private String content;

    public int getId() {
        return id;
    }

    public int getUnitId() {
        return unitId;
    }

    public int getProjectTypeId() {
        return projectTypeId;
    }

    public String getWaterfallsdetailid() {
        return waterfallsdetailid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public String getTel() {
        return tel;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getSendtouserid() {
        return sendtouserid;
    }

    public String getSendtoUserName() {
        return sendtoUserName;
    }

    public String getContent() {
        return content;
    }
}

package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * A gate channel of a park, as the channel list sends it. Serializable, so it travels as a
 * screen extra ("DATA", "passInfo") and is kept by UserSession as the chosen channel.
 */
public class PassInfo extends BaseModel {
    String channelId;//通道id
    String channelName;//通道名称
    /**
     * The channel number as text; callers parse it to an int (as a view id, or to match the
     * number a gate intercom call carries).
     */
    String channelNo;//通道编号
    /**
     * gateType and enterOutType code an entry differently (0 here, 1 in enterOutType), so check
     * which field is read before comparing.
     */
    int gateType;//闸口标示 0：入口，1：出口
    int enterOutType;//通道类型 1：入口，其他：出口
    /**
     * A snapshot as of when the list was fetched.
     */
    String pictureUrl;//通道当前抓拍图
    /**
     * Not sent by the server: the permission a tapped action of the channel list needs, set just
     * before the action is handed on.
     */
    String permission;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public int getGateType() {
        return gateType;
    }

    public int getEnterOutType() {
        return enterOutType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * Overwrites any permission an earlier action set on the same object.
     */
    public void setPermission(String permission) {
        this.permission = permission;
    }
}

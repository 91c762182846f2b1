package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * A room of a building in the notice scope picker; select says whether the notice reaches it.
 */
public class Room extends BaseModel {
    private String buildingCode;
    private String buildingName;
    private String roomCode;
    /** The room's name, e.g. "101". */
    private String room;
    /**
     * false by default, so a room never marked reads as not reached.
     */
    private boolean select;

    public String getBuildingCode() {
        return buildingCode;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getRoom() {
        return room;
    }

    public boolean getSelect() {
        return select;
    }

    /**
     * Changes only this room. The unit's scope type and the scope entry lists are left as they
     * were.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}

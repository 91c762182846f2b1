package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * One entry of a notice's push scope: a whole unit (no building code), a building of a unit (no
 * room code) or one room. The scope pickers keep lists of these and the create screen sends them
 * as the scope JSON. The building code also carries the pickers' markers "unSelect", "noChange"
 * and "unUpdate".
 */
public class NoticeIgnoreBean extends BaseModel {
    /**
     * Boxed, so it stays null until set or sent, and unboxing a null into an int throws.
     */
    private Integer unitId;
    private String unitName;
    private String buildingCode;
    private String buildingName;
    private String roomCode;
    private String roomName;

    public Integer getUnitId() {
        return unitId;
    }

    /**
     * Takes an int, so once set here the unit id can't be cleared back to null.
     */
    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    /**
     * Besides a real code this may hold one of the picker markers, so check for those before
     * treating it as a building.
     */
    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

}

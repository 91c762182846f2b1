package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * A building of a unit in the notice scope picker. scopeType says how far the notice reaches it:
 * "0" not at all, "1" every room, "2"/"3" some rooms.
 */
public class Build extends BaseModel {
    private String unitId;
    private String buildingCode;
    private String buildingName;
    /**
     * The only field with a setter. The picker changes a building's reach by rewriting this in
     * place, while the other fields stay as loaded.
     */
    private String scopeType;

    public String getUnitId() {
        return unitId;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }
}

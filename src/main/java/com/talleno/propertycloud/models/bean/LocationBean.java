package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * An entry of the unit choice list: a hot city from the asset, or a unit whose name stands in the
 * city-name slot and whose name head letters stand in the id slot.
 */
public class LocationBean extends BaseModel {
    /**
     * For a unit entry this holds the unit's name head letters, not a record id, so two entries
     * can share it.
     */
    private String id;
    private String cityName;
    private String ownerCityName;
    private String townName;
    private String cityCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOwnerCityName() {
        return ownerCityName;
    }

    public void setOwnerCityName(String ownerCityName) {
        this.ownerCityName = ownerCityName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    /**
     * There is no setter, so entries built through the setters leave cityCode null.
     */
    public String getCityCode() {
        return cityCode;
    }
}

package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * A unit (community) that a staff user works in.
 */
public class Unit extends BaseModel {
    private String id;
    private String name;
    private String cityName;
    private String townName;
    private String nameHeadLetter;
    private int nature;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTownName() {
        return townName;
    }

    public String getNameHeadLetter() {
        return nameHeadLetter;
    }

    public int getNature() {
        return nature;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }
}

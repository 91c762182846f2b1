/*
 * Holds one unit's identity (id, name, name head letters, nature), its place (province, city and
 * town names with their codes, address, detail, latitude and longitude) and its notice scope
 * state, read and written through plain accessors. User carries one of these as the unit being
 * worked in.
 */
package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * A unit (community) that a staff user works in.
 */
public class Unit extends BaseModel {
    /**
     * Kept as text, unlike the int unitId that NoticeIgnoreBean and PublishListRequest use, so it
     * must be parsed when moved between them.
     */
    private String id;
    private String name;
    private String cityName;
    private String townName;
    /**
     * Has a getter but no setter, so no caller of this class can change it after the object is
     * built.
     */
    private String nameHeadLetter;
    /**
     * Primitive int, so it reads 0 until set, while the id and the other text fields read null
     * instead.
     */
    private int nature;
    /**
     * How far a notice reaches the unit in the notice scope picker: "0" not at all, "1" all of it,
     * "2"/"3" part of it.
     */
    private String scopeType;
    private String address;
    private String cityCode;
    private String detail;
    /**
     * Latitude and longitude are kept as text; callers must parse them before doing arithmetic,
     * and a null or non-numeric value would fail to parse.
     */
    private String lat;
    private String lng;
    private String provinceName;
    private String provinceCode;
    private String townCode;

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

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }
}

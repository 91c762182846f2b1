/*
 * Holds one house record as public fields: building, room, codes, area, grade, type, times, and
 * two name, phone and ID sets.
 */
package com.talleno.propertycloud.models.bean;

/**
 * INFO：房屋详情
 */
public class HouseDetail {
    public String idCode;
    public int area;
    public String room;
    public int grade;
    public String name2;
    public String telephone2;
    public int idType2;
    public String building;
    public long createTime;
    public String roomCode;
    public long updateTime;
    public int idType;
    public String name;
    public String buildingName;
    public int type;
    public String idCode2;
    public String telephone;
}

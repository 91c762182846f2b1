/*
 * Describes one navigation entry, built on BaseRequest: an id, name, area id, sort order, open
 * flag, part code and two image strings. The empty constructor leaves every field at its default,
 * 0 for the ints and null for the strings. The other constructor sets only navigationId. Because
 * isOpen and isDefaultPart are ints, a value that was never set reads as 0, and so cannot be told
 * apart from an explicit 0 code.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

public class NavigationConfig extends BaseRequest {
    private int navigationId;
    private String name;
    private String areaId;//小区ID
    /**
     * The class does no sorting itself. Under the ascending rule, entries with sortNum 3, 1, 2 are
     * placed in the order 1, 2, 3.
     */
    private int sortNum;//排序，根据值的大小升序排序
    private int isOpen;//默认0 0:开放, 1, 不开放
    private int isDefaultPart;//0:对内, 1:通用(如住房), 2:对外 -1
    private String clickBeforeImg;
    private String clickAfterImg;

    public NavigationConfig(){}
    /**
     * Sets only navigationId; name, areaId and both image strings stay null, and the other ints
     * stay 0, including isOpen.
     */
    public NavigationConfig(int navigationId){
        this.navigationId=navigationId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }


    public int getNavigationId() {
        return navigationId;
    }

    public void setNavigationId(int navigationId) {
        this.navigationId = navigationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getIsDefaultPart() {
        return isDefaultPart;
    }

    public void setIsDefaultPart(int isDefaultPart) {
        this.isDefaultPart = isDefaultPart;
    }

    public String getClickBeforeImg() {
        return clickBeforeImg;
    }

    public void setClickBeforeImg(String clickBeforeImg) {
        this.clickBeforeImg = clickBeforeImg;
    }

    public String getClickAfterImg() {
        return clickAfterImg;
    }

    public void setClickAfterImg(String clickAfterImg) {
        this.clickAfterImg = clickAfterImg;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}

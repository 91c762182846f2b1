/*
 * Groups an appKey, an action string and a React Native WritableMap. The setter stores the map
 * reference, so later writes to that map show through.
 */
package com.talleno.propertycloud.models.bean;

import com.facebook.react.bridge.WritableMap;

/**
 * INFO：JSBUndle传递消息Bean
 */
public class JsBundleTransmitInfoRecord {
    private String appKey;
    private String action;
    private WritableMap map;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public WritableMap getMap() {
        return map;
    }

    public void setMap(WritableMap map) {
        this.map = map;
    }
}

/*
 * Request that carries an arbitrary map of key/value pairs on top of the common BaseRequest
 * fields.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

import java.util.Map;

public class NativeCommonRequest extends BaseRequest {
    /**
     * Null until setMap is called; the getter returns it as stored.
     */
    private Map<String,Object> tienMap;

    public Map<String, Object> getMap() {
        return tienMap;
    }

    public void setMap(Map<String, Object> tienMap) {
        this.tienMap = tienMap;
    }

    /**
     * Prints the map through the map's own toString.
     */
    @Override
    public String toString() {
        return "NativeCommonRequest{" +
                "tienMap=" + tienMap +
                '}';
    }
}

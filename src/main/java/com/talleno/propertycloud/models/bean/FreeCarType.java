/*
 * Holds a free type number and name and writes them into a new JSONObject under the keys freeType
 * and freeName. A JSONException is only printed, and the object is still returned.
 */
package com.talleno.propertycloud.models.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeCarType {

    private int freeType;
    private String freeName;

    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("freeType", freeType);
            jsonObject.put("freeName", freeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}

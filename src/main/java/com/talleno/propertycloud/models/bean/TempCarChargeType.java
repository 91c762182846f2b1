/*
 * Pairs an int charge type code with its name and turns them into an org.json JSONObject under the
 * keys chargeTypeCode and chargeTypeName.
 */
package com.talleno.propertycloud.models.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TempCarChargeType {
    public int chargeTypeCode;
    public String chargeTypeName;
    public JSONObject toJson(){
        JSONObject jsonObject=new JSONObject();
        // put declares the checked JSONException, which is caught and printed, so toJson still
        // returns the object. Android's put drops the mapping for a null value, so a null
        // chargeTypeName leaves that key absent.
        try {
            jsonObject.put("chargeTypeCode",chargeTypeCode);
            jsonObject.put("chargeTypeName",chargeTypeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}

package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * Body of the unit list calls: the user's token.
 */
public class UnitRequest extends BaseRequest {
    /**
     * Public, so the setter and a direct write reach the same field.
     */
    public String token;

    public void setToken(String token) {
        this.token = token;
    }
}

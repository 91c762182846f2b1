/*
 * Request body that adds a token and a unit id to the common request fields.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

public class AnchorPointRequest extends BaseRequest {
    public String token;
    public String unitId;
}

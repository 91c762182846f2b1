package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * Body of the image centre's getTokenAndDomain call: which bucket policy (biz), which system and
 * which client asks for an upload token.
 */
public class UploadRequest extends BaseRequest {
    public String biz;
    public String businessSystem;
    public String clientId;
}

package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * Answer of getTokenAndDomain: the Qiniu upload token, the upload domain and the prefix under
 * which uploaded keys can be read (accessDomain).
 */
public class QiNiuResponse extends BaseModel {
    /**
     * No setters, so the three values stay as the server sent them on this class.
     */
    private String uploadToken;
    private String domain;
    private String accessDomain;

    public String getUploadToken() {
        return uploadToken;
    }

    public String getDomain() {
        return domain;
    }

    public String getAccessDomain() {
        return accessDomain;
    }
}

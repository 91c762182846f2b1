package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * Body of an image upload request: for the image centre's getTokenAndDomain, which bucket policy
 * (biz), system and client ask for a Qiniu upload token; for the car gate's picture upload, the
 * picture itself (name, park and the encoded picture).
 */
public class UploadRequest extends BaseRequest {
    /**
     * Used only for getTokenAndDomain. A gate picture upload leaves these null, and the token call
     * leaves the picture fields null.
     */
    public String biz;
    public String businessSystem;
    public String clientId;

    private String pictureName;
    private String parkId;
    private String pictureFileStr;

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setPictureFileStr(String pictureFileStr) {
        this.pictureFileStr = pictureFileStr;
    }
}

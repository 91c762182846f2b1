package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * Body of a picture upload: the picture as Base64 text under the name it is to be stored as.
 */
public class UploadRequest extends BaseRequest {
    String pictureName;
    String parkId;
    String pictureFileStr;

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

package com.talleno.propertycloud.models.bean;

/**
 * Answer of a picture upload: the name the server stored the picture under, sent on with the
 * entry or exit record.
 */
public class UploadResponse {
    /**
     * The name the server stored the picture under, not the local file name.
     */
    String pictureName;

    public String getPictureName() {
        return pictureName;
    }
}

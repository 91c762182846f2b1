/*
 * Wraps one picture URL, exposed both as a public field and through a getter and setter.
 */
package com.talleno.propertycloud.models.bean;

public class CurPictureItem {
    public String pictureUrl;//URL

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}

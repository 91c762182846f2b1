/*
 * Carries a title, url and rcType between Android components as a Parcelable. writeToParcel writes
 * the three strings in the order title, url, rcType, and the protected Parcel constructor reads
 * them back in that same order. Adding or reordering a field therefore means changing both places
 * together. Neither public constructor sets title, so it stays null unless assigned directly.
 */
package com.talleno.propertycloud.models.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebviewEntity implements Parcelable{
    public String title;
    public String url;
    public String rcType;
    public WebviewEntity(String url, String rcType) {
        this.url = url;
        this.rcType = rcType;
    }
    public WebviewEntity(String url) {
        this.url = url;
    }



    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.rcType);
    }

    protected WebviewEntity(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.rcType = in.readString();
    }

    /**
     * Android rebuilds the object through a public static field named CREATOR; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<WebviewEntity> CREATOR = new Parcelable.Creator<WebviewEntity>() {
        @Override
        public WebviewEntity createFromParcel(Parcel source) {
            return new WebviewEntity(source);
        }

        @Override
        public WebviewEntity[] newArray(int size) {
            return new WebviewEntity[size];
        }
    };
}

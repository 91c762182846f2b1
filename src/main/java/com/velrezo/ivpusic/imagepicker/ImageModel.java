package com.velrezo.ivpusic.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked image as it travels between the picker, the crop screen and JS: the picked path, the
 * cropped file (null until cropped), the crop rectangle within the image and whether it is the
 * cover (1) or not (0).
 */
public class ImageModel implements Parcelable {
    public String path;
    /**
     * Null until cropped; writeString and readString carry the null through the parcel.
     */
    public String cropPath;
    public int offsetX;
    public int offsetY;
    public int imageWidth;
    public int imageHeight;
    public int isCover;

    public ImageModel(String path) {
        this.path = path;
    }

    /**
     * Fields are read in the order writeToParcel writes them. Changing one side without the other
     * mixes up the values, and all the ints are the same type, so nothing fails.
     */
    protected ImageModel(Parcel in) {
        path = in.readString();
        cropPath = in.readString();
        offsetX = in.readInt();
        offsetY = in.readInt();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        isCover = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cropPath);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeInt(isCover);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    @Override
    public String toString() {
        return "ImageModel{path=" + path + ", cropPath=" + cropPath + ", offset=" + offsetX + "," + offsetY
                + ", size=" + imageWidth + "x" + imageHeight + ", isCover=" + isCover + "}";
    }
}

package com.talleno.propertycloud.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Picked photos as the image grids show them: read at a reduced size and turned upright by the
 * orientation the camera wrote into the file.
 */
public class PhotoPicker {

    /**
     * The photo in the file, scaled down by the largest power of two that still leaves it at
     * least reqWidth x reqHeight; null when the file cannot be read as an image.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        // If the file cannot be read as an image, outWidth and outHeight are -1. The sample stays
        // 1 and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            int halfWidth = options.outWidth / 2;
            int halfHeight = options.outHeight / 2;
            // Halving stops before either side would fall below the request. Example: 4000x3000
            // with a request of 1000x750 gives sample 4, which decodes to 1000x750.
            while (halfWidth / sample >= reqWidth && halfHeight / sample >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        // The sample is always a power of two, so the decoder applies it as given.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** How far the photo must be turned clockwise to stand upright: 0, 90, 180 or 270. */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag counts as normal. Mirrored orientations also fall to 0, as does an
            // unreadable file.
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A copy of the bitmap turned clockwise by degree; the bitmap itself when there is nothing to
     * turn (no bitmap, or 0 degrees). The caller frees the original once it has the copy.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // Multiples of 360, including negative ones, turn nothing. Other negative degrees turn
        // counter-clockwise.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the turned pixels. At 90 or 270 degrees the copy has width and height
        // swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

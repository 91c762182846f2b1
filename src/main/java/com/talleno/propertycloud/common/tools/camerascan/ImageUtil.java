package com.talleno.propertycloud.common.tools.camerascan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.common.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a scanned photo before it goes to JS: decoded at most about screen size (capped at
 * 720x1080, turned for landscape photos), then JPEG-compressed to at most MAX_KB into the image cache.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";
    static final int MAX_KB = 200;

    /** The photo at path decoded with a sample size that fits the screen, or null if unreadable. */
    public static Bitmap getimage(Context context, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass reads only the size; no pixels are allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        // A size of zero or less means the file is missing or not a readable image.
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The box is the screen, capped at 720x1080; a screen size of zero or less falls back to
        // the cap.
        float ww = Math.min(720f, context != null ? Utils.getWidth(context) : 720f);
        float hh = Math.min(1080f, context != null ? Utils.getsHeight(context) : 1080f);
        if (ww <= 0) {
            ww = 720f;
        }
        if (hh <= 0) {
            hh = 1080f;
        }
        // A landscape photo swaps the box, so 720x1080 becomes 1080x720.
        if (w > h) {
            float t = ww;
            ww = hh;
            hh = t;
        }
        // Whole-number ratios, e.g. 3000x4000 in 720x1080: 3000/720 = 4, 4000/1080 = 3, so the
        // sample is 4 and the result is 750x1000.
        int sample = Math.max((int) (w / ww), (int) (h / hh));
        opts.inJustDecodeBounds = false;
        // A photo smaller than the box gives 0; 1 decodes it at full size.
        opts.inSampleSize = sample > 0 ? sample : 1;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** Writes the bitmap as JPEG of at most MAX_KB to a new file in the image cache and recycles it. */
    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 90, 80 … 10 and stops at 10 even if still over MAX_KB; the whole-KB
        // division lets up to 200.99 KB pass.
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            quality -= 10;
            out.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(Const.getCacheImageDir(), "scan_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.writeTo(fos);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // The bitmap is recycled in every case; callers must not use it afterwards.
            image.recycle();
        }
        return file;
    }
}

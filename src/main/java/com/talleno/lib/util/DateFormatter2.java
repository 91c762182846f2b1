package com.talleno.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The gate photos of the manual entry and exit screens: read from the camera's file, named and
 * sent as Base64 JPEG text, and released once sent. Also dates in a pattern of the caller's, and
 * the size of the app's cache folder and its clearing, for the settings page.
 */
public class DateFormatter2 {
    /** Longest side a photo is read at; camera files are scaled down by powers of two to fit. */
    private static final int MAX_SIDE = 1280;

    /** The photo in the file, scaled down to about MAX_SIDE; null when it cannot be read. */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the size and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: 4000x3000 gives 2000 at 2 and 1000 at 4, so sample 4 yields 1000x750. An
        // unreadable file leaves the size at -1, and the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // null when the file is missing or cannot be read as an image.
        return BitmapFactory.decodeFile(path, options);
    }

    /** A file name for the photo of a plate: the plate and the time taken, e.g. 粤B12345_20240101120000.jpg. */
    public static String buildPictureName(String plate) {
        // Names have a resolution of one second: two photos of one plate in the same second get
        // the same name. A null plate gives "null_".
        return plate + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /** The photo as Base64 JPEG text; "" when there is no photo. */
    public static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // NO_WRAP below keeps the Base64 text on one line, without line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Frees the photo's pixels; a missing or already freed photo is left alone. */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** The date in the pattern, e.g. "yy/MM/dd" or "HH:mm". */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Bytes held by the file, or by every file under the folder. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Subfolders are counted recursively; a folder that cannot be listed counts as 0.
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A byte count as text, e.g. 0B, 512B, 1.50KB, 2.25MB, 1.00GB. */
    public static String formatSize(long size) {
        // Examples: 1023 gives "1023B" and 1536 gives "1.50KB". Locale.US keeps the decimal
        // separator a dot.
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024d);
    }

    /** Deletes what is inside the folder at path, and the folder itself when deleteThisPath. */
    public static void deleteFolder(String path, boolean deleteThisPath) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because a folder can only be deleted when empty. Failed
                    // deletes are not reported.
                    deleteFolder(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}

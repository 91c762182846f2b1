package com.sz.propertystaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stamps photos before they are uploaded: text lines drawn white with a dark shadow in the
 * bottom-right corner, sized to the photo, and the result written back to a file.
 */
public class WatermarkUtils {
    private static final String TAG = "WatermarkUtils";

    /** The photo with mark in its bottom-right corner (a copy; null for a null photo). */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String mark) {
        return drawLines(context, bitmap, mark);
    }

    /** The photo with mark above time in its bottom-right corner (a copy; null for a null photo). */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String mark, String time) {
        return drawLines(context, bitmap, mark, time);
    }

    private static Bitmap drawLines(Context context, Bitmap bitmap, String... lines) {
        if (bitmap == null) {
            return null;
        }
        // getConfig can be null for some bitmaps, and copy needs a config.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        // The copy is mutable so the Canvas can draw on it; the caller's bitmap is left as it was.
        // A failed copy gives null.
        Bitmap result = bitmap.copy(config, true);
        if (result == null) {
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        // about a 25th of the shorter side, but never smaller than 10dp
        float textSize = Math.max(10 * density, Math.min(width, height) / 25f);
        float margin = textSize / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setShadowLayer(2 * density, 1, 1, Color.argb(160, 0, 0, 0));
        Canvas canvas = new Canvas(result);
        // The lowest baseline is lifted by the descent, so descenders stay above the bottom
        // margin.
        float y = height - margin - paint.descent();
        // Lines are drawn bottom up, so the last argument is lowest. Null or empty lines are
        // skipped and leave no gap.
        for (int i = lines.length - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(lines[i])) {
                continue;
            }
            canvas.drawText(lines[i], width - margin, y, paint);
            y -= paint.getFontSpacing();
        }
        return result;
    }

    /**
     * Writes bitmap to file in format (quality 90), replacing the file; recycles the bitmap when
     * asked. Returns whether the file was written.
     */
    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(file);
            written = bitmap.compress(format, 90, out);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // If close fails, the file may be incomplete, so false is returned even after
                    // a successful compress.
                    written = false;
                }
            }
            // The bitmap is recycled also when writing failed.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return written;
    }
}

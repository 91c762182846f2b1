/*
 * Loads remote images into ImageViews through Glide, or downloads one to a local file and reports
 * its path. Every Glide path goes through getUrl first, which reduces a '#'-tagged path to one
 * URL. A null or empty path means no request: loadUserHead shows the default head image, and the
 * other two methods do nothing, so the view keeps whatever image it already had.
 */
package com.talleno.propertycloud.network.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talleno.propertycloud.R;

import java.io.File;

public class ImageLoadHelper {
    /**
     * A null or empty path sets default_head at once without starting a request; otherwise the
     * same image serves as both placeholder and error image.
     */
    public static void loadUserHead(Context context, ImageView iv, String photoPath) {
        if (null == photoPath || photoPath.equals("")) {
            iv.setImageResource(R.mipmap.default_head);
        } else {
            photoPath = getUrl(photoPath);
            Glide.with(context)
                    .load(photoPath)
                    .error(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
                    .into(iv);
        }

    }

    /**
     * Text before the first '#' is kept, and the first comma-separated item after it is appended;
     * anything after a second '#' is dropped. Example: "base/#a.jpg,b.jpg" gives "base/a.jpg". A
     * path without '#', or ending in one ("base/#", whose trailing empty part split removes),
     * comes back unchanged or without the '#'.
     */
    private static String getUrl(String photoPath) {
        String[] split = photoPath.split("#");
        if (split.length == 1) {
            return split[0];
        }
        String[] split1 = split[1].split(",");
        return split[0] + split1[0];
    }

    /**
     * defaultPhoto and errorId are drawable resource ids, and round is passed straight to
     * GlideRoundTransform.
     */
    public static void loadImage(Context context, ImageView iv, String photoPath,int defaultPhoto,int errorId,int round) {
        if (null != photoPath && !photoPath.equals("")) {
            photoPath = getUrl(photoPath);
            Glide.with(context)
                    .load(photoPath)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(context, round)})
                    .placeholder(defaultPhoto)
                    .error(errorId)
                    .into(iv);
        }

    }

    /** Hears where an image loaded by loadImage(Context, String, ImageLoadCallback) was saved. */
    public interface ImageLoadCallback {
        /**
         * Receives the absolute path of the cached file handed to onResourceReady.
         */
        void onImageLoaded(String filePath);
    }

    /**
     * Downloads the image into Glide's disk cache and hands the callback that file's path. With no
     * path, or when the image cannot be loaded, the callback is not called.
     */
    public static void loadImage(Context context, String photoPath, final ImageLoadCallback callback) {
        if (null != photoPath && !photoPath.equals("")) {
            Glide.with(context)
                    .load(getUrl(photoPath))
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            // The callback is not null-checked, so a null callback fails only
                            // here, once the file is ready.
                            callback.onImageLoaded(resource.getAbsolutePath());
                        }
                    });
        }
    }
}

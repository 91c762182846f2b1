/*
 * Pairs an ImageView with a PhotoViewAttacher, which owns the zoom. The view always draws with a
 * matrix, and the requested scale type is passed to the attacher as its fitting rule. Every new
 * image and every frame change calls the attacher's update, so the fit is redone. The tap listener
 * and scale accessors pass straight through to the attacher.
 */
package com.talleno.lib.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed (pinch, double tap) and moved; zooming is done by its
 * {@link PhotoViewAttacher}.
 */
public class PhotoView extends ImageView implements IPhotoView {

    private PhotoViewAttacher mAttacher;
    /**
     * Has no initializer on purpose: a value stored while ImageView's constructor runs would
     * otherwise be overwritten once super returns.
     */
    private ScaleType mPendingScaleType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls ImageView's own setter, since the override below would hand MATRIX to the
        // attacher, which ignores that type.
        super.setScaleType(ScaleType.MATRIX);
        mAttacher = new PhotoViewAttacher(this);
        if (mPendingScaleType != null) {
            mAttacher.setScaleType(mPendingScaleType);
            mPendingScaleType = null;
        }
    }

    /** How the whole picture is fitted before any zoom; the view itself always draws by matrix. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (mAttacher == null) {
            // ImageView's constructor sets it before the attacher exists.
            mPendingScaleType = scaleType;
        } else {
            mAttacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The attacher is still null while ImageView's constructor runs, and these setters can be
        // called from it.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real change of frame refits, and a refit also drops any zoom.
        if (changed && mAttacher != null) {
            mAttacher.update();
        }
        return changed;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    public float getMinimumScale() {
        return mAttacher.getMinimumScale();
    }

    public float getScale() {
        return mAttacher.getScale();
    }

    public void setScale(float scale) {
        mAttacher.setScale(scale);
    }
}

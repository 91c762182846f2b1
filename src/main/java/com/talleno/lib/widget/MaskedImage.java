/*
 * Clips whatever the ImageView draws to the largest circle centred in the view. The circle is
 * rebuilt in onSizeChanged and used by onDraw. Before the first size is known the path is empty,
 * and the image draws unclipped.
 */
package com.talleno.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView masked to a circle (head images and list icons).
 */
public class MaskedImage extends ImageView {

    private final Path mMask = new Path();

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMask.reset();
        // The radius is half the shorter side, e.g. a 120×80 view gets a circle of radius 40
        // centred at (60, 40).
        mMask.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMask.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mMask);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

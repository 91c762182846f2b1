/*
 * Turns touches on an ImageView into the matrix it draws with. mBaseMatrix fits the drawable into
 * the view according to the scale type, and mSuppMatrix holds the user's zoom and pan on top of
 * it. drawMatrix combines the two for drawing and for hit tests. Pinch, drag and double tap change
 * mSuppMatrix and then call applyMatrix, which shifts the picture to centre it or close edge gaps
 * before setting the image matrix. update rebuilds the fit and drops the zoom; it must be rerun
 * whenever the drawable or the view size changes.
 */
package com.talleno.lib.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.talleno.lib.widget.photoview.log.LogManager;

/**
 * Zooms and moves an ImageView's picture: pinch to zoom between the minimum and maximum scale,
 * double tap to step the zoom, drag to move a zoomed picture. A single tap on the picture is
 * reported with its position relative to the picture (0..1).
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final String LOG_TAG = "PhotoViewAttacher";
    /**
     * Zoom is measured against the fitted picture: 1 is no zoom, and a double tap steps 1 → 1.75 →
     * 3 → 1.
     */
    static final float DEFAULT_MIN_SCALE = 1.0f;
    static final float DEFAULT_MID_SCALE = 1.75f;
    static final float DEFAULT_MAX_SCALE = 3.0f;

    /** Told of a single tap on the picture; x and y are fractions of the picture's size. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    /**
     * The fit of the drawable into the view, built from the scale type; only update changes it.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after the fit; update resets it, and so does zooming back
     * to the minimum.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * These objects are reused on every call so gestures allocate nothing, and each call
     * overwrites what the previous one returned.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // Replaces any touch listener already set on the view; a listener set on the view later
        // would replace this one and stop the gestures.
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float target = getScale() * factor;
                        if (target > DEFAULT_MAX_SCALE) {
                            // The factor is cut so the zoom lands exactly on a limit, e.g. at
                            // scale 2.8 a pinch factor of 1.2 would give 3.36, so it becomes 3 /
                            // 2.8 ≈ 1.07.
                            factor = DEFAULT_MAX_SCALE / getScale();
                        } else if (target < DEFAULT_MIN_SCALE) {
                            factor = DEFAULT_MIN_SCALE / getScale();
                        }
                        // Scales about the fingers' midpoint, so the point under them stays in
                        // place; applyMatrix then corrects the edges.
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event is what lets the detector go on to report
                // scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch, finger movement is left to the scale detector, so the picture is
                // not dragged at the same time.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the old position minus the new one, so they are
                // negated to follow the finger; applyMatrix pulls back any overshoot.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Steps up and wraps: below 1.75 goes to 1.75, from 1.75 up to below 3 goes to 3,
                // and 3 goes back to 1.
                float next = scale < DEFAULT_MID_SCALE ? DEFAULT_MID_SCALE
                        : scale < DEFAULT_MAX_SCALE ? DEFAULT_MAX_SCALE : DEFAULT_MIN_SCALE;
                setScale(next, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // Positions are fractions of the drawn picture, e.g. a tap at x 300 on a
                        // picture drawn from 100 to 500 gives 0.5; taps outside the picture are
                        // not reported.
                        float x = (e.getX() - rect.left) / rect.width();
                        float y = (e.getY() - rect.top) / rect.height();
                        mPhotoTapListener.onPhotoTap(mImageView, x, y);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is ignored because the view always draws by matrix, and an unchanged type skips
        // the refit, so the current zoom is kept.
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != mScaleType) {
            mScaleType = scaleType;
            update();
        }
    }

    public float getMinimumScale() {
        return DEFAULT_MIN_SCALE;
    }

    /** The zoom on top of the fitted picture: 1 is the picture fitted into the view. */
    public float getScale() {
        // With no rotation the skew term is 0, so this is just the x scale, e.g. 2 at a 2x zoom.
        mSuppMatrix.getValues(mValues);
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X]
                + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    /** Zooms about the view's centre, kept between the minimum and maximum scale. */
    public void setScale(float scale) {
        setScale(scale, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
    }

    void setScale(float scale, float focusX, float focusY) {
        // Out-of-range requests are clamped, e.g. 5 becomes 3 and 0.5 becomes 1.
        float target = Math.max(DEFAULT_MIN_SCALE, Math.min(DEFAULT_MAX_SCALE, scale));
        if (target == DEFAULT_MIN_SCALE) {
            // Reaching the minimum resets the matrix instead of scaling it, which also drops any
            // pan, so the picture returns exactly to its fit.
            mSuppMatrix.reset();
        } else {
            // postScale multiplies the current zoom, so the factor is the ratio to the target,
            // e.g. going from 1.75 to 3 scales by about 1.71.
            float factor = target / getScale();
            mSuppMatrix.postScale(factor, factor, focusX, focusY);
        }
        applyMatrix();
    }

    /** Fits the current drawable again (a new picture or a new view size) and drops the zoom. */
    public void update() {
        Drawable d = mImageView.getDrawable();
        // Padding is removed so the fit uses only the content area.
        float viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        float viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Without a drawable, a laid-out size or a positive intrinsic size (a colour drawable
        // reports -1), both matrices stay identity.
        if (d != null && viewWidth > 0 && viewHeight > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float widthScale = viewWidth / dw;
            float heightScale = viewHeight / dh;
            switch (mScaleType) {
                case CENTER:
                    mBaseMatrix.postTranslate((viewWidth - dw) / 2f, (viewHeight - dh) / 2f);
                    break;
                case CENTER_CROP: {
                    // The larger ratio fills both directions, e.g. a 400×200 picture in a 200×200
                    // view gets max(0.5, 1) = 1 and is shifted by -100, so 100 px are cut from
                    // each side.
                    float s = Math.max(widthScale, heightScale);
                    mBaseMatrix.postScale(s, s);
                    mBaseMatrix.postTranslate((viewWidth - dw * s) / 2f, (viewHeight - dh * s) / 2f);
                    break;
                }
                case CENTER_INSIDE: {
                    // s is capped at 1 so the picture is never enlarged, e.g. a 100×100 icon in a
                    // 300×300 view stays 100 px and is moved to (100, 100).
                    float s = Math.min(1.0f, Math.min(widthScale, heightScale));
                    mBaseMatrix.postScale(s, s);
                    mBaseMatrix.postTranslate((viewWidth - dw * s) / 2f, (viewHeight - dh * s) / 2f);
                    break;
                }
                case FIT_XY:
                    // Separate ratios for width and height stretch the picture to the view
                    // exactly, so its aspect ratio can change.
                    mBaseMatrix.postScale(widthScale, heightScale);
                    break;
                default: {
                    RectF src = new RectF(0, 0, dw, dh);
                    RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                    Matrix.ScaleToFit fit = mScaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                            : mScaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                            : Matrix.ScaleToFit.CENTER;
                    // FIT_CENTER and every type not matched above land here; setRectToRect scales
                    // uniformly by the smaller ratio and aligns the picture to the start, end or
                    // centre.
                    mBaseMatrix.setRectToRect(src, dst, fit);
                    break;
                }
            }
            LogManager.getLogger().d(LOG_TAG, "fitted " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight()
                    + " into " + viewWidth + "x" + viewHeight);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView.getDrawable() == null) {
            return false;
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        // With |= the gesture detector sees every event even when the scale detector handled it,
        // so pinches and taps are tracked side by side.
        handled |= mGestureDetector.onTouchEvent(event);
        // While the picture is zoomed, the parent is barred from intercepting until the finger
        // lifts; at scale 1 the parent is left free to take the drag.
        if (getScale() > DEFAULT_MIN_SCALE && v.getParent() != null) {
            // A zoomed picture keeps the drag from the pager around it.
            v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        }
        return handled;
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The drawable's own bounds, mapped through the full matrix, give where the picture is
        // drawn in view coordinates.
        drawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix drawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // The fit is applied first and the user's zoom on top of it, because postConcat applies
        // mSuppMatrix after mBaseMatrix.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /** Keeps the zoomed picture over the view (no gap at an edge it could cover), then draws. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = mImageView.getWidth();
            float viewHeight = mImageView.getHeight();
            float dx = 0;
            float dy = 0;
            // A picture no wider than the view is centred; a wider one is shifted only to close a
            // gap, e.g. in a view 500 wide, a picture spanning 40 to 740 gets dx -40.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                // The correction goes into mSuppMatrix, so it carries over into the next gesture.
                mSuppMatrix.postTranslate(dx, dy);
            }
        }
        mImageView.setImageMatrix(drawMatrix());
    }
}

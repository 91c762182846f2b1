/*
 * Shows a list of images in a full-screen PopupWindow with a swipeable, zoomable pager that grows
 * out of an anchor view and shrinks back into it. A Builder fills in images, anchor, entry
 * position and fallback drawable; show checks the inputs, and startPlay builds the views, opens
 * the popup and sends message 10. The handler drives the animations: 10 zooms the pager in while
 * 20 fades in a black backdrop; 11, sent by a photo tap or the back key, zooms out while 21 fades
 * the backdrop, then dismisses. The static popWin lets only one popup be open across all
 * instances.
 */
package com.talleno.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talleno.lib.R;
import com.talleno.lib.widget.photoview.PhotoView;
import com.talleno.lib.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class PopupImageExplorer {

    /**
     * Shared by every instance; non-null while a popup is showing.
     */
    static PopupWindow popWin;
    Activity context;
    View mAnchorView;
    HackyViewPager mViewPager;
    TextView mPosText;

    FrameLayout mContentView;
    ImageView mBackgroundView;
    int mDefaultRes;
    int mWinWidth;
    int mWinHeight;
    int mImageHeight;
    /**
     * Screen height minus visible frame height; used as the bottom margin of the pager and
     * counter.
     */
    private int mBottomPadding = 0;
    /**
     * Anchor centre in screen pixels, used as the scale pivot for the open and close animations.
     */
    int cx;
    int cy;
    SamplePagerAdapter viewPagerAdapter;
    List<Object> imageList = new ArrayList<>();
    int mEntryPos;

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 10 opens: it first queues 20 so the backdrop fades in along with the pager's
            // 500 ms alpha and scale from zero to full size.
            if (msg.what == 10) {
                handler.obtainMessage(20).sendToTarget();

                AnimationSet as = new AnimationSet(false);
                AlphaAnimation aa = new AlphaAnimation(0, 1);
                as.addAnimation(aa);
                ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.ABSOLUTE, cx,
                        Animation.ABSOLUTE, cy);
                as.addAnimation(sa);
                as.setInterpolator(new LinearInterpolator());
                as.setDuration(500);
                as.setStartOffset(0);
                as.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        mViewPager.setClickable(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mViewPager.setClickable(true);
                        mPosText.setVisibility(View.VISIBLE);
                    }
                });

                mViewPager.startAnimation(as);
            } else if (msg.what == 11) {
                handler.obtainMessage(21).sendToTarget();
                AnimationSet as = new AnimationSet(false);
                AlphaAnimation aa = new AlphaAnimation(1, 0);
                as.addAnimation(aa);
                ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.ABSOLUTE, cx,
                        Animation.ABSOLUTE, cy);
                as.addAnimation(sa);
                as.setInterpolator(new LinearInterpolator());
                as.setDuration(500);
                as.setStartOffset(0);
                as.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        mViewPager.setClickable(false);
                        mPosText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mViewPager.setClickable(true);
                        dismiss();
                    }
                });

                mViewPager.startAnimation(as);
            } else if (msg.what == 20) {
                AnimationSet as = new AnimationSet(false);
                AlphaAnimation aa = new AlphaAnimation(0, 1);
                as.addAnimation(aa);
                as.setDuration(800);

                // The backdrop is painted black here, then fades in over 800 ms, outlasting the
                // 500 ms pager zoom; message 21 only fades the view and never clears the colour.
                mBackgroundView.setBackgroundColor(0xFF000000);
                mBackgroundView.startAnimation(as);
            } else if (msg.what == 21) {
                AnimationSet as = new AnimationSet(false);
                AlphaAnimation aa = new AlphaAnimation(1, 0);
                as.addAnimation(aa);
                as.setDuration(800);

                mBackgroundView.startAnimation(as);
            }
        }
    };


    /**
     * Collects settings into one explorer created up front; the method named Builder returns that
     * same explorer, which is then opened through show.
     */
    public static class Builder {
        PopupImageExplorer popImage;

        public Builder(Activity context) {
            popImage = new PopupImageExplorer(context);
        }

        public Builder setAnchorView(View anchorView) {
            popImage.mAnchorView = anchorView;
            int[] loc = new int[2];
            // The anchor must already be laid out and attached, since its screen location and size
            // give the pivot; an anchor at (100, 200) sized 80 by 40 gives a pivot of (140, 220).
            popImage.mAnchorView.getLocationOnScreen(loc);
            popImage.cx = loc[0] + anchorView.getWidth() / 2;
            popImage.cy = loc[1] + anchorView.getHeight() / 2;
            return this;
        }

        public Builder addImages(List<Object> imgUrl) {
            // Items are appended, so repeated calls add to the list, and each is passed to Glide's
            // load as given.
            popImage.imageList.addAll(imgUrl);
            return this;
        }

        public Builder setEntryPos(int pos) {
            popImage.mEntryPos = pos;
            return this;
        }

        public Builder setDefaultResource(int resource) {
            popImage.mDefaultRes = resource;
            return this;
        }

        public PopupImageExplorer Builder() {
            return popImage;
        }
    }

    public PopupImageExplorer(Activity context) {
        this.context = context;
        initParams();
    }

    /**
     * Reads sizes once at construction from the display metrics and the activity's visible display
     * frame; a 1920-pixel screen with a 1794-pixel visible frame gives a bottom padding of 126.
     */
    void initParams() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mWinWidth = dm.widthPixels;
        mWinHeight = dm.heightPixels;
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        mImageHeight = rect.height();
        mBottomPadding = mWinHeight - mImageHeight;
    }

    void init() {
        mViewPager = new HackyViewPager(context);
        viewPagerAdapter = new SamplePagerAdapter();
        mViewPager.setAdapter(viewPagerAdapter);

        mBackgroundView = new ImageView(context);
        mContentView = new FrameLayout(context);
        mContentView.addView(mBackgroundView, new FrameLayout.LayoutParams(mWinWidth,
                mWinHeight));

        // The pager is mImageHeight tall and bottom-aligned with a bottom margin of
        // mBottomPadding, so with the numbers above it spans 0 to 1794 of the 1920-pixel window.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mWinWidth,
                mImageHeight);
        lp.setMargins(0, 0, 0, mBottomPadding);
        lp.gravity = Gravity.BOTTOM;
        mContentView.addView(mViewPager, lp);

        // Focus lets the content view receive the back key while the popup is focused.
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
        mContentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event for back is consumed; the close message is sent 300 ms
                // later.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            handler.obtainMessage(11).sendToTarget();
                        }
                    }, 300);
                    return true;
                } else {
                    return false;
                }
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showPosText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mPosText = new TextView(context);
        // The text is set first so its measured bounds can place the counter 30 pixels in from the
        // right edge and 20 pixels above the pager's bottom.
        showPosText(mEntryPos);
        mPosText.setTextColor(0xFFFFFFFF);
        mPosText.setTextSize(20);
        Rect bounds = new Rect();
        mPosText.getPaint().getTextBounds(mPosText.getText().toString(), 0, mPosText.getText().length(), bounds);
        mPosText.setX(mWinWidth - 30 - bounds.width());
        mPosText.setY(mWinHeight - 20 - bounds.height() - mBottomPadding);
        mContentView.addView(mPosText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    void showPosText(int pos) {
        mPosText.setVisibility(View.VISIBLE);
        // Shows a one-based position, for example index 0 of 5 images as "1 / 5".
        mPosText.setText((pos + 1) + " / " + imageList.size());
    }

    void dismiss() {
        // A new Handler on the calling thread posts the dismissal, so it runs after the current
        // animation callback returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (popWin != null) {
                    popWin.dismiss();
                }
            }
        });
    }

    private void startPlay() {
        // A popup already open from any instance blocks a second one, as does a finishing
        // activity.
        if (popWin != null) {
            return;
        }

        if (context.isFinishing()) {
            return;
        }
        init();
        // The last argument makes the popup focusable, which the back-key listener relies on.
        popWin = new PopupWindow(mContentView,
                mWinWidth, mWinHeight, true);
        popWin.setAnimationStyle(0);

        popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        popWin.showAtLocation(mAnchorView.getRootView(), 0, 0, 0);
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing frees Glide's memory cache and clears popWin so a later show can open
                // again.
                Glide.get(mAnchorView.getContext()).clearMemory();
                popWin = null;
            }
        });
        // Called after init, so any page change reaches showPosText with mPosText already built.
        mViewPager.setCurrentItem(mEntryPos);
        handler.obtainMessage(10).sendToTarget();
    }

    public void show() {
        // The list must be non-empty and the entry position a valid index; with three images,
        // position 3 shows nothing.
        if (context == null) {
            return;
        }

        if (imageList == null || imageList.size() <= 0) {
            return;
        }

        if (mEntryPos < 0 || mEntryPos >= imageList.size()) {
            return;
        }

        startPlay();
    }

    class SamplePagerAdapter extends PagerAdapter {
        /**
         * Pool of PhotoViews removed by destroyItem, reused before new ones are made.
         */
        List<PhotoView> mViewList = new ArrayList<>();

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView;
            // Only new views get the tap listener; reused ones already carry it, and a tap on any
            // image starts the close animation.
            if (mViewList.isEmpty()) {
                photoView = new PhotoView(context);
                photoView.setBackgroundColor(0x00000000);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        handler.obtainMessage(11).sendToTarget();
                    }
                });
            } else {
                photoView = mViewList.remove(0);
            }
            // A reused view may still be zoomed, so its scale goes back to the minimum.
            photoView.setScale(photoView.getMinimumScale());

            // A default resource of 0 means none was set, so item_default_image serves as
            // placeholder and error image; every image is cached on disk.
            Glide.with(context).load(imageList.get(position))
                    .error(mDefaultRes == 0 ? R.drawable.item_default_image : mDefaultRes)
                    .placeholder(mDefaultRes == 0 ? R.drawable.item_default_image : mDefaultRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(photoView);

            container.addView(photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed view goes back into the pool for the next instantiateItem.
            container.removeView((View) object);
            PhotoView photoView = (PhotoView) object;
            mViewList.add(photoView);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    class HackyViewPager extends ViewPager {
        /**
         * While true, the pager neither intercepts nor handles touches, leaving them to its
         * children.
         */
        private boolean isLocked = false;

        public HackyViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!isLocked) {
                // An IllegalArgumentException from the pager's own intercept check is printed and
                // treated as no interception.
                try {
                    return super.onInterceptTouchEvent(ev);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return !isLocked && super.onTouchEvent(ev);
        }
    }
}

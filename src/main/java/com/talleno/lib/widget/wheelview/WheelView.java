/*
 * Fills a LinearLayout inside a ScrollView with the adapter's item views. Half the visible count
 * of empty items goes above and below, so the first and last items can reach the middle row. The
 * first child's measured height sets the row height and the wheel's height, and scroll offset
 * index * row height puts that item in the middle row. Once a touch ends or scrolling stops
 * without a touch, a delayed task snaps to the nearest whole row and records it as current. A new
 * adapter, changed data or a new visible count rebuilds all rows, and the offset is set again at
 * the next layout.
 */
package com.talleno.lib.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the items of a {@link WheelViewAdapter}: a given number of rows is visible,
 * the middle one (between two lines) is the current item, and a scroll always comes to rest on a
 * whole item. Tapping an item tells the clicking listeners.
 */
public class WheelView extends ScrollView {

    /**
     * Milliseconds to wait after the last scroll change or touch end before snapping. Each scroll
     * change without a touch reposts the task, so the snap runs only once motion stops.
     */
    private static final int SNAP_DELAY = 60;

    private final LinearLayout mItems;
    private final Paint mLinePaint = new Paint();
    private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();
    private WheelViewAdapter mAdapter;
    private int mVisibleItems = 5;
    /**
     * Height of one row, taken from the first child in onMeasure. It stays 0 until measured, and
     * while it is 0 no scroll to an item happens.
     */
    private int mItemHeight;
    private int mCurrentItem;
    private boolean mTouching;
    /**
     * False while the scroll offset still has to be set from mCurrentItem at the next layout,
     * which is the case after a rebuild or after setCurrentItem before measuring.
     */
    private boolean mPositioned;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    private final Runnable mSnap = new Runnable() {
        @Override
        public void run() {
            if (mTouching || mItemHeight <= 0) {
                return;
            }
            // Rounds to the nearest row: with 40 px rows, scrollY 130 gives 3.25, so item 3 and a
            // smooth scroll to 120. That scroll posts another snap, which finds the offset exact
            // and stops.
            int index = clamp(Math.round(getScrollY() / (float) mItemHeight));
            mCurrentItem = index;
            if (getScrollY() != index * mItemHeight) {
                smoothScrollTo(0, index * mItemHeight);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        mLinePaint.setColor(Color.LTGRAY);
        // Gives a line one density-independent pixel thick, but never thinner than 1 px.
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        addView(mItems, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        rebuild();
    }

    /** How many rows show at once; an odd number keeps the current one in the middle. */
    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        rebuild();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index, boolean animated) {
        mCurrentItem = clamp(index);
        if (mItemHeight > 0) {
            if (animated) {
                smoothScrollTo(0, mCurrentItem * mItemHeight);
            } else {
                scrollTo(0, mCurrentItem * mItemHeight);
            }
        } else {
            // Nothing is measured yet, so onLayout scrolls to the stored index once the row height
            // is known.
            mPositioned = false;
        }
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * With no items, min gives -1 and max lifts it to 0, so an empty wheel reports item 0.
     */
    private int clamp(int index) {
        return Math.max(0, Math.min(itemsCount() - 1, index));
    }

    private void rebuild() {
        mItems.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        // With 5 visible rows, 2 empty items go above the data and 2 below; 4 visible rows also
        // give 2.
        int padding = mVisibleItems / 2;
        for (int i = 0; i < padding; i++) {
            mItems.addView(mAdapter.getEmptyItem(null, mItems));
        }
        for (int i = 0; i < mAdapter.getItemsCount(); i++) {
            View item = mAdapter.getItem(i, null, mItems);
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Iterates over a copy, so a listener may add listeners during the callback
                    // without breaking the loop.
                    for (OnWheelClickedListener listener : new ArrayList<>(mClickingListeners)) {
                        listener.onItemClicked(WheelView.this, index);
                    }
                }
            });
            mItems.addView(item);
        }
        for (int i = 0; i < padding; i++) {
            mItems.addView(mAdapter.getEmptyItem(null, mItems));
        }
        // The item count may have shrunk, so the stored index is clamped again before positioning.
        mCurrentItem = clamp(mCurrentItem);
        mPositioned = false;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mItems.getChildCount() > 0) {
            mItemHeight = mItems.getChildAt(0).getMeasuredHeight();
            if (mItemHeight > 0) {
                // Fixes the height at exactly the visible rows, for example 5 rows of 40 px give
                // 200 px, whatever the parent offered.
                setMeasuredDimension(getMeasuredWidth(), mItemHeight * mVisibleItems);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mPositioned && mItemHeight > 0) {
            mPositioned = true;
            scrollTo(0, mCurrentItem * mItemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouching = true;
                // Cancels pending snaps while the finger is down, so the wheel is not pulled away
                // from under it.
                removeCallbacks(mSnap);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                postDelayed(mSnap, SNAP_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!mTouching) {
            // A fling or a smooth scroll goes on after the finger is up: snap once it stops.
            removeCallbacks(mSnap);
            postDelayed(mSnap, SNAP_DELAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItemHeight > 0) {
            // The two lines bound the middle row. Adding scrollY keeps them fixed on screen as the
            // content scrolls; with 5 rows of 40 px they sit 80 and 120 px from the top.
            int top = getScrollY() + (mVisibleItems / 2) * mItemHeight;
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
        }
    }
}

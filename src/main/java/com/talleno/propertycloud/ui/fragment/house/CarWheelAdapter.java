/*
 * Supplies a wheel widget with one centred, single-line TextView per string in a list, showing
 * mItems.get(index) at each position. Views come from textView, which reuses any cached TextView
 * the wheel passes back and otherwise builds one at a fixed pixel height. Observers the wheel
 * registers are kept in a DataSetObservable.
 */
package com.talleno.propertycloud.ui.fragment.house;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.lib.widget.wheelview.WheelViewAdapter;

import java.util.List;

/**
 * Wheel items that are lines of text, each of the given height.
 */
public class CarWheelAdapter implements WheelViewAdapter {

    private final Context mContext;
    /**
     * Held by reference and not copied, so later edits to the caller's list appear on the next
     * getItem; a null list counts as zero items.
     */
    private final List<String> mItems;
    private final int mItemHeight;
    private final DataSetObservable mObservable = new DataSetObservable();

    public CarWheelAdapter(Context context, List<String> items, int itemHeight) {
        mContext = context;
        mItems = items;
        mItemHeight = itemHeight;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view = textView(cachedView);
        view.setText(mItems.get(index));
        return view;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView view = textView(cachedView);
        view.setText("");
        return view;
    }

    /**
     * A cachedView that is null or of any other view type gets a fresh TextView; a reused one
     * keeps its styling and only has its text replaced by the caller.
     */
    private TextView textView(View cachedView) {
        if (cachedView instanceof TextView) {
            return (TextView) cachedView;
        }
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setSingleLine(true);
        // Width fills the parent, and LayoutParams takes mItemHeight as pixels, so 80 gives rows
        // 80 px tall.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}

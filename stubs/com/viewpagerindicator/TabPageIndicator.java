// Stand-in for ViewPagerIndicator's TabPageIndicator: a row of tabs, one per page of a ViewPager,
// showing the adapter's page titles. Tapping a tab shows its page, and the tab of the current page
// is selected (and bold). Call notifyDataSetChanged after the adapter's pages change.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TabPageIndicator extends HorizontalScrollView {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private int mSelectedIndex;

    private final ViewPager.OnPageChangeListener mPageListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the tabs of this pager's pages and follows its page changes. */
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have an adapter");
        }
        mViewPager = view;
        view.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /** Shows the page at item and selects its tab. */
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound");
        }
        mViewPager.setCurrentItem(item);
        selectTab(item);
    }

    /** Builds the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            View tab = createTab(mTabLayout, adapter, i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                    selectTab(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mSelectedIndex = -1;
        selectTab(Math.min(mViewPager.getCurrentItem(), count - 1));
        requestLayout();
    }

    /** The view of the tab for a page; here a text view holding the page title. */
    protected View createTab(ViewGroup parent, PagerAdapter adapter, int position) {
        TextView tab = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        CharSequence title = adapter.getPageTitle(position);
        tab.setText(title == null ? "" : title);
        return tab;
    }

    /** Shows whether the tab is the selected one. */
    protected void bindTab(View tab, PagerAdapter adapter, int position, boolean selected) {
        tab.setSelected(selected);
        if (tab instanceof TextView) {
            ((TextView) tab).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void selectTab(int index) {
        int count = mTabLayout.getChildCount();
        if (index < 0 || index >= count) {
            return;
        }
        mSelectedIndex = index;
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < count; i++) {
            bindTab(mTabLayout.getChildAt(i), adapter, i, i == index);
        }
        final View selected = mTabLayout.getChildAt(index);
        post(new Runnable() {
            @Override
            public void run() {
                if (mSelectedIndex < mTabLayout.getChildCount()
                        && mTabLayout.getChildAt(mSelectedIndex) == selected) {
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            }
        });
    }
}

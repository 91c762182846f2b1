// Stand-in for CustomTabIndicator (a custom addition to ViewPagerIndicator): a tab row like
// TabPageIndicator whose tabs are drawn by the pager's adapter when it is a CustomTabAdapter,
// and are plain page titles otherwise.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class CustomTabIndicator extends TabPageIndicator {

    public CustomTabIndicator(Context context) {
        super(context);
    }

    public CustomTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createTab(ViewGroup parent, PagerAdapter adapter, int position) {
        if (adapter instanceof CustomTabAdapter) {
            return ((CustomTabAdapter) adapter).createTabView(parent);
        }
        return super.createTab(parent, adapter, position);
    }

    @Override
    protected void bindTab(View tab, PagerAdapter adapter, int position, boolean selected) {
        if (adapter instanceof CustomTabAdapter) {
            ((CustomTabAdapter) adapter).bindTabView(tab, position, selected);
        } else {
            super.bindTab(tab, adapter, position, selected);
        }
    }
}

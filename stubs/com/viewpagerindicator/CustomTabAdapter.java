// Stand-in for the tab-view adapter of CustomTabIndicator (a custom addition to
// ViewPagerIndicator; the project's sources reach it only under an obfuscated name). A pager
// adapter that implements it draws its own tabs.
package com.viewpagerindicator;

import android.view.View;
import android.view.ViewGroup;

public interface CustomTabAdapter {

    /** A new, empty tab view for the indicator (parent only supplies layout parameters). */
    View createTabView(ViewGroup parent);

    /** Shows page position, selected or not, in a view made by createTabView. */
    void bindTabView(View tab, int position, boolean selected);
}

/*
 * A ScrollView that reports each change of scroll position to one optional listener.
 * onScrollChanged first lets the ScrollView handle the change, then passes the listener this view
 * with the new and previous offsets. With no listener set, it behaves as a plain ScrollView.
 */
package com.talleno.propertycloud.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SpecialFramelayout extends ScrollView {
    private ScrollViewListener scrollListener = null;

    // 重写构造函数
    public SpecialFramelayout(Context context) {
        super(context);
    }

    public SpecialFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialFramelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 设置监听器
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        // A later call replaces the earlier listener, and passing null stops the callbacks.
        this.scrollListener = scrollViewListener;
    }

    // 滚动时回调监听器
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    /**
     * 当scrollview滚动的时候就会触发监听事件
     */
    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets and oldx and oldy the previous ones, in pixels, as
         * received by onScrollChanged.
         */
        public void onScrolled(SpecialFramelayout scrollView, int x, int y, int oldx, int oldy);
    }
}

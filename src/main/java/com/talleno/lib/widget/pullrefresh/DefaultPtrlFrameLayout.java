/*
 * Pull-to-refresh layout that, from every constructor, installs a PullRefreshHeader as both header
 * view and UI handler and applies fixed pull tuning. setOnDragLayoutListener passes a scroll
 * listener on to that same header.
 */
package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import com.talleno.lib.widget.ultra_ptr.header.PullRefreshHeader;

/**
 * 使用默认下拉头部的下拉刷新布局
 */
public class DefaultPtrlFrameLayout extends PtrFrameLayout {


    private PullRefreshHeader mPullRefreshHeader;

    public DefaultPtrlFrameLayout(Context context) {
        super(context);
        init();

    }

    public DefaultPtrlFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultPtrlFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    public void init() {
        mPullRefreshHeader = new PullRefreshHeader(getContext());
        // Resistance 1.7 makes the header move slower than the finger; a refresh triggers once the
        // pull reaches 1.2 times the header height.
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(800);
        setDurationToCloseHeader(800);
        setHeaderView(mPullRefreshHeader);
        // Registered as a UI handler so the header is told of pull and refresh state changes.
        addPtrUIHandler(mPullRefreshHeader);
        // Horizontal drags are left to child views instead of starting a pull.
        disableWhenHorizontalMove(true);
    }

    public void setOnDragLayoutListener(PullRefreshHeader.OnScrollListener onScrollListener) {
        mPullRefreshHeader.setOnScrollListener(onScrollListener);
    }
}

/*
 * Pull-to-refresh wrapper around a scroll view supplied by a ScrollViewBuilder, which becomes
 * MultiStateView state 0 and is shown at once. An optional OnRefreshListener can veto pulls and is
 * told when a refresh starts. Without a listener, a started refresh is completed at once. Pull
 * checks use the builder's scroll view once a builder has been set.
 */
package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.talleno.lib.widget.MultiStateView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class PullRefreshScrollView extends BasePullRefresh{

    ScrollViewBuilder mContentBuilder;

    OnRefreshListener mRefreshBeginListener;

    public PullRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The listener's veto is checked first; otherwise the builder's scroll view is checked,
        // falling back to the passed content view.
        if (mRefreshBeginListener != null && !mRefreshBeginListener.onCheckContentCanDoRefresh()) {
            return false;
        } else if (mContentBuilder != null) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, mContentBuilder.getScrollView(), header);


        }
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }


    public void setContentBuilder(ScrollViewBuilder builder) {
        mContentBuilder = builder;
        // Registers the builder as state 0, which BasePullRefresh treats as the content state.
        mMultiStateView.attachState(0, mContentBuilder);
        mMultiStateView.setViewState(0);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        if (mRefreshBeginListener != null) {
            mRefreshBeginListener.onRefreshBegin();
        } else {
            // With no listener to end the refresh, it is completed here so the header closes.
            refreshComplete();
        }
    }

    public void setOnRefreshBeginListener(OnRefreshListener mRefreshBeginListener) {
        this.mRefreshBeginListener = mRefreshBeginListener;
    }


    public ScrollView getScrollView() {
        // Needs setContentBuilder first; mContentBuilder is null until then.
        return mContentBuilder.getScrollView();
    }

    public interface OnRefreshListener {
        /**
         * 判断是否需要下拉刷新
         */
        boolean onCheckContentCanDoRefresh();

        /**
         * 开始刷新回调
         */
        void onRefreshBegin();
    }

    /**
     * 给MultiStateView用的基类，用来创建ViewBuilder内容
     */
    public static abstract class ScrollViewBuilder extends MultiStateView.ViewBuilder {
        public abstract ScrollView getScrollView();
    }
}

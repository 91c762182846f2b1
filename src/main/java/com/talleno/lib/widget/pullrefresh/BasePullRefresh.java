/*
 * Pull-to-refresh container whose only content is a MultiStateView filling the layout, so callers
 * register state views and switch among them. Its PtrHandler decides whether a pull may start: in
 * state 0 it asks the subclass's onCheckContentCanDoRefresh, and in any other state it uses the
 * library's default pulled-down check on the content view. When a refresh begins, the handler
 * forwards it to the subclass's abstract onRefreshBegin.
 */
package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talleno.lib.widget.MultiStateView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.talleno.lib.widget.ultra_ptr.PtrHandler;

/**
 * 下拉刷新基类，内容由MultiStateView按状态切换
 */
public abstract class BasePullRefresh extends DefaultPtrlFrameLayout {

    protected MultiStateView mMultiStateView;

    public BasePullRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the parent constructor's init, so the default header and pull settings are
        // already in place before the content view and handler are added.
        initPullRefreshView(context, attrs);
    }

    private void initPullRefreshView(Context context, AttributeSet attrs) {
        mMultiStateView = new MultiStateView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mMultiStateView.setLayoutParams(params);
        addView(mMultiStateView);
        // Subclasses shape refresh behaviour through the two abstract methods this handler calls.
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 状态0为内容状态，交给子类判断
                return mMultiStateView.getViewState() == 0
                        ? onCheckContentCanDoRefresh(frame, content, header)
                        : PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Qualified call reaches the outer class's abstract method; an unqualified call
                // would resolve to this handler's own onRefreshBegin and recurse.
                BasePullRefresh.this.onRefreshBegin(frame);

            }
        });
    }


    /**
     * 刷新数据
     */
    public void autoRefreshData() {
        // Starts a refresh without a user pull, which leads through the handler to onRefreshBegin.
        autoRefresh();
    }

    /**
     * 添加一种状态
     */
    public void attachState(int state, MultiStateView.ViewBuilder builder) {
        mMultiStateView.attachState(state, builder);
    }


    /**
     * 设置当前的状态
     */
    public void setViewState(int state) {
        mMultiStateView.setViewState(state);
    }


    /**
     * 进入刷新状态回调
     */
    public abstract void onRefreshBegin(PtrFrameLayout frameLayout);

    /**
     * 判断内容是否可以下拉刷新回调
     */
    public abstract boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header);

}

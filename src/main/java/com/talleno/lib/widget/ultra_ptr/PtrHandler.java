package com.talleno.lib.widget.ultra_ptr;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新的处理的回调
 *
 */
public interface PtrHandler extends in.srain.cube.views.ptr.PtrHandler {
    /**
     * 下拉刷新开始回调
     *
     * @param frame
     */
    public void onRefreshBegin(final PtrFrameLayout frame);

    /**
     * 检测是不是可以开启一个新的下拉刷新处理, 内容是不是在顶部
     *
     * @param frame
     * @param content the scrolling view.
     * @param header  the header view.
     * @return true表示可以开始新的下拉刷新处理，false表示不能
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

}

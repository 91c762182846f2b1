package com.talleno.lib.widget.ultra_ptr;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 该接口定义负责处理UI状态改变方法
 * <p/>
 * 定义为一个COMPLETE状态到PREPARE转换. 也就是说COMPLETE和PREPARE是同UI状态。
 * 但它是独立的{@link PtrUIHandler#onUIReset(PtrFrameLayout)}和{@link PtrUIHandler#onUIRefreshPrepare(PtrFrameLayout)}.
 * <p/>
 * {@link PtrUIHandler#onUIReset(PtrFrameLayout)}总是被作为一个加载完成
 * 然而，仅在加载完成，它继续回到最顶层，才会调用{@link PtrUIHandler#onUIRefreshPrepare(PtrFrameLayout)}
 */
public interface PtrUIHandler extends in.srain.cube.views.ptr.PtrUIHandler {

    /**
     * 视图位置处于顶部或当刷新完成，它会回到TOP. 该视图可以通过改变它的状态到初始默认状态来重置
     *
     * @param frame
     */
    public void onUIReset(PtrFrameLayout frame);

    /**
     * 当UI准备下拉刷新开始时
     *
     * @param frame
     */
    public void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * 在加载中
     *
     * @param frame
     */
    public void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * 加载完毕
     *
     * @param frame
     */
    public void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * 当位置改变时, 状态也跟着改变
     *
     * @param frame
     * @param isUnderTouch
     * @param status
     * @param ptrIndicator
     */
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);

}

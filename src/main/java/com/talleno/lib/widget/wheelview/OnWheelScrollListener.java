package com.talleno.lib.widget.wheelview;

/**
 * Notified when wheel scrolling starts and when it finishes.
 */
public interface OnWheelScrollListener {
    /**
     * 在滚轮开始滚动加载回调
     *
     * @param wheel 滚轮对象
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 在滚轮滚动完成加载时回调
     *
     * @param wheel 滚轮对象
     */
    void onScrollingFinished(WheelView wheel);
}

package com.talleno.lib.widget.wheelview;

/**
 * Called when the wheel item at itemIndex is clicked.
 */
public interface OnWheelClickedListener {
    /**
     * 项目单击滚轮的回调
     *
     * @param wheel     滚轮对象
     * @param itemIndex 项目索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}

package com.talleno.lib.widget.wheelview;

/**
 * 滚轮改变的监听
 *
 */
public interface OnWheelChangedListener {
    /**
     * 滚轮发生改变的回调
     *
     * @param wheel 滚轮对象
     * @param oldValue 旧值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

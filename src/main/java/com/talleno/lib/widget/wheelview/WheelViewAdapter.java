package com.talleno.lib.widget.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies wheel item views by index. cachedView may be null, so implementations must be able to
 * create a view. Registered observers are told when the data set changes.
 */
public interface WheelViewAdapter {

    /**
     * 获取指定索引的元素视图
     *
     * @param index 元素索引
     * @param cachedView 缓存的视图，很可能为空
     * @param parent 项目父视图
     *
     * @return 元素的视图项目
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取元素的总数量
     *
     * @return 元素总数
     */
    int getItemsCount();

    /**
     * 获取空项视图
     *
     * @param cachedView 缓存的视图，很可能为空
     * @param parent 元素的父视图
     * @return 空项视图
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册一个观察者，数据集改变时接收通知
     *
     * @param observer 观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册一个观察者，数据集改变时不再接收通知
     *
     * @param observer 观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}

package com.allevel.tonglielevator.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel  adapter interface
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     * 获取项目计数
     * @return the count of wheel items
     *         车轮项的计数
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * 按索引获取车轮项目。
     * @param index the item index
     *            （项目索引）
     * @param convertView the old view to reuse if possible
     *            (如果可能，要重用的旧视图)
     * @param parent the parent that this view will eventually be attached to
     *            (此视图最终将附加到的父级)
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * <i>Optional<i/> method. Gets a empty item view to cap top and bottom items
     * Optional（可选的） method. Gets a empty item view to cap top and bottom items
     * @param convertView the old view to reuse if possible
     * @return the empty item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * 注册当此适配器使用的数据发生更改时调用的观察者。
     * @param observer the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * 取消注册以前已向此注册的观察者
     * adapter via registerDataSetObserver.
     * @param observer the observer to be unregistered
     * 观察者被注销
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}

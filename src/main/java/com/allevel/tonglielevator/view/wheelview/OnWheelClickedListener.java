package com.allevel.tonglielevator.view.wheelview;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked(WheelView, int) method is called when user has clicked on wheel items.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * 单击当前项目时所调用的回调方法
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}

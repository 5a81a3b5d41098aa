package com.allevel.tonglielevator.view.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted(WheelView) method is called when
 * WheelView is being scrolled.
 * <p>The onScrollingFinished(WheelView) method is called when
 * WheelView stopped scrolling
 */
 public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 开始滚动时调用的回调方法。
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended
     * 滚动结束时调用的回调方法
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}

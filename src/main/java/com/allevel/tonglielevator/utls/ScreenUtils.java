/*
 * Holds the shared screen-on flag and converts sizes using the application's current display
 * metrics.
 */
package com.allevel.tonglielevator.utls;

import android.util.DisplayMetrics;

import com.allevel.tonglielevator.BaseApplication;

public class ScreenUtils {
    /**
     * 屏幕是否应当点亮：电梯五分钟不动时为false（FloorSetUtils.needturnoff），MyService据此开关背光
     */
    public static boolean screenOnNOW = true;

    private static DisplayMetrics getMetrics() {
        return BaseApplication.getApplication().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 3dp at density 1.5 is 4.5, plus 0.5 gives 5px.
        return (int) (dpValue * getMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * getMetrics().scaledDensity + 0.5f);
    }
}

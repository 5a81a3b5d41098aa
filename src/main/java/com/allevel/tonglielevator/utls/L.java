/*
 * Writes info-level logcat messages under one shared tag that any caller can change.
 */
package com.allevel.tonglielevator.utls;

import android.util.Log;

public class L {
    public static String tag = "ceshi";

    public static void i(String text) {
        Log.i(tag, text);

    }
}

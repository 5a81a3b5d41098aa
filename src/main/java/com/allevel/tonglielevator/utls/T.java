/*
 * Shows a short toast from a string resource through the application context, so no activity is
 * needed.
 */
package com.allevel.tonglielevator.utls;

import android.widget.Toast;

import com.allevel.tonglielevator.BaseApplication;

public class T {

    public static void show(int resId) {
        Toast.makeText(BaseApplication.getApplication(), resId, Toast.LENGTH_SHORT).show();
    }
}

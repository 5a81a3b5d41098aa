/*
 * Checks that every runtime permission in the shared permissions array is granted.
 */
package com.allevel.tonglielevator.utls;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * 存储：读写sdcard/qtwl；定位：获取城市
     */
    public static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean checkPermission(Activity activity) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first permission not granted; with an empty array the method
                // returns true.
                return false;
            }
        }
        return true;
    }
}

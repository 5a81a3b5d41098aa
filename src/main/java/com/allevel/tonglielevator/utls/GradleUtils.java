/*
 * Reads string values from the application's manifest meta-data through PackageManager; each
 * public getter only fixes the key. Every call queries PackageManager again, and a failed lookup
 * yields null.
 */
package com.allevel.tonglielevator.utls;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.allevel.tonglielevator.BaseApplication;

public class GradleUtils {


    public static String getDeviceNameFromGradle() {
        return getStringFromGradle("DEVICE_NAME");
    }

    public static String getHOSTFromGradle() {
        return getStringFromGradle("HOST");
    }

    public static String getProjectNameFromGradle() {
        return getStringFromGradle("PROJECT_NAME");
    }

    public static String getBrandTagFromGradle() {
        return getStringFromGradle("BRAND_TAG");
    }

    /**
     * 从Gradle中得到String variable
     */
    private static String getStringFromGradle(String key) {
        String value = null;
        try {
            ApplicationInfo appInfo = BaseApplication.getApplication().getPackageManager().getApplicationInfo(BaseApplication.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the app declares no meta-data. The resulting
            // NullPointerException is caught and null is returned, the same result as a missing
            // key.
            value = appInfo.metaData.getString(key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("StringUtil", key + " --- host = " + value);
        return value;
    }
}

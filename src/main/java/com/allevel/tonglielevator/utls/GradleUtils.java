package com.allevel.tonglielevator.utls;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.allevel.tonglielevator.BaseApplication;

public class GradleUtils {


    public static String getDeviceNameFromGradle() {
        String deviceName = (String) getStringFromGradle("DEVICE_NAME");
        return deviceName;
    }

    public static String getHOSTFromGradle() {
        String host = (String) getStringFromGradle("HOST");
        return host;
    }

    public static String getProjectNameFromGradle() {
        String project_name = (String) getStringFromGradle("PROJECT_NAME");
        return project_name;
    }

    public static String getBrandTagFromGradle() {
        String brand_tag = (String) getStringFromGradle("BRAND_TAG");
        return brand_tag;
    }

    /**
     * 从Gradle中得到String variable
     */
    private static Object getStringFromGradle(String key) {
        String host = null;
        try {
            ApplicationInfo appInfo = BaseApplication.getApplication().getPackageManager().getApplicationInfo(BaseApplication.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. The resulting exception is
            // caught above, so the method returns null.
            host = appInfo.metaData.getString(key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("StringUtil", key + " --- host = " + host);
        return host;
    }
}

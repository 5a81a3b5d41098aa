/*
 * Application helpers for reading the version name and force-stopping a package through a hidden
 * ActivityManager method. Also downloads an APK on a background thread, announcing its start and
 * its outcome by broadcast.
 */
package com.allevel.tonglielevator.utls;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.mina.MinaClientHandler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUtils {

    public static String getVersionName() {
        BaseApplication app = BaseApplication.getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure, including a missing package, yields an empty string.
            return "";
        }
    }

    /**
     * 强制停止应用（系统签名的板卡上可用）
     */
    public static void stopPackageName(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // forceStopPackage is not in the public SDK, so it is reached by reflection. A missing
            // method or a denied permission is only logged.
            ActivityManager.class.getMethod("forceStopPackage", String.class).invoke(manager, packageName);
        } catch (Exception e) {
            L.i("forceStopPackage failed e = " + e);
        }
    }

    /**
     * 在后台线程下载新的安装包到apkPath，开始和结束时发"silentinstallapk"广播，安装由板卡完成
     */
    public static void loaddownAPK(String apkPath, String url) {
        new Thread(() -> {
            sendInstallBroadcast(Constact.NOTIFY_LOADDOWN_APK);
            boolean success = false;
            // try-with-resources closes the Response and its body on every path.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful()) {
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apkPath)) {
                        FileUtils.copy(in, out);
                    }
                    // Reached only when the server answered with a 2xx code and the whole body was
                    // written.
                    success = true;
                }
            } catch (Exception e) {
                L.i("下载安装包失败 e = " + e);
            }
            // Cleared whether the download worked or not, before the final broadcast.
            MinaClientHandler.isUpdating = false;
            sendInstallBroadcast(success ? Constact.LOADDOWN_APK_SUCCESS : Constact.LOADDOWN_APK_FAILED);
        }).start();
    }

    private static void sendInstallBroadcast(String flag) {
        BaseApplication app = BaseApplication.getApplication();
        // setPackage limits delivery to receivers inside this app.
        app.sendBroadcast(new Intent("silentinstallapk").setPackage(app.getPackageName()).putExtra("flag", flag));
    }
}

/*
 * Responds when storage is mounted. If no resource update or FileService is running, it confirms
 * the path in /proc/mounts and, if the directory exists, starts FileService with flag 1 and the
 * path. If an update or the service is already under way, it instead broadcasts the "MainActivity"
 * action with flag UPDATING_RES. Unmount and eject events are only logged. On Android 6.0 and
 * above every mounted path qualifies; below that, only paths containing "usb" do.
 */
package com.allevel.tonglielevator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.service.FileService;
import com.allevel.tonglielevator.utls.L;
import com.allevel.tonglielevator.utls.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class USBReceiver extends BroadcastReceiver {
    private static final String MOUNTS_FILE = "/proc/mounts";
    private static final String TAG = USBReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Logged for every action received, including unmount and eject.
        L.i("usb被插入 ");
        if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
            L.i("USBReceiver Constact.isResouceUpdateing = " + Constact.isResouceUpdateing);
            // Both checks must pass: the shared Constact.isResouceUpdateing flag must be false,
            // and FileService must not be running.
            if (!Constact.isResouceUpdateing && !Util.isServiceRunning(FileService.class.getName())) { //没有正在更新资源
            String mountPath = intent.getData().getPath();
            L.i("mountPath = " + mountPath);
                if (!TextUtils.isEmpty(mountPath)) {
                    boolean mounted = isMounted(mountPath);
                    L.i("mounted = " + mounted);
                    if (mounted) {
                        File file = new File(mountPath);
                        L.i("file.exists() = " + file.exists());
                        if (file.exists()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0版本及以上，所有挂载路径都处理
                                startMove(context, mountPath, file);
                            } else if (mountPath.toLowerCase().contains("usb")) { //6.0以下版本，只处理路径含usb的挂载点
                                startMove(context, mountPath, file);
                            }
                        }
                    }
                }
            } else {
                // Sent through the application context as the action string "MainActivity", so any
                // receiver registered for that action learns an update is in progress.
                BaseApplication.getApplication().sendBroadcast(new Intent("MainActivity").putExtra("flag", Constact.UPDATING_RES));

            }
        } else if (action.equals("android.intent.action.MEDIA_UNMOUNTED") ||
                action.equals("android.intent.action.MEDIA_EJECT")) {
            Log.d(TAG, "onReceive: U盘移除了 action = " + action);
        }
    }

    private void startMove(Context context, String mountPath, File file) {
        Log.d(TAG, "插入了U盘 file.getName() = " + file.getName() + "  Constact.isRunning = " + Constact.isRunning);
        // When Constact.isRunning is false, the mount is dropped with only the log line above.
        if (Constact.isRunning) {
            Intent intent1 = new Intent(context, FileService.class);
            intent1.putExtra("flag", 1);
            intent1.putExtra("usbfilepath", mountPath);
            context.startService(intent1);
        }
    }

    /**
     * 判断是否已在挂载
     *
     * @param strMountPoint 挂载路径
     * @return 是否已挂载
     */
    public static boolean isMounted(String strMountPoint) {
        boolean blnRet = false;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(MOUNTS_FILE));
            String strLine;
            while ((strLine = reader.readLine()) != null) {
                if (strLine.contains(strMountPoint)) {
                    blnRet = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return blnRet;
    }
}

/*
 * Runs a main-thread loop that checks every three seconds whether any activity is alive and,
 * unless needLogout is set, starts MainActivity in a new task. The loop starts on creation and is
 * removed on destroy; binding is not supported.
 */
package com.allevel.tonglielevator.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.activity.MainActivity;

/**
 * 守护服务：应用没有存活的activity时重新打开主界面，设置页退出（needLogout）后不再打开
 */
public class DeamonService extends Service {
    public static boolean needLogout = false;
    private static final long CHECK_PERIOD = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!needLogout && BaseApplication.getApplication().getCurrentActivity() == null) {
                // A service is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                startActivity(new Intent(DeamonService.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Re-posts itself, so the check repeats until onDestroy removes it.
            handler.postDelayed(this, CHECK_PERIOD);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.postDelayed(check, CHECK_PERIOD);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

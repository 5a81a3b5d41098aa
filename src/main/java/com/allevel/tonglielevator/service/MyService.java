/*
 * Runs one ticker on a single background thread once a second, starting immediately, and a
 * receiver for setting broadcasts with the action "MyService". Each tick broadcasts
 * UPDATE_WEATHER_TIME when the minute changes and connects Mina every tenth tick. It switches the
 * backlight only when ScreenUtils.screenOnNOW differs from the last state applied.
 */
package com.allevel.tonglielevator.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.utls.MinaUtils;
import com.allevel.tonglielevator.utls.PoweronoffUtils;
import com.allevel.tonglielevator.utls.ScreenUtils;
import com.allevel.tonglielevator.utls.SoundPlayUtils;
import com.allevel.tonglielevator.utls.TimeUtils;
import com.ys.rkapi.MyManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台服务：每秒一次的计时（每分钟刷新时间天气、连接mina、按ScreenUtils.screenOnNOW开关背光），
 * 以及服务器下发的音量和开关机设置
 */
public class MyService extends Service {
    private static final int MINA_TICKS = 10;

    private ScheduledExecutorService scheduler;
    /**
     * Written on the main thread in onStartCommand and read on the ticker thread, hence volatile.
     */
    private volatile String lastMinute;
    private int ticks = 0;
    /**
     * Starts true to match the initial screenOnNOW, so no backlight call happens until that flag
     * changes.
     */
    private boolean screenOn = true;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constact.UPADTE_SETTING.equals(intent.getStringExtra("flag"))) {
                // parseInt throws NumberFormatException if soundSetting is missing or not a
                // number.
                SoundPlayUtils.setAudio(Integer.parseInt(intent.getStringExtra("soundSetting")));
                PoweronoffUtils.getPoweronoffUtils(context).setPoweronoff(intent.getStringExtra("powerOnHour"),
                        intent.getStringExtra("powerOnMinute"), intent.getStringExtra("powerOffHour"),
                        intent.getStringExtra("powerOffMinute"));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter("MyService"));
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // If tick ever throws, scheduleAtFixedRate suppresses every later run, which stops the
        // clock, Mina and backlight updates together.
        scheduler.scheduleAtFixedRate(this::tick, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastMinute = null; // 每次启动（新的主界面）下一次计时即刷新时间
        return super.onStartCommand(intent, flags, startId);
    }

    private void tick() {
        String minute = TimeUtils.getTimeString("yyyyMMddHHmm");
        // The pattern includes the date, so the value changes exactly once per minute. A null
        // lastMinute forces a broadcast on the next tick.
        if (!minute.equals(lastMinute)) {
            lastMinute = minute;
            sendBroadcast(new Intent("MainActivity").putExtra("flag", Constact.UPDATE_WEATHER_TIME));
        }
        // Fires on ticks 0, 10, 20 and so on, so the first tick connects at once and later ticks
        // connect every ten seconds.
        if (ticks++ % MINA_TICKS == 0) {
            MinaUtils.connectMina();
        }
        if (screenOn != ScreenUtils.screenOnNOW) {
            screenOn = ScreenUtils.screenOnNOW;
            if (screenOn) {
                MyManager.getInstance(this).turnOnBackLight();
            } else {
                MyManager.getInstance(this).turnOffBackLight();
            }
        }
    }

    @Override
    public void onDestroy() {
        scheduler.shutdownNow();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

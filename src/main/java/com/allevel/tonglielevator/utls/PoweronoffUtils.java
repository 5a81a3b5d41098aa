/*
 * Controls device power through two vendor managers: PowerOnOffManager handles scheduled on/off
 * times and shutdown, and MyManager handles reboot. Both are static fields set by the first
 * getPoweronoffUtils call, so that call must come before any instance method. setPoweronoff turns
 * hour and minute strings into a daily schedule or clears it. reboot(context, time, priTime) gives
 * one reboot per cycle, guarded by the saved "isreboot" flag.
 */
package com.allevel.tonglielevator.utls;

import android.content.Context;
import android.util.Log;

import com.ys.rkapi.MyManager;

import startest.ys.com.poweronoff.PowerOnOffManager;

public class PoweronoffUtils {
    private static PoweronoffUtils poweronoffUtils;
    private static PowerOnOffManager powerOnOffManager;
    private static MyManager myManager;

    private PoweronoffUtils() {
    }

    /**
     * Each manager is fetched only while it is still null, so the context matters only on the
     * first call.
     */
    public static PoweronoffUtils getPoweronoffUtils(Context context) {
        if (null == poweronoffUtils) {
            poweronoffUtils = new PoweronoffUtils();
        }
        if (null == powerOnOffManager) {
            powerOnOffManager = PowerOnOffManager.getInstance(context);
        }
        if (null == myManager) {
            myManager = MyManager.getInstance(context);
        }

        return poweronoffUtils;
    }

    public String getPowerOnMode() {
        return powerOnOffManager.getPowerOnMode();
    }

    public void setPowerOnOff(int[] timeon, int[] timeoff) {
        powerOnOffManager.setPowerOnOff(timeon, timeoff);
    }

    public void setPowerOnOffWithWeekly(int turnon1, int turnon2, int turnoff1, int turnoff2) {
        L.i("turnon1 = " + turnon1 + " turnon2 = " + turnon2 + " turnoff1 = " + turnoff1 + " turnoff2 = " + turnoff2);
        int[] timeonArray = {turnon1, turnon2};   //定时开机时间
        int[] timeoffArray = {turnoff1, turnoff2}; //定时关机时间
        // A 1 for each of the seven days makes the on/off pair repeat every day.
        int[] weeklyArray = {1, 1, 1, 1, 1, 1, 1}; //每周执行计划
        powerOnOffManager.setPowerOnOffWithWeekly(timeonArray, timeoffArray, weeklyArray);
    }

    //关机
    public void shutdown() {
        powerOnOffManager.shutdown();
    }

    //重启
    public void reboot() {
        myManager.reboot();
    }

    /**
     * 重启
     * @param context
     * @param time 要重启的时间
     * @param priTime 重置重启标志的时间
     */
    public void reboot(Context context, int time, int priTime) {
        //到达重置时间时清除重启标志
        if (TimeUtils.getTimeInt("HHmm") == priTime) {
            // With priTime 200 and time 300, a getTimeInt result of 200 clears the flag. The first
            // call that sees 300 sets the flag and reboots, and further calls at 300 do nothing
            // until 200 clears it again.
            PreferenceManager.setBoolean("isreboot", false);
            Log.i("poweronoff", "刚设置完  = " + PreferenceManager.getBoolean("isreboot"));
        }
        //到达重启时间且尚未重启时记录标志并重启，防止在重启时间的那一分钟里不停循环
        if (TimeUtils.getTimeInt("HHmm") == time && !PreferenceManager.getBoolean("isreboot")) {
            // The flag is written before rebooting and is saved in preferences, so a call right
            // after restart that still sees the reboot time does not reboot again.
            PreferenceManager.setBoolean("isreboot", true);
            getPoweronoffUtils(context).reboot();
        }
    }

    //清除开关机时间设置
    public void clearPowerOnOffTime() {
        powerOnOffManager.clearPowerOnOffTime();
    }

    public String getPowerOnTime() {
        return powerOnOffManager.getPowerOnTime();
    }

    public String getPowerOffTime() {
        return powerOnOffManager.getPowerOffTime();
    }

    public String getLastestPowerOnTime() {
        return powerOnOffManager.getLastestPowerOnTime();
    }

    public String getLastestPowerOffTime() {
        return powerOnOffManager.getLastestPowerOffTime();
    }

    public void setPoweronoff(String strTurnon1, String strTurnon2,
                              String strTurnoff1, String strTurnoff2) {
        // Strips one leading zero from two digits, so "08" gives 8; Integer.valueOf would parse
        // "08" as 8 anyway, and a single "0" is kept.
        int turnon1 = Integer.valueOf(strTurnon1.length() > 1 && strTurnon1.startsWith("0") ? (strTurnon1.substring(1, strTurnon1.length())) : strTurnon1);
        int turnon2 = Integer.valueOf(strTurnon2.length() > 1 && strTurnon2.startsWith("0") ? (strTurnon2.substring(1, strTurnon2.length())) : strTurnon2);
        int turnoff1 = Integer.valueOf(strTurnoff1.length() > 1 && strTurnoff1.startsWith("0") ? (strTurnoff1.substring(1, strTurnoff1.length())) : strTurnoff1);
        int turnoff2 = Integer.valueOf(strTurnoff2.length() > 1 && strTurnoff2.startsWith("0") ? (strTurnoff2.substring(1, strTurnoff2.length())) : strTurnoff2);

        // Reached only if all four strings parsed. Empty or non-numeric text makes Integer.valueOf
        // throw and a null fails at length(), so in those cases nothing is scheduled.
        L.i(" turnon1 = " + turnon1 + " turnon2 = " + turnon2 + " turnoff1 = " + turnoff1 + " turnoff2 = " + turnoff2);
        //如果定时开关机时间相同，清除开关机时间
        if (turnon1 == turnoff1 && turnon2 == turnoff2) {
            // For example, "08","30","08","30" gives equal on and off times and clears the
            // schedule.
            L.i("设置的时间相等，清除开关机时间设置");
            clearPowerOnOffTime();
        } else {
            setPowerOnOffWithWeekly(turnon1, turnon2, turnoff1, turnoff2);
        }
    }
}

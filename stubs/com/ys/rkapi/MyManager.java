/*
 * Stand-in for the display board's system SDK (not served by any registry): the board itself is a
 * device and is not rebuilt. It keeps the backlight state and counts the reboot requests instead of
 * driving the hardware, and prints a line where the board would act.
 */
package com.ys.rkapi;

import android.content.Context;

public class MyManager {
    private static MyManager instance;
    private boolean backlightOn = true;
    private int rebootRequests = 0;

    public static synchronized MyManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyManager();
        }
        return instance;
    }

    public void reboot() {
        rebootRequests++;
        System.out.println("[board] reboot");
    }

    public void turnOnBackLight() {
        backlightOn = true;
        System.out.println("[board] backlight on");
    }

    public void turnOffBackLight() {
        backlightOn = false;
        System.out.println("[board] backlight off");
    }

    public boolean isBacklightOn() {
        return backlightOn;
    }

    public int getRebootRequests() {
        return rebootRequests;
    }
}

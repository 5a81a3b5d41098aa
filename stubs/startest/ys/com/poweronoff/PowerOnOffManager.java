/*
 * Stand-in for the display board's power on/off SDK (not served by any registry): the board is a
 * device and is not rebuilt. It keeps the schedule it is given; the times come back as the weekly
 * flags followed by HHmm, "" when there is none. It prints a line where the board would act.
 */
package startest.ys.com.poweronoff;

import android.content.Context;

import java.util.Locale;

public class PowerOnOffManager {
    private static PowerOnOffManager instance;
    private int[] timeOn;
    private int[] timeOff;
    private int[] weekly;
    private boolean shutdownRequested = false;
    private final long createdAt = System.currentTimeMillis();

    public static synchronized PowerOnOffManager getInstance(Context context) {
        if (instance == null) {
            instance = new PowerOnOffManager();
        }
        return instance;
    }

    public String getPowerOnMode() {
        return timeOn == null ? "" : weekly == null ? "once" : "weekly";
    }

    public void setPowerOnOff(int[] timeon, int[] timeoff) {
        setPowerOnOffWithWeekly(timeon, timeoff, null);
    }

    public void setPowerOnOffWithWeekly(int[] timeon, int[] timeoff, int[] weekly) {
        this.timeOn = timeon;
        this.timeOff = timeoff;
        this.weekly = weekly;
        System.out.println(timeon == null ? "[board] power schedule cleared"
                : "[board] power on " + getPowerOnTime() + ", off " + getPowerOffTime());
    }

    public void shutdown() {
        shutdownRequested = true;
        System.out.println("[board] shutdown");
    }

    public void clearPowerOnOffTime() {
        setPowerOnOffWithWeekly(null, null, null);
    }

    public String getPowerOnTime() {
        return format(timeOn);
    }

    public String getPowerOffTime() {
        return format(timeOff);
    }

    public String getLastestPowerOnTime() {
        return String.format(Locale.US, "%1$tY%1$tm%1$td%1$tH%1$tM", createdAt);
    }

    public String getLastestPowerOffTime() {
        return shutdownRequested ? String.format(Locale.US, "%1$tY%1$tm%1$td%1$tH%1$tM", System.currentTimeMillis()) : "";
    }

    private String format(int[] time) {
        if (time == null) {
            return "";
        }
        StringBuilder days = new StringBuilder();
        for (int day : weekly == null ? new int[7] : weekly) {
            days.append(day);
        }
        return String.format(Locale.US, "%s %02d%02d", days, time[0], time[1]);
    }
}

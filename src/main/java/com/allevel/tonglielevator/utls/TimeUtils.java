/*
 * Formats the current time with a given pattern in the device or English locale, or parses the
 * result as an int.
 */
package com.allevel.tonglielevator.utls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getTimeStringEnglish(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }

    public static int getTimeInt(String pattern) {
        // For example, "HHmm" at 09:05 gives "0905", parsed as 905. Output beyond the int range
        // throws NumberFormatException.
        return Integer.parseInt(getTimeString(pattern));
    }
}

package com.allevel.tonglielevator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.allevel.tonglielevator.activity.SettingActivity;
import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.mina.MinaClientHandler;
import com.allevel.tonglielevator.mina.MinaLogic;
import com.allevel.tonglielevator.model.Weather;
import com.allevel.tonglielevator.service.DeamonService;
import com.allevel.tonglielevator.service.FileService;
import com.allevel.tonglielevator.utls.FloorSetUtils;
import com.allevel.tonglielevator.utls.MapUitls;
import com.allevel.tonglielevator.utls.PreferenceManager;
import com.allevel.tonglielevator.utls.ScreenUtils;
import com.allevel.tonglielevator.utls.SerialPortUtils;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helpers: the app's static state as at a fresh start, and waiting for its threads. */
public final class TestApp {

    /** Robolectric keeps the app's static fields from one test to the next; a device starts fresh. */
    public static void freshStart() throws Exception {
        // These hold preferences from the previous test's application; cleared, the next access
        // uses this test's application.
        for (String name : new String[]{"sp", "editor"}) {
            Field field = PreferenceManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // no controller: the serial stand-in reads an empty device (a real /dev/ttyS1 would block)
        System.setProperty("serialport.device", "/dev/null");
        // Static caches and flags back to their start values, so one test's frames, weather or
        // login state cannot decide the next one's.
        MapUitls.mapUitls = null;
        Weather.weatherCount = 0;
        ScreenUtils.screenOnNOW = true;
        FloorSetUtils.isStartStop = false;
        FloorSetUtils.startStopTime = 0;
        // Frames change this; bufferSizeFollowsTheFrameFamily expects it to move away from 102
        // only through a frame.
        SerialPortUtils.bufferSize = 102;
        SettingActivity.wea = SettingActivity.NONE;
        DeamonService.needLogout = false;
        MinaLogic.islogin = false;
        MinaLogic.minaDisconnect();
        MinaClientHandler.isUpdating = false;
        Constact.isResouceUpdateing = false;
        // Constact keeps the external storage path of the first test; the device has only one.
        File storage = new File(Constact.ADV_PATH).getParentFile();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // Files an earlier test stored under the folder at Constact.ADV_PATH would otherwise be
        // found at startup.
        FileService.delete(new File(Constact.ADV_PATH));
        // The management server of a run here is on this machine.
        PreferenceManager.setString("url", "127.0.0.1");
    }

    /** Runs the main looper until the condition holds, as the device's looper would meanwhile. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        idleUntil(condition, 30000);
    }

    /**
     * The condition is checked after each idle, so work posted by the app's threads is seen; the
     * 20 ms sleep lets those threads post more. Fails with "timed out" after the given
     * milliseconds.
     */
    public static void idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}

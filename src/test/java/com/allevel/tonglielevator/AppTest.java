/*
 * Checks LoginActivity's handling of permission results and MainActivity's hidden entry to
 * settings, each test starting from the static state that TestApp.freshStart restores. The click
 * helper taps a view and then drains the main looper; SettingTest uses it too.
 */
package com.allevel.tonglielevator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.allevel.tonglielevator.activity.LoginActivity;
import com.allevel.tonglielevator.activity.MainActivity;
import com.allevel.tonglielevator.activity.SettingActivity;
import com.allevel.tonglielevator.utls.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
    }

    @Test
    public void launchWithPermissionsStartsMainAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so setup already runs with every permission held.
        shadowOf(app).grantPermissions(PermissionUtils.permissions);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void deniedOrCancelledPermissionShowsToastAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // a cancelled request brings no results
        login.onRequestPermissionsResult(101, new String[0], new int[0]);
        assertFalse(login.isFinishing());
        // Four grant results with one denied are enough for the open_access toast, and the
        // activity keeps running.
        login.onRequestPermissionsResult(101, PermissionUtils.permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals(login.getString(R.string.open_access), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void hiddenEntryOpensSettingsOnlyAfterSet1() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intents started during setup, so the assertions see only what the taps start.
        shadowOf(app).clearNextStartedActivities();
        click(main, R.id.set2);
        // set2 alone starts nothing; set1 followed by set2 opens SettingActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
        click(main, R.id.set1);
        click(main, R.id.set2);
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap, then the main looper runs, as between two taps on the device (Butterknife's debounce). */
    public static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

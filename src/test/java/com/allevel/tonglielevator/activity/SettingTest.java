/*
 * Drives SettingActivity through its controls and checks their effects. The power schedule popup
 * is checked against PowerOnOffManager. The server URL and language choices are checked against
 * preferences and MyManager's reboot requests. The weather test controls are checked against
 * SettingActivity.wea and the volume bar against AudioManager, then the code popup, back and
 * logout. Taps go through AppTest.click so the main looper runs after each one, and logout's
 * delayed force-stop is reached by advancing the looper clock three seconds.
 */
package com.allevel.tonglielevator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allevel.tonglielevator.AppTest;
import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.TestApp;
import com.allevel.tonglielevator.utls.LanguageUtils;
import com.allevel.tonglielevator.utls.PreferenceManager;
import com.allevel.tonglielevator.view.wheelview.WheelView;
import com.ys.rkapi.MyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import startest.ys.com.poweronoff.PowerOnOffManager;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Application app;
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own SettingActivity, built after freshStart.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Taps wv_time, sets the four wheels to on-hour, on-minute, off-hour and off-minute, confirms
     * and drains the looper; the popup is returned so callers can see whether confirm closed it.
     */
    private PopupWindow openTimePopup(int on1, int on2, int off1, int off2) {
        AppTest.click(setting, R.id.wv_time);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View content = popup.getContentView();
        ((WheelView) content.findViewById(R.id.wv_turnon1)).setValue(on1);
        ((WheelView) content.findViewById(R.id.wv_turnon2)).setValue(on2);
        ((WheelView) content.findViewById(R.id.wv_turnoff1)).setValue(off1);
        ((WheelView) content.findViewById(R.id.wv_turnoff2)).setValue(off2);
        content.findViewById(R.id.time_popup_window_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    private String text(int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    @Test
    public void timePopupConfirmSavesTheSchedule() {
        PopupWindow popup = openTimePopup(7, 30, 18, 5);
        assertFalse(popup.isShowing());
        // Single-digit values are shown zero-padded: 7 gives 07 and 5 gives 05.
        assertEquals("07", text(R.id.tv_turnon1));
        assertEquals("30", text(R.id.tv_turnon2));
        assertEquals("18", text(R.id.tv_turnoff1));
        assertEquals("05", text(R.id.tv_turnoff2));
        PowerOnOffManager manager = PowerOnOffManager.getInstance(app);
        // Only the hhmm tail of the stored times is checked; 7:30 ends in 0730.
        assertTrue(manager.getPowerOnTime().endsWith("0730"));
        assertTrue(manager.getPowerOffTime().endsWith("1805"));
        // the next visit shows the saved times
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("18", ((TextView) again.findViewById(R.id.tv_turnoff1)).getText().toString());
    }

    @Test
    public void onLaterThanOffIsRefusedAndEqualTimesClear() {
        String before = text(R.id.tv_turnon1);
        // An on time of 19:00 after an off time of 18:00 is refused: the popup stays open, a toast
        // explains, and the shown on-hour is unchanged.
        PopupWindow popup = openTimePopup(19, 0, 18, 0);
        assertTrue(popup.isShowing());
        assertEquals(setting.getString(R.string.boot_time_no_greater_shutdown_time), ShadowToast.getTextOfLatestToast());
        assertEquals(before, text(R.id.tv_turnon1));

        openTimePopup(7, 30, 18, 0);
        assertTrue(PowerOnOffManager.getInstance(app).getPowerOnTime().endsWith("0730"));
        // Equal on and off times clear the stored power-on time to an empty string.
        openTimePopup(8, 15, 8, 15);
        assertEquals("", PowerOnOffManager.getInstance(app).getPowerOnTime());
    }

    @Test
    public void saveUrlEmptySameAndNew() {
        TextView url = setting.findViewById(R.id.tv_url);
        // Reboot requests are compared with their count before the tap, not with zero.
        int reboots = MyManager.getInstance(app).getRebootRequests();
        // A single space counts as no input.
        url.setText(" ");
        AppTest.click(setting, R.id.save_url);
        assertEquals(setting.getString(R.string.input_url), ShadowToast.getTextOfLatestToast());
        // This equals the URL that freshStart stored, so it is reported as unchanged.
        url.setText("127.0.0.1");
        AppTest.click(setting, R.id.save_url);
        assertEquals(setting.getString(R.string.input_url_same), ShadowToast.getTextOfLatestToast());
        // A new value is saved and exactly one reboot is requested.
        url.setText("localhost");
        AppTest.click(setting, R.id.save_url);
        assertEquals(setting.getString(R.string.set_success_reboot), ShadowToast.getTextOfLatestToast());
        assertEquals("localhost", PreferenceManager.getString("url"));
        assertEquals(reboots + 1, MyManager.getInstance(app).getRebootRequests());
    }

    @Test
    public void languageChoiceIsSavedAndRebootAsked() {
        int reboots = MyManager.getInstance(app).getRebootRequests();
        AppTest.click(setting, R.id.rl_language);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((RadioButton) popup.getContentView().findViewById(R.id.en_rus)).setChecked(true);
        // Checking the radio alone, with no confirm tap, saved the language, closed the popup and
        // asked for a reboot.
        assertEquals(LanguageUtils.EN_RUS, LanguageUtils.getAppLanguage());
        assertFalse(popup.isShowing());
        assertEquals(reboots + 1, MyManager.getInstance(app).getRebootRequests());
    }

    @Test
    public void testWeatherBoxAndRadiosFollowEachOther() {
        RadioButton yu = setting.findViewById(R.id.yu);
        android.widget.CheckBox box = setting.findViewById(R.id.cb_test_wea);
        // The radio and the test-weather box drive each other in both directions through
        // SettingActivity.wea.
        yu.setChecked(true);
        assertEquals(SettingActivity.YU, SettingActivity.wea);
        assertTrue(box.isChecked());
        box.setChecked(false);
        assertEquals(SettingActivity.NONE, SettingActivity.wea);
        assertFalse(yu.isChecked());
    }

    @Test
    public void volumeCodeVersionAndBack() {
        ((android.widget.SeekBar) setting.findViewById(R.id.sb_volume_adjestment)).setProgress(4);
        // Progress maps one to one onto the music stream volume here.
        assertEquals(4, BaseApplication.getApplication().mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(" v1.0", text(R.id.tv_version));
        AppTest.click(setting, R.id.rl_sn);
        // The code popup shows decCode both as text and as an image.
        View code = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(BaseApplication.getApplication().decCode, ((TextView) code.findViewById(R.id.tv_twocode)).getText().toString());
        assertNotNull(((ImageView) code.findViewById(R.id.iv_twocode)).getDrawable());
        // Back starts MainActivity and finishes the settings screen.
        AppTest.click(setting, R.id.back);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void logoutStopsTheAppAfterThreeSeconds() {
        AppTest.click(setting, R.id.logout);
        assertEquals(setting.getString(R.string.waitting_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(com.allevel.tonglielevator.service.DeamonService.needLogout);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertFalse(shadowOf(manager).isPackageForceStopped(app.getPackageName()));
        // The force-stop happens only once the looper's clock passes 3 s; AppHost's run loop
        // returns when it sees it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(shadowOf(manager).isPackageForceStopped(app.getPackageName()));
    }
}

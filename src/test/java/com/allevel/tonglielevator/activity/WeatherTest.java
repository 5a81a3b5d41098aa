/*
 * Tests the main screen's clock, date and weather panel. Weather comes from a MockWebServer whose
 * URL replaces the app's "HOST" meta-data, and the city comes from the system property
 * "location.city", which setUp clears so every test starts with no city. MyService's ticks and
 * "update_Weather_time" broadcasts make MainActivity refresh the time and, once a city is known,
 * fetch and show the weather. Other tests call showWeather directly to check how a Weather object
 * maps onto the views and what hides them.
 */
package com.allevel.tonglielevator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.TestApp;
import com.allevel.tonglielevator.model.Weather;
import com.allevel.tonglielevator.service.MyService;
import com.allevel.tonglielevator.utls.LanguageUtils;
import com.allevel.tonglielevator.utls.MapUitls;
import com.allevel.tonglielevator.utls.PreferenceManager;
import com.allevel.tonglielevator.utls.TimeUtils;
import com.google.gson.Gson;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Kept so tearDown can destroy the service a test created; it stays null in tests that build
     * none.
     */
    private ServiceController<MyService> service;

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
        // The server must be started before server.url can give its address.
        server.start();
        // The build's HOST, pointed at this test's weather server.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Reads the package info with its meta-data, sets HOST to the server's base URL, and
        // installs it again in the shadow package manager, so later lookups of HOST return the
        // test server.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        info.applicationInfo.metaData.putString("HOST", server.url("/").toString());
        shadowOf(app.getPackageManager()).installPackage(info);
        System.clearProperty("location.city");
    }

    @After
    public void tearDown() throws Exception {
        // Only the first test creates a service.
        if (service != null) {
            service.destroy();
        }
        server.shutdown();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void serviceTicksShowTimeThenTheCitysWeather() throws Exception {
        // The property gives "上海市", while locCity ends up as "上海": the trailing 市 is dropped.
        System.setProperty("location.city", "上海市");
        // A single queued reply serves the one weather request this test expects.
        server.enqueue(new MockResponse().setBody("{\"tem\":\"21\",\"wea_img\":\"yun\",\"humidity\":\"45%\"}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = Robolectric.buildService(MyService.class).create();
        TestApp.idleUntil(() -> !text(main, R.id.tv_time).isEmpty() && "上海".equals(MapUitls.getInstance().locCity));
        assertTrue(text(main, R.id.tv_time).matches("\\d\\d:\\d\\d"));
        for (int i = 0; i < 3; i++) {
            main.sendBroadcast(new Intent("MainActivity").putExtra("flag", "update_Weather_time"));
        }
        TestApp.idleUntil(() -> "21".equals(text(main, R.id.tv_tem)));
        assertEquals("45%", text(main, R.id.tv_humidity));
        assertEquals(View.VISIBLE, main.llTem.getVisibility());
        // The wea_img value "yun" selects the drawable R.mipmap.yun.
        assertEquals(R.mipmap.yun, TestApp.resId(main.weaImg.getDrawable()));
        // The request uses version=v6 and sends the shortened city as its UTF-8 percent-encoding.
        assertEquals("/api/?version=v6&city=%E4%B8%8A%E6%B5%B7", server.takeRequest().getPath());
        // A main screen opened after another starts the running service again and shows the time at its next tick.
        long inMinute = System.currentTimeMillis() % 60000;
        Thread.sleep(inMinute > 57000 ? 61000 - inMinute : 0);
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second start command to the service, which is already created, as Android sends when
        // the service is started again.
        service.startCommand(0, 1);
        // The time must appear within 2 seconds.
        TestApp.idleUntil(() -> !text(next, R.id.tv_time).isEmpty(), 2000);
        assertTrue(text(next, R.id.tv_time).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void noCityAsksForItAndHidesTheWeather() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sets the weather first, so the panel has something to hide.
        main.showWeather(new Gson().fromJson("{\"tem\":\"5\",\"wea_img\":\"xue\"}", Weather.class));
        main.sendBroadcast(new Intent("MainActivity").putExtra("flag", "update_Weather_time"));
        TestApp.idleUntil(() -> main.llTem.getVisibility() == View.INVISIBLE);
        // Gives a weather request time to arrive, if one were made; none may, since no city is
        // known.
        Thread.sleep(200);
        assertEquals("", MapUitls.getInstance().locCity);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void emptyTemperatureHidesAndTestWeatherOverridesTheIcon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the setting screen's test weather set to LEI, the lei icon replaces the one given
        // in the data.
        SettingActivity.wea = SettingActivity.LEI;
        main.showWeather(new Gson().fromJson("{\"tem\":\"5\",\"wea_img\":\"yun\"}", Weather.class));
        assertEquals(R.mipmap.lei, TestApp.resId(main.weaImg.getDrawable()));
        // An empty temperature hides the temperature panel.
        main.showWeather(new Gson().fromJson("{\"tem\":\"\",\"wea_img\":\"yun\"}", Weather.class));
        assertEquals(View.INVISIBLE, main.llTem.getVisibility());
    }

    @Test
    public void englishDateAndHiddenTimeWeather() throws Exception {
        LanguageUtils.changeAppLanguage(RuntimeEnvironment.getApplication(), LanguageUtils.EN_RUS);
        // Turns off showtimewea, which hides the time and weather areas.
        PreferenceManager.setBoolean("showtimewea", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.sendBroadcast(new Intent("MainActivity").putExtra("flag", "update_Weather_time"));
        TestApp.idleUntil(() -> !text(main, R.id.tv_week).isEmpty());
        // The date loses the leading zero of its month: "03/05  Tue" is shown as "3/05  Tue".
        String expected = TimeUtils.getTimeStringEnglish("MM/dd  EEE");
        assertEquals(expected.startsWith("0") ? expected.substring(1) : expected, text(main, R.id.tv_week));
        assertTrue(text(main, R.id.tv_week).matches("\\d{1,2}/\\d\\d  [A-Z][a-z]{2}"));
        assertEquals(View.INVISIBLE, main.ll_time.getVisibility());
        assertEquals(View.INVISIBLE, main.llTemParent.getVisibility());
    }
}

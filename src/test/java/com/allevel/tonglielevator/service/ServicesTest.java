package com.allevel.tonglielevator.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.TestApp;
import com.allevel.tonglielevator.activity.MainActivity;
import com.allevel.tonglielevator.activity.SosActivity;
import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.mina.MinaClientHandler;
import com.allevel.tonglielevator.mina.MinaLogic;
import com.allevel.tonglielevator.receiver.BootReceiver;
import com.allevel.tonglielevator.receiver.USBReceiver;
import com.allevel.tonglielevator.utls.MinaUtils;
import com.allevel.tonglielevator.utls.ScreenUtils;
import com.allevel.tonglielevator.utls.ZipFileUtil;
import com.ys.rkapi.MyManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import startest.ys.com.poweronoff.PowerOnOffManager;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Application app;
    /**
     * Null until login runs, which is why tearDown checks it.
     */
    private ServerSocket serverSocket;
    /**
     * Assigned on the accept thread and read only after that thread is joined.
     */
    private Socket client;
    private BufferedReader fromApp;
    private PrintWriter toApp;
    private final MockWebServer http = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
        app = RuntimeEnvironment.getApplication();
        http.start();
    }

    @After
    public void tearDown() throws Exception {
        // The client is disconnected before the server socket closes.
        MinaLogic.minaDisconnect();
        if (serverSocket != null) {
            serverSocket.close();
        }
        http.shutdown();
    }

    /** The management server of this test: logs the app in as MyService's tick would connect it. */
    private JSONObject login() throws Exception {
        // Backlog 1, bound to the loopback port the app's client connects to.
        serverSocket = new ServerSocket(60277, 1, InetAddress.getByName("127.0.0.1"));
        // accept blocks, so it runs on its own thread while this thread starts the connection.
        Thread accept = new Thread(() -> {
            try {
                client = serverSocket.accept();
            } catch (Exception ignored) {
            }
        });
        accept.start();
        MinaUtils.connectMina();
        // If no connection arrives within 5 s, client is still null and the next line throws.
        accept.join(5000);
        fromApp = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        toApp = new PrintWriter(client.getOutputStream(), true);
        // The app's first line is its login message, which is handed back to the caller to check.
        JSONObject login = new JSONObject(fromApp.readLine());
        send("{\"action\":\"loginAck\"}");
        TestApp.idleUntil(() -> MinaLogic.islogin);
        return login;
    }

    private void send(String line) {
        // Writes "\n" explicitly, so the line ending is the same on every platform. The flush is
        // needed because PrintWriter's auto-flush acts only on println, printf and format.
        toApp.print(line + "\n");
        toApp.flush();
    }

    private static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                // Names ending in "/" are folder entries with no data; every other entry gets the
                // single byte 1.
                if (!entry.endsWith("/")) {
                    zip.write(1);
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Starts the service that the app asked for, as Android would. */
    private void startRequestedFileService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Skips recorded service starts until one targets FileService. If none is recorded,
        // getNextStartedService returns null and the loop throws.
        while (!intent.getComponent().getClassName().equals(FileService.class.getName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        // Builds the service from the recorded intent, so it gets the extras the app put in.
        Robolectric.buildService(FileService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void loginWithDeviceCodeThenLoginAck() throws Exception {
        JSONObject login = login();
        assertEquals("login", login.getString("action"));
        // The login carries the device code as empCode and the password "123456".
        assertEquals(BaseApplication.getApplication().decCode, login.getJSONObject("data").getString("empCode"));
        assertEquals("123456", login.getJSONObject("data").getString("empPass"));
        assertTrue(MinaLogic.islogin);
    }

    @Test
    public void unreachableServerLeavesNoConnectorOpen() throws Exception {
        // no server listens here: each connect fails
        int before = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 3; i++) {
            // Each call tries a connection that fails.
            MinaLogic.getInstatnce();
        }
        // Passes once fewer than 8 descriptors remain above the starting count within 5 s, that
        // is, once the failed connects have let go of their descriptors.
        TestApp.idleUntil(() -> new File("/proc/self/fd").list().length < before + 8, 5000);
    }

    @Test
    public void sosStartOpensSosScreenAndSosEndReturns() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        login();
        send("{\"action\":\"sosStart\"}");
        // sosStart makes the main screen finish and start SosActivity.
        TestApp.idleUntil(() -> main.get().isFinishing());
        assertEquals(SosActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Tears the finished screen down, as Android would.
        main.pause().stop().destroy();
        SosActivity sos = Robolectric.buildActivity(SosActivity.class).setup().get();
        send("{\"action\":\"sosEnd\"}");
        // sosEnd finishes the SOS screen and starts MainActivity again.
        TestApp.idleUntil(sos::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateSettingSetsVolumeAndPowerSchedule() throws Exception {
        login();
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        // Hours and minutes come as strings; a "0" minute is stored as "00".
        send("{\"action\":\"updateSetting\",\"data\":{\"soundSetting\":\"6\",\"powerOnHour\":\"06\","
                + "\"powerOnMinute\":\"0\",\"powerOffHour\":\"22\",\"powerOffMinute\":\"10\"}}");
        // The stored times end in HHmm, so 06:00 gives "0600" and 22:10 gives "2210".
        TestApp.idleUntil(() -> PowerOnOffManager.getInstance(app).getPowerOnTime().endsWith("0600"));
        assertTrue(PowerOnOffManager.getInstance(app).getPowerOffTime().endsWith("2210"));
        // soundSetting becomes the music stream's volume.
        assertEquals(6, BaseApplication.getApplication().mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        service.destroy();
    }

    @Test
    public void screenFlagTurnsTheBacklightOffAndOn() throws Exception {
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        // Clearing the flag makes the service turn the backlight off on a later tick; setting it
        // again turns the backlight back on.
        ScreenUtils.screenOnNOW = false;
        TestApp.idleUntil(() -> !MyManager.getInstance(app).isBacklightOn());
        ScreenUtils.screenOnNOW = true;
        TestApp.idleUntil(() -> MyManager.getInstance(app).isBacklightOn());
        service.destroy();
    }

    @Test
    public void adverPublishReplacesTheMediaAndTheSlideshowReloads() throws Exception {
        // The archive's top folder is tempqtwl/ with one picture inside it.
        http.enqueue(new MockResponse().setBody(new Buffer().write(zip("tempqtwl/", "tempqtwl/picture/new.png"))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared so the check below sees only starts caused by the publish.
        shadowOf(app).clearStartedServices();
        login();
        send("{\"action\":\"adverPublish\",\"data\":{\"vediooneUrl\":\"" + http.url("/res.zip") + "\"}}");
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        startRequestedFileService();
        // Waits until the picture has reached ADV_PATH and the update flag is cleared; the
        // temporary folder must be gone by then.
        TestApp.idleUntil(() -> new File(Constact.ADV_PATH, "picture/new.png").exists() && !Constact.isResouceUpdateing);
        assertFalse(new File(Constact.ADV_PATH_TEMP).exists());
        // getNextStartedService removes what it returns, so the final condition also needs no
        // further service start to be pending.
        TestApp.idleUntil(() -> main.getWindow().getDecorView() != null && com.allevel.tonglielevator.utls.Util.getFileBeans().size() == 1
                && ((android.widget.ImageView) main.findViewById(R.id.adv_imageview)).getDrawable() != null
                && shadowOf(app).getNextStartedService() == null);
        // The download asks for the whole file from offset 0.
        assertEquals("bytes=0-", http.takeRequest().getHeader("Range"));

        // With an update marked as running, a second publish only shows the waitting_update toast
        // and starts no service.
        Constact.isResouceUpdateing = true;
        send("{\"action\":\"adverPublish\",\"data\":{\"vediooneUrl\":\"" + http.url("/res.zip") + "\"}}");
        TestApp.idleUntil(() -> app.getString(R.string.waitting_update).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void upgradeDownloadsANewVersionOnly() throws Exception {
        login();
        // Version 1.0 is not downloaded: no request is made, which the single request counted
        // later confirms.
        send("{\"action\":\"upgrade\",\"data\":{\"version\":\"1.0\",\"frameware\":\"" + http.url("/same.apk") + "\"}}");
        Thread.sleep(300);
        TestApp.idleUntil(() -> true);
        assertFalse(MinaClientHandler.isUpdating);

        http.enqueue(new MockResponse().setBody("apk"));
        send("{\"action\":\"upgrade\",\"data\":{\"version\":\"2.0\",\"frameware\":\"" + http.url("/new.apk") + "\"}}");
        // The saved apk holds the 3 bytes of "apk".
        TestApp.idleUntil(() -> new File(Constact.apkPath).length() == 3 && !MinaClientHandler.isUpdating);
        assertEquals("/new.apk", http.takeRequest().getPath());
        assertEquals(1, http.getRequestCount());

        // A 404 answer ends in the download_failed toast.
        http.enqueue(new MockResponse().setResponseCode(404));
        send("{\"action\":\"upgrade\",\"data\":{\"version\":\"2.1\",\"frameware\":\"" + http.url("/gone.apk") + "\"}}");
        TestApp.idleUntil(() -> app.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void usbStickWithQtwlUpdatesTheMedia() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A real mount point stands for the stick, because the receiver is given the mount's file
        // URI.
        File mount = writableMountPoint();
        File stickAdv = new File(mount, Constact.ADV_FILE_NAME);
        try {
            new File(stickAdv, "video").mkdirs();
            Files.write(new File(stickAdv, "video/clip.mp4").toPath(), new byte[1]);
            new USBReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(mount)));
            startRequestedFileService();
            TestApp.idleUntil(() -> new File(Constact.ADV_PATH, "video/clip.mp4").exists() && !Constact.isResouceUpdateing);
            // With ADV_FILE_NAME removed from the stick, a second mount finds nothing to copy and
            // leaves the existing media in place.
            FileService.delete(stickAdv);
            new USBReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(mount)));
            startRequestedFileService();
            TestApp.idleUntil(() -> !Constact.isResouceUpdateing);
            assertTrue(new File(Constact.ADV_PATH, "video/clip.mp4").exists());
        } finally {
            // Runs in finally, so the real mount point never keeps the test's folder.
            FileService.delete(stickAdv);
        }
    }

    /** A mount point of this machine that a test may write in, as a USB stick's would be. */
    private static File writableMountPoint() throws Exception {
        List<String> mounts = new ArrayList<>();
        for (String line : Files.readAllLines(new File("/proc/mounts").toPath())) {
            // The second space-separated field of each /proc/mounts line is the mount point.
            mounts.add(line.split(" ")[1]);
        }
        // shared memory first: it is a mount on almost every Linux machine
        mounts.sort(Comparator.comparing(mount -> !mount.equals("/dev/shm")));
        for (String mount : mounts) {
            File dir = new File(mount);
            // Skips root, /proc and /sys, read-only mounts, and any mount that already has
            // ADV_FILE_NAME, so the test never deletes existing data.
            if (!dir.getPath().equals("/") && !dir.getPath().startsWith("/proc") && !dir.getPath().startsWith("/sys")
                    && dir.isDirectory() && Files.isWritable(dir.toPath()) && !new File(dir, Constact.ADV_FILE_NAME).exists()) {
                return dir;
            }
        }
        throw new AssertionError("no writable mount point");
    }

    @Test
    public void bootStartsTheMainScreen() {
        // A boot-completed broadcast starts MainActivity.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void daemonBringsTheMainScreenBackUnlessLoggedOut() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ServiceController<DeamonService> daemon = Robolectric.buildService(DeamonService.class).create();
        shadowOf(app).clearNextStartedActivities();
        // While the main screen lives, 4 seconds of looper time start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Once the main screen is destroyed, the daemon starts it again within 4 seconds.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // needLogout stops the daemon from restarting the screen.
        DeamonService.needLogout = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
        daemon.destroy();
    }

    @Test
    public void unZipKeepsFoldersAndFailsOnABrokenZip() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        File good = new File(dir, "good.zip");
        // "a/b/c.png" has no entry for its folder "a/b/", so unZip2 must create the missing
        // folders itself.
        Files.write(good.toPath(), zip("a/", "a/b/c.png", "d.txt"));
        assertTrue(ZipFileUtil.unZip2(good.getPath(), dir.getPath() + "/out"));
        assertTrue(new File(dir, "out/a/b/c.png").isFile());
        assertTrue(new File(dir, "out/d.txt").isFile());
        File broken = new File(dir, "broken.zip");
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        // Three bytes are no zip archive, so unZip2 returns false.
        assertFalse(ZipFileUtil.unZip2(broken.getPath(), dir.getPath() + "/out2"));
        // Removes the temporary folder and everything in it.
        FileService.delete(dir);
    }
}

/*
 * Feeds frames written in hex to MainActivity in two ways. One is as bytes in a temporary file
 * that the serialport.device property names before the activity is built; the other is calling
 * setFrame directly. Tests on the port path wait with idleUntil or sleep, because the frames
 * arrive outside the test's own calls. They then check the floor digit images, the arrow, the
 * warning row, MainActivity.time and SerialPortUtils.bufferSize. Other tests call
 * SerialportDataUtil.getFrameString, the check-code helpers and FloorSetUtils directly, with
 * static fields reset by TestApp.freshStart before each test.
 */
package com.allevel.tonglielevator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevel.tonglielevator.activity.MainActivity;
import com.allevel.tonglielevator.utls.FloorSetUtils;
import com.allevel.tonglielevator.utls.ScreenUtils;
import com.allevel.tonglielevator.utls.SerialPortUtils;
import com.allevel.tonglielevator.utls.checkUtils.BCC;
import com.allevel.tonglielevator.utls.checkUtils.CRC16;
import com.allevel.tonglielevator.utls.checkUtils.CheckSum;
import com.allevel.tonglielevator.utls.checkUtils.SerialportDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SerialFloorTest {

    /** An old-protocol 11EE frame: warning digit, arrow byte, ge, shi, then its BCC. */
    static String frame11(String warn, String arrow, String ge, String shi) {
        // The body is 34 hex chars: "0", one warn digit, two each for arrow, ge and shi, then 26
        // zeros. With the 4-char header and the 2-char BCC the frame is 40 hex chars, 20 bytes,
        // and the check byte is its last two chars.
        String body = "0" + warn + arrow + ge + shi + "00000000000000000000000000";
        return "11EE" + body + BCC.getBCC(body);
    }

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
    }

    private MainActivity startWithSerial(String frames) throws Exception {
        // The file and property are in place before MainActivity is built, so they exist when its
        // setup runs.
        controllerSends(frames);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void controllerSends(String frames) throws Exception {
        File port = File.createTempFile("ttyS", ".bin");
        // Each pair of hex digits becomes one byte, "11EE" giving 0x11 and 0xEE; an odd trailing
        // digit is ignored.
        byte[] bytes = new byte[frames.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(frames.substring(2 * i, 2 * i + 2), 16);
        }
        Files.write(port.toPath(), bytes);
        // freshStart points this same property back at /dev/null before every test.
        System.setProperty("serialport.device", port.getPath());
    }

    @Test
    public void framesFromTheSerialPortRedrawFloorAndArrow() throws Exception {
        String good = frame11("0", "10", "33", "31");
        // Three copies of the frame are sent; the test waits until view three becomes visible,
        // then checks the digit images, the arrow and the background.
        MainActivity main = startWithSerial(good + good + good);
        ImageView three = main.findViewById(R.id.three);
        ImageView one = main.findViewById(R.id.one);
        TestApp.idleUntil(() -> three.getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.two_1, TestApp.resId(three.getDrawable()));
        assertEquals(R.mipmap.two_3, TestApp.resId(one.getDrawable()));
        ImageView upDown = main.findViewById(R.id.up_down);
        assertEquals(R.mipmap.up, TestApp.resId(upDown.getDrawable()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imv_bg).getVisibility());
        // The same value that bufferSizeFollowsTheFrameFamily expects after an 11EE frame.
        assertEquals(98, SerialPortUtils.bufferSize);
    }

    @Test
    public void dcStreamReadFromTheMiddleOfAFrameShowsItsFloor() throws Exception {
        // The first 42 hex chars with their CRC appended form one frame; the leading AA byte makes
        // the stream begin off a frame boundary.
        String dc = "DC650020323400000000000000000000000000000000".substring(0, 42);
        dc = dc + CRC16.getCRC(dc);
        MainActivity main = startWithSerial("AA" + dc + dc + dc);
        ImageView three = main.findViewById(R.id.three);
        TestApp.idleUntil(() -> three.getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.two_4, TestApp.resId(three.getDrawable()));
        assertEquals(R.mipmap.two_2, TestApp.resId(((ImageView) main.findViewById(R.id.one)).getDrawable()));
    }

    @Test
    public void closedMainScreenTakesNoMoreFrames() throws Exception {
        // Fully destroyed and given time before any frame exists, so only a port opened afterwards
        // could deliver frames.
        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
        Thread.sleep(200);
        String good = frame11("0", "10", "33", "31");
        controllerSends(good + good + good);
        // A new port is opened directly, with no live activity to take its frames.
        new SerialPortUtils().openSerialPort();
        Thread.sleep(500);
        // A condition that is already true makes idleUntil drain the looper exactly once.
        TestApp.idleUntil(() -> true);
        assertEquals(View.GONE, closed.findViewById(R.id.three).getVisibility());
    }

    @Test
    public void frameWithBadCheckByteChangesNothing() throws Exception {
        String good = frame11("0", "10", "33", "31");
        // Keeps the first 38 hex chars and replaces the trailing check byte with FF.
        String bad = good.substring(0, 38) + "FF";
        MainActivity main = startWithSerial(bad + bad + bad);
        Thread.sleep(500);
        TestApp.idleUntil(() -> true);
        assertEquals(View.GONE, main.findViewById(R.id.three).getVisibility());
        // Still the background's state from before any frame, as with the floor view.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imv_bg).getVisibility());
    }

    @Test
    public void warningArrowAndTimeFrames() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setFrame is called directly on the test thread, bypassing the port; warning digit 5 is
        // expected to show the fire text and hide the arrow row.
        main.setFrame(frame11("5", "20", "33", "31"));
        TestApp.idleUntil(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_floor_warn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_floor_up_down).getVisibility());
        assertEquals(main.getString(R.string.fire), ((TextView) main.findViewById(R.id.tv_warn)).getText().toString());

        main.setFrame(frame11("0", "20", "33", "31"));
        TestApp.idleUntil(() -> true);
        assertEquals(R.mipmap.down, TestApp.resId(((ImageView) main.findViewById(R.id.up_down)).getDrawable()));
        // An arrow byte of 00 is expected to hide the background image.
        main.setFrame(frame11("0", "00", "33", "31"));
        TestApp.idleUntil(() -> true);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imv_bg).getVisibility());

        String time = "EEFFDD2612120530200000";
        // Replaces the last byte of the 22-char time frame with the checksum of its first 20
        // chars.
        time = time.substring(0, 20) + CheckSum.getChecksum(time.substring(0, 20));
        main.setFrame(time);
        assertEquals("20261212.053020", MainActivity.time);
        String body = "2612120530210000000000000000000000";
        // A 9966 frame with its BCC also sets MainActivity.time, here one second later.
        main.setFrame("9966" + body + BCC.getBCC(body));
        assertEquals("20261212.053021", MainActivity.time);
    }

    @Test
    public void bufferSizeFollowsTheFrameFamily() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String dc = "DC65" + "0010333100000000000000000000000000000000".substring(0, 38);
        main.setFrame(dc + CRC16.getCRC(dc));
        // The order DC, CC, 11EE matters: 102 is also freshStart's default, so this first
        // assertion alone shows no change, while the next two do.
        assertEquals(102, SerialPortUtils.bufferSize);
        String cc = "24DD4900003331";
        // The CC frame carries a 00 byte before its checksum, and the checksum covers everything
        // before it.
        cc = cc + "00" + CheckSum.getChecksum(cc + "00");
        main.setFrame(cc);
        assertEquals(46, SerialPortUtils.bufferSize);
        main.setFrame(frame11("0", "10", "33", "31"));
        assertEquals(98, SerialPortUtils.bufferSize);
    }

    @Test
    public void frameStringBranches() {
        String dc = "DC650010333100000000000000000000000000000000".substring(0, 42);
        String dcFrame = dc + CRC16.getCRC(dc);
        // One stray leading byte is dropped and the frame returned; the same body with 0000 in
        // place of its CRC gives an empty string.
        assertEquals(dcFrame, SerialportDataUtil.getFrameString("AB" + dcFrame));
        assertEquals("", SerialportDataUtil.getFrameString(dc + "0000"));

        String cc = "24DD490000333100";
        assertEquals(cc + CheckSum.getChecksum(cc), SerialportDataUtil.getFrameString(cc + CheckSum.getChecksum(cc)));
        String ee = "EEFFDD00261212053020";
        // A byte trailing the EE frame's checksum is cut off.
        assertEquals(ee + CheckSum.getChecksum(ee), SerialportDataUtil.getFrameString(ee + CheckSum.getChecksum(ee) + "00"));

        String old = frame11("0", "10", "33", "31");
        assertEquals(old, SerialportDataUtil.getFrameString(old));
        // The 11EE frame is returned bare or when followed by 0000, 5AA5 or its own CRC16, but not
        // when followed by 1234 or carrying a wrong BCC.
        assertEquals(old, SerialportDataUtil.getFrameString(old + "00" + "00"));
        assertEquals(old, SerialportDataUtil.getFrameString(old + "5A" + "A5"));
        String crc = CRC16.getCRC(old);
        assertEquals(old, SerialportDataUtil.getFrameString(old + crc));
        assertEquals("", SerialportDataUtil.getFrameString(old + "1234"));
        assertEquals("", SerialportDataUtil.getFrameString(old.substring(0, 38) + "00"));

        String body = "2612120530210000000000000000000000";
        assertEquals("9966" + body + BCC.getBCC(body), SerialportDataUtil.getFrameString("9966" + body + BCC.getBCC(body)));
        // A header with too little data after it gives an empty string.
        assertEquals("", SerialportDataUtil.getFrameString("11EE0010"));
    }

    @Test
    public void checkCodesOnKnownValues() {
        // Fixed known-answer inputs; the two BCC results agree with an XOR of the bytes (01 ^ 02 =
        // 03, A5 ^ A5 = 00).
        assertEquals("374B", CRC16.getCRC("313233343536373839"));
        assertEquals("03", BCC.getBCC("0102"));
        assertEquals("00", BCC.getBCC("A5A5"));
    }

    @Test
    public void floorTextPairsAndFourCharacterFold() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView four = main.findViewById(R.id.four);
        ImageView three = main.findViewById(R.id.three);
        ImageView two = main.findViewById(R.id.two);
        ImageView one = main.findViewById(R.id.one);
        assertEquals("12", FloorSetUtils.getShi("26"));
        assertEquals("3B", FloorSetUtils.getGe("3F"));
        assertEquals("-1", FloorSetUtils.getShi("40"));
        // "23" + "3A" folds to "23A"
        FloorSetUtils.setNumberUi(null, "2A", null, "24", four, three, two, one);
        assertEquals(View.GONE, four.getVisibility());
        assertEquals(R.mipmap.three_2, TestApp.resId(three.getDrawable()));
        assertEquals(R.mipmap.three_3, TestApp.resId(two.getDrawable()));
        assertEquals(R.mipmap.three_a, TestApp.resId(one.getDrawable()));
        // a single character uses the one_ set in the middle view
        FloorSetUtils.setNumberUi("2A", "31", "24", "30", four, three, two, one);
        assertEquals(View.GONE, three.getVisibility());
        assertEquals(R.mipmap.one_1, TestApp.resId(two.getDrawable()));
    }

    @Test
    public void screenTurnsOffAfterFiveStillMinutes() {
        // The first frame with arrow byte 40 does not yet ask to turn the screen off.
        String still = frame11("0", "40", "33", "31");
        assertFalse(FloorSetUtils.needturnoff(still));
        // Moves the recorded start 301000 ms (5 min 1 s) into the past, past the five minutes in
        // the test's name.
        FloorSetUtils.startStopTime -= 5 * 60 * 1000 + 1000;
        assertTrue(FloorSetUtils.needturnoff(still));
        assertFalse(ScreenUtils.screenOnNOW);
        // A frame with a moving arrow cancels the turn-off and sets screenOnNOW back to true.
        assertFalse(FloorSetUtils.needturnoff(frame11("0", "10", "33", "31")));
        assertTrue(ScreenUtils.screenOnNOW);
    }
}

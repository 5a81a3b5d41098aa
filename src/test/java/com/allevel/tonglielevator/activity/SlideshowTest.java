/*
 * Tests the main screen's media slideshow under Robolectric. Files written under Constact.ADV_PATH
 * become a playlist that MainActivity walks item by item: pictures show in the image area, videos
 * go to the video view, and background music plays only while a picture shows. Each test starts
 * from TestApp.freshStart, writes its media with write, builds MainActivity, and then drives the
 * main looper by idling it or by calling the video view's completion listener. The last tests
 * check the helpers the slideshow relies on: the ordering and fallback of Util.getFileBeans,
 * MediaFile's extension checks, and FileUtils's charset detection for the notice text.
 */
package com.allevel.tonglielevator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.TestApp;
import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.model.FileBean;
import com.allevel.tonglielevator.utls.FileUtils;
import com.allevel.tonglielevator.utls.MediaFile;
import com.allevel.tonglielevator.utls.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {

    /**
     * Resolves the path against Constact.ADV_PATH and creates missing parent folders first, so
     * nested paths such as "picture/a1.png" work. An existing file is overwritten, and the file is
     * returned so tests can compare absolute paths.
     */
    static File write(String path, byte[] bytes) throws Exception {
        File file = new File(Constact.ADV_PATH, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
    }

    @Test
    public void playsPicturesVideosAndMusicInNameOrderWithTheNotice() throws Exception {
        // One byte per file is enough, since the slideshow goes by names and extensions, not
        // content.
        write("picture/a1.png", new byte[1]);
        File video = write("video/b2.mp4", new byte[1]);
        write("picture/c3.jpg", new byte[1]);
        File music = write("music/m.mp3", new byte[1]);
        write("wuyetongzhi.txt", "电梯保养\n请走楼梯".getBytes("GBK"));
        // Registers a 60-second duration for the music file with ShadowMediaPlayer, so the shadow
        // player knows this data source and can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loading ends after setup returns, so the test waits until both the first item and the
        // notice text are set.
        TestApp.idleUntil(() -> main.fileBean != null && main.wuyetongzhi != null);
        // a1.png comes first because items are ordered by name across folders: a1, then b2, then
        // c3.
        assertEquals("a1.png", main.fileBean.name);
        assertEquals(View.VISIBLE, main.advImageParent.getVisibility());
        // The notice's two lines are joined into one with a fixed run of spaces between them.
        assertEquals("电梯保养                      请走楼梯", ((TextView) main.findViewById(R.id.tv_wuyetongzhi)).getText().toString());
        assertTrue(main.mediaPlayer.isPlaying());

        // Advancing the looper clock by 10 seconds ends the picture's turn and moves to b2.mp4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("b2.mp4", main.fileBean.name);
        assertEquals(View.VISIBLE, main.advVideoview.getVisibility());
        assertEquals(video.getAbsolutePath(), shadowOf(main.advVideoview).getVideoPath());
        // The music pauses while a video plays.
        assertFalse(main.mediaPlayer.isPlaying());

        // Calls the completion listener directly, as if b2.mp4 had finished; the idle that follows
        // runs the work this posts to the main looper.
        shadowOf(main.advVideoview).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c3.jpg", main.fileBean.name);
        assertTrue(main.mediaPlayer.isPlaying());
    }

    @Test
    public void liveStreamPlaysInsteadOfThePlaylist() throws Exception {
        // A single picture means the playlist starts with an image, so the video view stays
        // hidden.
        write("picture/a1.png", new byte[1]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idleUntil(() -> main.fileBean != null);
        assertEquals(View.GONE, main.advVideoview.getVisibility());
        // a media update that brings only a stream, then FileService's word to the main screen
        write("livingstream.txt", "rtmp://127.0.0.1/live/1\n".getBytes("UTF-8"));
        main.sendBroadcast(new Intent("MainActivity").putExtra("flag", Constact.MOVE_SCROUCE_COMPLATE));
        TestApp.idleUntil(() -> shadowOf(main.advVideoview).getVideoURIString() != null);
        assertEquals("rtmp://127.0.0.1/live/1", shadowOf(main.advVideoview).getVideoURIString());
        assertEquals(View.VISIBLE, main.advVideoview.getVisibility());
        assertEquals(View.GONE, main.advImageParent.getVisibility());

        // a screen that starts with the stream loads no playlist; the stream's end has no next item
        MainActivity streaming = Robolectric.buildActivity(MainActivity.class).setup().get();
        // livingstream.txt is still on disk, so this second screen starts straight on the stream.
        TestApp.idleUntil(() -> shadowOf(streaming.advVideoview).getVideoURIString() != null);
        shadowOf(streaming.advVideoview).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        // No playlist was ever loaded, so ending the stream leaves fileBean null.
        assertNull(streaming.fileBean);
    }

    @Test
    public void screenClosedBeforeTheFirstLoadPlaysNothing() throws Exception {
        // at a 10, 30 or 50 second the first load runs at once, before the screen is closed
        while (Math.abs(LocalTime.now().getSecond() % 20 - 10) <= 1) {
            Thread.sleep(200);
        }
        // The screen is built and then paused, stopped and destroyed at once, before any load can
        // run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
        // the first load waits for the clock's next 10, 30 or 50 seconds
        Thread.sleep((30 - LocalTime.now().getSecond() % 20) % 20 * 1000 + 1500);
        // Runs anything the closed screen left queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.fileBean);
    }

    @Test
    public void playlistOrderAndFallback() throws Exception {
        // With an empty ADV_PATH, the playlist falls back to five built-in items, the first being
        // R.mipmap.yd01.
        List<FileBean> fallback = Util.getFileBeans();
        assertEquals(5, fallback.size());
        assertEquals(R.mipmap.yd01, fallback.get(0).path);

        // Upper-case extensions still count. notes.txt is no media file, and the other/ folder is
        // not read, so three items remain.
        write("video/b.MP4", new byte[1]);
        write("picture/a.JPG", new byte[1]);
        write("picture/c.png", new byte[1]);
        write("picture/notes.txt", new byte[1]);
        write("other/d.png", new byte[1]);
        List<FileBean> beans = Util.getFileBeans();
        assertEquals(3, beans.size());
        // The items are sorted by file name, whatever their folder: a.JPG, b.MP4, then c.png.
        assertEquals("a.JPG", beans.get(0).name);
        assertEquals(FileBean.TYPE_VIDEO, beans.get(1).type);
        assertEquals(FileBean.TYPE_IMG, beans.get(2).type);
    }

    @Test
    public void mediaTypesByExtension() {
        // Extensions match regardless of case.
        assertTrue(MediaFile.isVideoFileType("/a/b.Mkv"));
        assertTrue(MediaFile.isImageFileType("/a/b.jpeg"));
        assertTrue(MediaFile.isAudioFileType("/a/b.MP3"));
        assertFalse(MediaFile.isImageFileType("/a/b.mp4"));
        // "/a/mp4" has no dot before mp4, so it is not taken as a video.
        assertFalse(MediaFile.isVideoFileType("/a/mp4"));
    }

    @Test
    public void noticeCharsetAndLineBreaks() throws Exception {
        File gbk = write("g.txt", "电梯通知".getBytes("GBK"));
        File utf8 = write("u.txt", "通知".getBytes("UTF-8"));
        // A little-endian byte-order mark followed by one two-byte character.
        File le = write("le.txt", new byte[]{(byte) 0xFF, (byte) 0xFE, 0x1A, (byte) 0x90});
        // The same character after a big-endian mark, so its bytes appear swapped.
        File be = write("be.txt", new byte[]{(byte) 0xFE, (byte) 0xFF, (byte) 0x90, 0x1A});
        // A UTF-8 byte-order mark before "A"; reading with the detected charset leaves the mark
        // out of the text.
        File bom = write("bom.txt", new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 0x41});
        assertEquals("GBK", FileUtils.getCharset(gbk.getPath()));
        assertEquals("UTF-8", FileUtils.getCharset(utf8.getPath()));
        assertEquals("UTF-16LE", FileUtils.getCharset(le.getPath()));
        assertEquals("UTF-16BE", FileUtils.getCharset(be.getPath()));
        assertEquals("通", FileUtils.getFileOutputString(le.getPath(), "UTF-16LE"));
        assertEquals("A", FileUtils.getFileOutputString(bom.getPath(), FileUtils.getCharset(bom.getPath())));

        // The leading space and the trailing line break are dropped before the two lines are
        // joined.
        write("wuyetongzhi.txt", " 第一行\n第二行\n".getBytes("UTF-8"));
        assertEquals("第一行                      第二行", Util.getWuyetongzhi());
    }
}

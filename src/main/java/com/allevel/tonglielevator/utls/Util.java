/*
 * Collects what an advertising display shows from the directory at Constact.ADV_PATH: media files
 * from its video and picture subfolders, a notice text, a stream string and audio files. When that
 * directory is absent, it falls back to five bundled images. It also scrolls the notice
 * horizontally once its TextView has been laid out, reads the wlan0 MAC address through a shell
 * command and checks whether a service class is running. Every directory reader rescans the
 * filesystem on each call, and hasAvi reuses getFileBeans.
 */
package com.allevel.tonglielevator.utls;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.model.FileBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Util {

    /**
     * Only top-level subfolders named exactly Constact.VIDEO or Constact.PICTURE are read, each
     * filtered through MediaFile type checks. Other top-level files are ignored, and nested
     * folders below those two are not searched.
     */
    public static List<FileBean> getFileBeans() {
        List<FileBean> fileList = new ArrayList<>();
        File advFile = new File(Constact.ADV_PATH);
        if (advFile.exists() && advFile.isDirectory()) {
            File[] files = advFile.listFiles();
            for (File file : files) {
                if (file.exists() && file.getName().equals(Constact.VIDEO) && file.isDirectory()) {
                    File[] fileVideos = file.listFiles(pathname -> MediaFile.isVideoFileType(pathname.getPath()));
                    for (File fileVideo : fileVideos) {
                        fileList.add(new FileBean(fileVideo.getAbsolutePath(), fileVideo.getName(), FileBean.TYPE_VIDEO));
                    }
                } else if (file.exists() && file.getName().equals(Constact.PICTURE) && file.isDirectory()) {
                    File[] filePictures = file.listFiles(pathname -> MediaFile.isImageFileType(pathname.getPath()));
                    for (File filePicture : filePictures) {
                        fileList.add(new FileBean(filePicture.getAbsolutePath(), filePicture.getName(), FileBean.TYPE_IMG));
                    }
                }
            }
            // Videos and pictures are merged into one ordering by case-sensitive String.compareTo
            // on the file name, so "B.mp4" comes before "a.jpg". The fallback list is not sorted
            // and keeps yd01 to yd05 order.
            Collections.sort(fileList, (o1, o2) -> o1.name.compareTo(o2.name));
        } else {
            // These entries hold mipmap resource ids instead of path strings, which is why hasAvi
            // has to test the path's type.
            fileList.add(new FileBean(R.mipmap.yd01, FileBean.TYPE_IMG));
            fileList.add(new FileBean(R.mipmap.yd02, FileBean.TYPE_IMG));
            fileList.add(new FileBean(R.mipmap.yd03, FileBean.TYPE_IMG));
            fileList.add(new FileBean(R.mipmap.yd04, FileBean.TYPE_IMG));
            fileList.add(new FileBean(R.mipmap.yd05, FileBean.TYPE_IMG));
        }
        return fileList;
    }

    /**
     * 媒体资源中是否包含".avi"视频
     *
     * @return 是否包含
     */
    public static boolean hasAvi() {
        List<FileBean> mediasArray = getFileBeans();
        for (int i = 0; i < mediasArray.size(); i++) {
            // path is an Object because an entry may hold a resource id, and such entries never
            // match. Only the exact suffixes ".avi" and ".AVI" count, so "clip.Avi" returns false.
            Object path = mediasArray.get(i).path;
            if (path instanceof String && (((String) path).endsWith(".avi") || ((String) path).endsWith(".AVI"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the first top-level file named Constact.WUYETONGZHI, decoded with the charset
     * FileUtils.getCharset detects. Each newline becomes a run of spaces, so a multi-line notice
     * scrolls as a single line. Returns "" when the directory or the file is missing.
     */
    public static String getWuyetongzhi() {
        String sb = "";
        File advFile = new File(Constact.ADV_PATH);
        if (advFile.exists() && advFile.isDirectory()) {
            File[] files = advFile.listFiles();
            for (File f : files) {
                if (f.getName().equals(Constact.WUYETONGZHI)) {
                    sb = FileUtils.getFileOutputString(f.getPath(), FileUtils.getCharset(f.getPath())).replace("\n", "                      ").trim();
                    break;
                }
            }
        }
        return sb;
    }

    /**
     * Same lookup as the notice, for the file named Constact.LIVINGSTREAM. It is only trimmed, so
     * any inner newlines are kept.
     */
    public static String getLivingStream() {
        String livingstream = "";
        File advFile = new File(Constact.ADV_PATH);
        if (advFile.exists() && advFile.isDirectory()) {
            File[] files = advFile.listFiles();
            for (File f : files) {
                if (f.getName().equals(Constact.LIVINGSTREAM)) {
                    livingstream = FileUtils.getFileOutputString(f.getPath(), FileUtils.getCharset(f.getPath())).trim();
                    break;
                }
            }
        }
        return livingstream;
    }

    /**
     * Returns absolute paths of the audio files directly inside the Constact.MUSIC subfolder, in
     * listFiles order without sorting. The list is empty if the directory or the folder is
     * missing.
     */
    public static List<String> getMusicList() {
        List<String> list = new ArrayList<>();
        File advFile = new File(Constact.ADV_PATH);
        if (advFile.exists() && advFile.isDirectory()) {
            File[] files = advFile.listFiles();
            for (File f : files) {
                if (f.getName().equals(Constact.MUSIC) && f.exists() && f.isDirectory()) {
                    File[] filesMusices = f.listFiles();
                    for (File filesMusice : filesMusices) {
                        if (MediaFile.isAudioFileType(filesMusice.getPath())) {
                            list.add(filesMusice.getAbsolutePath());
                        }
                    }
                    break;
                }
            }
        }

        return list;
    }


    /**
     * An empty or null notice sets a fully transparent background (alpha 00) and starts no
     * animation. Otherwise a faint grey (alpha 0x11) is used. The text is set before the listener
     * is added so the measured width reflects the new text.
     */
    public static void startAndUpdateWuyetongzhiAnimation(LinearLayout llwWuyetongzhi, final TextView tvWuyetongzhi, final String wuyetongzhi) {
        if (TextUtils.isEmpty(wuyetongzhi)) {
            llwWuyetongzhi.setBackgroundColor(Color.parseColor("#007B7B7B"));
        } else {
            llwWuyetongzhi.setBackgroundColor(Color.parseColor("#117B7B7B"));
            final int screenWidth = ScreenUtils.getScreenWidth();
            tvWuyetongzhi.setText(wuyetongzhi);
            //设置Layout的Observer，监听视图渲染完成的时机，以便获得数据
            ViewTreeObserver vto = tvWuyetongzhi.getViewTreeObserver();
            // The TextView width is only known after layout, so the animation starts from
            // onGlobalLayout. The listener removes itself first so later layout passes do not
            // restart the scroll.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tvWuyetongzhi.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    L.i("wytzViewWidth = " + tvWuyetongzhi.getWidth() + " screenWidth = " + screenWidth + " 物业通知：" + wuyetongzhi);
                    setAnimation(screenWidth, tvWuyetongzhi);
                }
            });
        }
    }

    public static void setAnimation(int screenWidth, TextView tvWuyetongzhi) {
        // The text moves from 78% of the screen width to minus its own width, so it starts near
        // the right and leaves fully past the left. For example, with screenWidth 1920 and width
        // 1000 it goes from x 1497 to -1000.
        TranslateAnimation translateAnimation = new TranslateAnimation((int) (screenWidth * 0.78), -tvWuyetongzhi.getWidth(),
                0, 0);
        // The duration is 5 ms per pixel of text width plus screen width: 5 × (1000 + 1920) =
        // 14600 ms for the example above.
        translateAnimation.setDuration(5 * (tvWuyetongzhi.getWidth() + screenWidth));
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        // The previous scroll is cleared first, so an updated notice replaces the old animation
        // instead of stacking on it.
        tvWuyetongzhi.clearAnimation();
        tvWuyetongzhi.setAnimation(translateAnimation);
    }

    public static String getMac() {
        String macSerial = null;
        String str = "";
        try {
            // Only the first non-null output line is kept. An IOException is printed and leaves
            // macSerial null, which makes the result "".
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Strips the colons, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; "" with no wlan0 address.
        return macSerial == null ? "" : macSerial.replace(":", "");
    }


    public static String getDeviceSN() {
        return Build.SERIAL;
    }

    /**
     * 判断服务是否开启
     *
     * @return 是否运行
     */
    public static boolean isServiceRunning(String className) {
        // Asks for up to Integer.MAX_VALUE running services and compares each component's full
        // class name exactly with className. An empty list returns false before the loop.
        ActivityManager manager = (ActivityManager) BaseApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return false;
        }
        boolean isRunning = false;
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        L.i("isRunning = " + isRunning);
        return isRunning;
    }
}

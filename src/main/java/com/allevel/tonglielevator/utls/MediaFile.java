/*
 * Classifies paths as video, image or audio by the text after the last dot, matched against three
 * fixed extension sets; a path may match none of them.
 */
package com.allevel.tonglielevator.utls;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 按扩展名（不区分大小写）判断媒体文件类型
 */
public class MediaFile {
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "avi", "mkv", "mov", "wmv", "asf", "flv", "ts", "mpg", "mpeg", "webm", "rmvb"));
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "wbmp", "webp"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "wav", "aac", "m4a", "ogg", "oga", "flac", "amr", "awb", "wma", "mid", "midi", "imy"));

    public static boolean isVideoFileType(String path) {
        return VIDEO.contains(getExtension(path));
    }

    public static boolean isImageFileType(String path) {
        return IMAGE.contains(getExtension(path));
    }

    public static boolean isAudioFileType(String path) {
        return AUDIO.contains(getExtension(path));
    }

    private static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        // Lower-cased with a fixed locale so the device language cannot change the result, e.g.
        // "a.MP4" gives "mp4". A path with no dot gives "", which no set holds, and "dir.v/file"
        // gives "v/file".
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }
}

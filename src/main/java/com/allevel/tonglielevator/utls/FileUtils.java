/*
 * Reads whole text files after guessing their encoding, and copies streams. readAll loads the full
 * file into memory and feeds both public readers.
 */
package com.allevel.tonglielevator.utls;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

public class FileUtils {

    /**
     * 按给定编码读出文本文件，保留换行，去掉开头的BOM
     */
    public static String getFileOutputString(String path, String charset) {
        try {
            String text = new String(readAll(path), charset);
            // Decoding a UTF-8 BOM, or UTF-16 with an explicit byte order, leaves U+FEFF as the
            // first char, which is dropped here.
            return text.startsWith("\uFEFF") ? text.substring(1) : text;
        } catch (IOException e) {
            L.i("读取文件失败 e = " + e);
            return "";
        }
    }

    /**
     * 文本文件的编码：先看BOM，否则是合法UTF-8就是UTF-8，否则按GBK（中文Windows下写的通知）
     */
    public static String getCharset(String path) {
        byte[] bytes;
        try {
            bytes = readAll(path);
        } catch (IOException e) {
            // An unreadable file falls back to UTF-8, and so does an empty one further down.
            return "UTF-8";
        }
        if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF && (bytes[1] & 0xFF) == 0xBB && (bytes[2] & 0xFF) == 0xBF) {
            return "UTF-8";
        }
        if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE) {
            return "UTF-16LE";
        }
        if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF) {
            return "UTF-16BE";
        }
        try {
            // A fresh decoder reports malformed input instead of replacing it, so any invalid
            // UTF-8 sequence throws. Plain ASCII passes as UTF-8.
            Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(bytes));
            return "UTF-8";
        } catch (CharacterCodingException e) {
            return "GBK";
        }
    }

    /**
     * 把输入流全部写到输出流
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // The caller owns both streams; nothing is closed or flushed here.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static byte[] readAll(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        }
    }
}

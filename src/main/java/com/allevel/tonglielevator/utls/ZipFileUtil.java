/*
 * Extracts a zip archive into a directory using java.util.zip.
 */
package com.allevel.tonglielevator.utls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipFileUtil {

    /**
     * 把zip的每一项解压到destDir下，保留目录结构
     *
     * @return 是否成功
     */
    public static boolean unZip2(String zipPath, String destDir) {
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    // Directory entries only create folders; their files arrive as separate
                    // entries.
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created for every file, because an archive may list a file
                // without its directory entry or before it.
                file.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    FileUtils.copy(in, out);
                }
            }
            return true;
        } catch (IOException e) {
            // Any I/O error returns false, and files already written stay in destDir.
            L.i("解压失败 e = " + e);
            return false;
        }
    }
}

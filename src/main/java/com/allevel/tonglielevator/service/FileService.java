/*
 * Replaces the media directory at Constact.ADV_PATH and reports progress to the main screen by
 * broadcast. A USB update copies on a background thread into a temporary directory and then swaps
 * it in. A server update goes through LoaddownZipPresenter, whose callbacks arrive in the
 * LoadDownZipView methods below. Every outcome, whether no source, success or failure, ends in
 * finishUpdate.
 */
package com.allevel.tonglielevator.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.presenter.LoaddownZipPresenter;
import com.allevel.tonglielevator.utls.FileUtils;
import com.allevel.tonglielevator.utls.L;
import com.allevel.tonglielevator.viewinterface.LoadDownZipView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 更新媒体资源：flag 1从U盘的qtwl目录拷贝，flag 2从服务器下载zip解压；成功后替换Constact.ADV_PATH
 */
public class FileService extends Service implements LoadDownZipView {

    private final LoaddownZipPresenter loaddownZipPresenter = new LoaddownZipPresenter(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Constact.isResouceUpdateing = true;
        // Any flag other than 1, including a missing one, takes the download path.
        if (intent.getIntExtra("flag", 0) == 1) {
            String usbfilepath = intent.getStringExtra("usbfilepath");
            new Thread(() -> copyFromUsb(new File(usbfilepath, Constact.ADV_FILE_NAME))).start();
        } else {
            loaddownZipPresenter.LoaddownZip(Constact.ADV_PATH_ZIP, intent.getStringExtra("url"));
        }
        // START_NOT_STICKY means the system does not restart the service if the process is killed
        // during an update.
        return START_NOT_STICKY;
    }

    private void copyFromUsb(File usbAdv) {
        if (!usbAdv.isDirectory()) {
            sendToMain(Constact.U_NO_SCROUCE);
            finishUpdate();
            return;
        }
        sendToMain(Constact.SHOW_PROGRESS_DIALOG);
        File temp = new File(Constact.ADV_PATH_TEMP);
        try {
            // Leftovers from an aborted copy are removed first. Copying into the temporary
            // directory leaves the live content untouched until the whole copy succeeds.
            delete(temp);
            copy(usbAdv, temp);
            replaceAdv(temp);
        } catch (IOException e) {
            onLoaddownFail(e.toString());
        }
    }

    /**
     * 用新目录替换Constact.ADV_PATH，并通知主界面重新加载
     */
    private void replaceAdv(File newAdv) {
        File adv = new File(Constact.ADV_PATH);
        // A rename onto an existing non-empty directory fails on Linux, so the old directory is
        // deleted first.
        delete(adv);
        if (newAdv.renameTo(adv)) {
            sendToMain(Constact.DISMISS_PROGRESS_DIALOG);
            sendToMain(Constact.MOVE_SCROUCE_COMPLATE);
            finishUpdate();
        } else {
            onLoaddownFail("rename failed " + newAdv);
        }
    }

    private static void copy(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            dest.mkdirs();
            for (File child : src.listFiles()) {
                copy(child, new File(dest, child.getName()));
            }
        } else {
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                FileUtils.copy(in, out);
            }
        }
    }

    public static void delete(File file) {
        // listFiles returns null for a plain file or a missing path. Children are therefore
        // deleted before their parent, and a missing path does nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private void sendToMain(String flag) {
        // Broadcasts with the action "MainActivity"; the flag extra names the event.
        sendBroadcast(new Intent("MainActivity").putExtra("flag", flag));
    }

    private void finishUpdate() {
        Constact.isResouceUpdateing = false;
        stopSelf();
    }

    @Override
    public void onLoaddownStart() {
        sendToMain(Constact.SHOW_PROGRESS_DIALOG);
    }

    @Override
    public void onLoaddownFinish(String loadfilepath) {
        // The zip at ADV_PATH_ZIP is deleted before loadfilepath is swapped in as the new media
        // directory.
        new File(Constact.ADV_PATH_ZIP).delete();
        replaceAdv(new File(loadfilepath));
    }

    @Override
    public void onLoaddownFail(String failmessage) {
        L.i("资源更新失败 " + failmessage);
        // Dismissing here also covers the USB path, where SHOW_PROGRESS_DIALOG was sent before
        // copying.
        sendToMain(Constact.DISMISS_PROGRESS_DIALOG);
        finishUpdate();
    }

    @Override
    public void onLoaddownProgress(int progress) {
        L.i("资源下载进度 " + progress);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Downloads a zip over HTTP with Retrofit and RxJava on the io scheduler, writes the body into the
 * target file at offset range, reports percent progress to LoadDownZipView, then unzips
 * Constact.ADV_PATH_ZIP onto external storage on a new thread and reports finish or failure. The
 * fields range and connect_index_count are shared across attempts: range is the resume offset, and
 * connect_index_count caps attempts at CONNECT_TOTAL_COUNT. A retry happens only on a socket
 * timeout while writing. LoaddownZip resets both fields and must start each download. View
 * callbacks other than onLoaddownStart arrive on background threads.
 */
package com.allevel.tonglielevator.presenter;

import android.os.Environment;
import android.util.Log;

import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.request.ApiService;
import com.allevel.tonglielevator.utls.L;
import com.allevel.tonglielevator.utls.ZipFileUtil;
import com.allevel.tonglielevator.viewinterface.LoadDownZipView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class LoaddownZipPresenter {

    private LoadDownZipView view;


    /**
     * Bytes written so far. It is the start of the next Range header and the seek position, and it
     * advances after every chunk so a retry resumes there.
     */
    private long range = 0;

    private int progressLast = 0; //最后一次的进度

    private int CONNECT_TOTAL_COUNT = 3; //连接总数

    private int connect_index_count = 0;//连接的次数

    private String url;
    public LoaddownZipPresenter(LoadDownZipView view) {
        this.view = view;
    }

    /**
     * The unzip step reads Constact.ADV_PATH_ZIP, not filePath, so it only sees this download when
     * both name the same file.
     */
    public void LoaddownZip(String filePath,final String url) {
        this.url = url;
        connect_index_count = 0;
        range = 0;
        File filezip = new File(Constact.ADV_PATH_ZIP);
        if (filezip.exists()) {
            filezip.delete();
        }
        Loaddown(new File(filePath),url);
        // Runs after the request is subscribed on an io thread, so progress callbacks may already
        // have begun.
        view.onLoaddownStart();
    }

    private void Loaddown(final File file ,String url) {
        // Each call is one attempt; past CONNECT_TOTAL_COUNT (3) the call does nothing.
        connect_index_count++;
        if (connect_index_count <= CONNECT_TOTAL_COUNT) {
            // Builds the end of the Range header. With range 0 and no file it gives "bytes=0-"
            // (open-ended); with a 5000-byte existing file it gives "bytes=0-5000".
            final String[] totalLength = {"-"};
            if (file.exists()) {
                totalLength[0] += file.length();
            }
            // A new client and Retrofit instance are built for every attempt, with a 10-second
            // connect timeout.
            final OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10000, TimeUnit.MILLISECONDS).build();
            Retrofit retrofitLoaddown = new Retrofit
                    .Builder()
                    .client(okHttpClient)
                    .baseUrl("http://download.example/airbrigde/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            final ApiService request = retrofitLoaddown.create(ApiService.class);
            Observable<ResponseBody> observable = request.executeDownload("bytes=" + range + totalLength[0], url);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // The whole body is written here on the io thread. Connection errors
                            // go to onError, which reports failure without retrying.
                            writeFileFromIS(file, responseBody.byteStream(), responseBody.contentLength());
                        }

                        @Override
                        public void onError(Throwable e) {
                            loaddownFail(e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }


    /**
     * 将输入流写入文件
     */
    private void writeFileFromIS(File file, InputStream is, long responseLength) {
        // Creates one missing parent level and the file. If creation fails, the failure is
        // reported and the write below is still attempted.
        if (!file.exists()) {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdir();
            try {
                file.createNewFile();
            } catch (IOException e) {
                loaddownFail(e.toString());
            }
        }

        RandomAccessFile randomAccessFile = null;
        // Example: a first attempt has range 0 and a 1000-byte response, so the total is 1000; a
        // retry after 400 bytes has range 400 and a 600-byte response, which again totals 1000.
        long currentLength = range; //当前读取的长度
        long totalLength = currentLength + responseLength; //总长度
        try {
            int len;
            randomAccessFile = new RandomAccessFile(file, "rwd");
            // Only a fresh download pre-sizes the file; on a resume the existing length is kept.
            if (range == 0) {
                randomAccessFile.setLength(responseLength);  //将文件长度设置为responseLength
            }
            byte[] data = new byte[1024 * 4];
            randomAccessFile.seek(range);  //设置写入位置
            while ((len = is.read(data, 0, data.length)) != -1) {
                randomAccessFile.write(data, 0, len);
                currentLength += len;
                // Example: 2048 of 8192 bytes gives 25. The view is told only when the integer
                // percent changes, and progressLast is kept between calls.
                int progress = (int) (100 * currentLength / totalLength);
                if (progress != progressLast) {
                    progressLast = progress;
                    Log.i("ceshi", "下载 进度 = " + progress + "  totalLength = " + totalLength + "   currentLength = " + currentLength + "   range = " + range + "   connect_index_count = " + connect_index_count);
                    view.onLoaddownProgress(progress);
                }
                // Updated after every chunk so that a timeout mid-stream lets the next attempt
                // seek here.
                range = currentLength;
            }
            L.i("压缩包下载完成");
            //开启解压线程
            Thread thread = new Thread(() -> {
                try {
                    boolean isUnZipSuccess = ZipFileUtil.unZip2(Constact.ADV_PATH_ZIP, Environment.getExternalStorageDirectory().getPath());
                    Log.i("ceshi", " isUnZipSuccess = " + isUnZipSuccess);
                    if (isUnZipSuccess) {
                        view.onLoaddownFinish(Constact.ADV_PATH_TEMP);
                    } else {
                        loaddownFail("解压出错 isUnZipSuccess = " + isUnZipSuccess);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loaddownFail(e.toString());
                    Log.i("ceshi", "zip解压失败 e = " + e);
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            L.i("更新错误  e = " + e.toString());
            // Retries only when the exception text names SocketTimeoutException and fewer than 3
            // attempts were used. The new request is subscribed before the finally block closes
            // this stream and file.
            if (e.toString().contains("SocketTimeoutException") && connect_index_count < CONNECT_TOTAL_COUNT) {
                Loaddown(file ,url);
            } else {
                loaddownFail(e.toString());
            }
        }  finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Every failure, download errors included, gets the same prefix.
     */
    private void loaddownFail(String err) {
        view.onLoaddownFail("解压出错 e = " + err);
    }

}

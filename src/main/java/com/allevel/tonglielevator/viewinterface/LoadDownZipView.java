package com.allevel.tonglielevator.viewinterface;

/**
 * 下载模块的回调
 */
public interface LoadDownZipView {
    //开始下载
    void onLoaddownStart();

    //下载完成
    void onLoaddownFinish(String loadfilepath);

    //下载失败
    void onLoaddownFail(String failmessage);

    //下载进度变化
    void onLoaddownProgress(int progress);
}

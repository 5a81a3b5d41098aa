/*
 * VideoView subclass with shortcuts that set a file path or a stream URL and start playback at
 * once.
 */
package com.allevel.tonglielevator.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.allevel.tonglielevator.model.FileBean;

import java.util.List;

/**
 * 播放幻灯片中的视频或直播流；完成和出错的监听由MainActivity设置
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(List<FileBean> list, FileBean bean) {
        // String.valueOf turns a null path into the text "null" rather than throwing.
        setVideoPath(String.valueOf(bean.path));
        start();
    }

    public void start(String url) {
        setVideoURI(Uri.parse(url));
        start();
    }

    public void release() {
        // suspend frees the player's resources, and the view can resume later.
        suspend();
    }
}

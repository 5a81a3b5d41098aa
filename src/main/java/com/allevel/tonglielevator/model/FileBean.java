/*
 * Holds one media item for display: a path that may be a URL or a local path, an optional name,
 * and a type of TYPE_IMG or TYPE_VIDEO, with a first-frame bitmap for videos.
 */
package com.allevel.tonglielevator.model;

import android.graphics.Bitmap;

public class FileBean {

    public static final int TYPE_IMG = 1; //图片类型;

    public static final int TYPE_VIDEO = 2;  //视频类型;
    public Object path; //图片的url或者本地的路径，

    public String name; //文件的类型（文件名或者gif）

    public int type; //文件的类型（图片或者视频）;

    /**
     * Defaults to 0; in this class only toString reads it.
     */
    public float max = 0;



    public Bitmap firstFrame; //类型为视频的时候，获取视频的第一帧图片;

    public FileBean(){
    }

    public FileBean(Object path, int type) {
        this.path = path;
        this.type = type;
    }

    public FileBean(Object path, String name, int type) {
        this.path = path;
        this.name = name;
        this.type = type;
    }

    /**
     * Leaves out name and firstFrame, so beans differing only in those print the same.
     */
    @Override
    public String toString() {
        return "FileBean{" +
                "path='" + path + '\'' +
                ", type=" + type +
                ", max=" + max +
                '}';
    }
}

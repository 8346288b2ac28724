package com.talmerex.buz.okgo.model;

import java.io.Serializable;

/**
 * 下载进度：fraction 为 0..1，出错时 exception 为原因。
 */
public class Progress implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    public float fraction;
    public long totalSize;
    public long currentSize;
    public int status;
    public Throwable exception;
    public Serializable extra1;

    public Progress() {
    }

    /**
     * A snapshot, so a callback posted to the main thread sees the values of the moment it was sent.
     */
    public Progress copy() {
        Progress p = new Progress();
        p.tag = tag;
        p.url = url;
        p.folder = folder;
        p.fileName = fileName;
        p.filePath = filePath;
        p.fraction = fraction;
        p.totalSize = totalSize;
        p.currentSize = currentSize;
        p.status = status;
        p.exception = exception;
        p.extra1 = extra1;
        return p;
    }
}

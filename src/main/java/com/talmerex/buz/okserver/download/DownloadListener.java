/*
 * Receives the events of a DownloadTask on the main thread. The task keys listeners by tag, so
 * registering a second listener with an equal tag replaces the first. Each event gets its own copy
 * of Progress.
 */
package com.talmerex.buz.okserver.download;

import com.talmerex.buz.okgo.model.Progress;

import java.io.File;

/**
 * 下载回调，全部在主线程调用；tag 用来区分同一任务上注册的多个监听。
 */
public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}

/*
 * A lazily created singleton that queues file downloads on OkDownload, setting the pool's core
 * thread count to 1 when the instance is built. Each item supplies a URL, a folder, a file name
 * and an extra Long. downLoad adds the token header and creates the folder, then saves the task,
 * registers the listener and starts it, in that order. The remove and clear methods drop tasks by
 * key or all at once, with or without their files.
 */
package com.talmerex.buz.model;

import android.text.TextUtils;

import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.okgo.request.GetRequest;
import com.talmerex.buz.okserver.OkDownload;
import com.talmerex.buz.okserver.download.DownloadListener;
import com.talmerex.buz.okserver.task.XExecutor;
import com.talmerex.buz.utils.BuzPreferenceHelper;

import java.io.File;
import java.util.List;

public class DownloadModel {

    public static DownloadModel getInstance() {
        return Inner.instance;
    }

    /**
     * The JVM creates instance once, when getInstance first loads Inner.
     */
    private static final class Inner {
        static final DownloadModel instance = new DownloadModel();
    }

    private DownloadModel() {
        // one download at a time
        OkDownload.getInstance().getThreadPool().setCorePoolSize(1);

    }

    /**
     * Every earlier listener is cleared first, so only the listener passed last stays registered.
     */
    public void addAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        OkDownload.getInstance().clearAllTaskEndListener();
        OkDownload.getInstance().addOnAllTaskEndListener(listener);
    }

    public void downLoad(IDownloadItem item, DownloadListener listener) {
        GetRequest<File> request = OkGo.get(item.getFileUrl());
        // The Token header value is read from BuzPreferenceHelper.headers() each time a download
        // is queued.
        request.headers("Token", BuzPreferenceHelper.headers());
        // An empty or null path returns silently, so no task is created and the listener is never
        // called, even though the request was already built.
        if (TextUtils.isEmpty(item.getDownloadPath())) return;
        File file = new File(item.getDownloadPath());
        // mkdirs also creates any missing parent folders of the download path.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file URL is passed as the task's tag, and extraParam is stored as extra1.
        OkDownload.request(item.getFileUrl(), request)
                .fileName(item.getFileName())
                .folder(item.getDownloadPath())
                .extra1(item.extraParam())
                .save()
                .register(listener)
                .start();
    }

    /**
     * Loops over the single-item method, so items with an empty path are skipped one by one, and
     * the same listener is registered on every task.
     */
    public void downLoad(List<IDownloadItem> downloadItems, DownloadListener listener) {
        for (IDownloadItem item : downloadItems) {
            downLoad(item, listener);
        }
    }

    public void clear() {
        // true also deletes downloaded files; clearTaskOnly passes false.
        OkDownload.getInstance().removeAll(true);
    }

    public void clearTaskOnly() {
        OkDownload.getInstance().removeAll(false);
    }

    public void remove(String key) {
        // Ends the task first, then removes it from OkDownload by the same key.
        OkDownload.getInstance().getTask(key).remove();
        OkDownload.getInstance().removeTask(key);
    }

    public void remove(String key, boolean isDeleteFile) {
        // isDeleteFile chooses whether the downloaded file is deleted along with the task.
        OkDownload.getInstance().getTask(key).remove(isDeleteFile);
        OkDownload.getInstance().removeTask(key);
    }

    public interface IDownloadItem {
        String getFileUrl();

        String getDownloadPath();

        String getFileName();

        Long extraParam();
    }


}

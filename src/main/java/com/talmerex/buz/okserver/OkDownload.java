/*
 * Keeps download tasks by tag, together with the executor they run on, in one process-wide
 * instance. A task enters the map only through DownloadTask.save and leaves through removeTask,
 * which DownloadTask.remove calls. request returns the saved task for a tag when there is one.
 */
package com.talmerex.buz.okserver;

import com.talmerex.buz.okgo.request.Request;
import com.talmerex.buz.okserver.download.DownloadTask;
import com.talmerex.buz.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下载管理：按 tag 保存任务，任务在共享的线程池里执行。
 */
public class OkDownload {

    /**
     * At most three downloads run at once; further ones wait in the executor's unbounded queue.
     */
    private final XExecutor threadPool = new XExecutor(3);
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();

    private OkDownload() {
    }

    public static OkDownload getInstance() {
        return Inner.instance;
    }

    private static final class Inner {
        static final OkDownload instance = new OkDownload();
    }

    /**
     * The saved task with this tag, or a new one for the request (kept once save() is called).
     */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        DownloadTask task = getInstance().getTask(tag);
        // The new task is not stored, so a second call with the same tag before save() creates
        // another, separate task.
        return task != null ? task : new DownloadTask(tag, request);
    }

    public XExecutor getThreadPool() {
        return threadPool;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.addOnAllTaskEndListener(listener);
    }

    public void clearAllTaskEndListener() {
        threadPool.clearAllTaskEndListener();
    }

    public synchronized DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    public synchronized void addTask(String tag, DownloadTask task) {
        taskMap.put(tag, task);
    }

    public synchronized DownloadTask removeTask(String tag) {
        return taskMap.remove(tag);
    }

    public void removeAll(boolean isDeleteFile) {
        ArrayList<DownloadTask> tasks;
        synchronized (this) {
            // Copied under the lock because each task.remove calls back into removeTask, which
            // would otherwise change the map while it is being iterated.
            tasks = new ArrayList<>(taskMap.values());
        }
        for (DownloadTask task : tasks) {
            task.remove(isDeleteFile);
        }
    }
}

/*
 * Downloads one URL to a file on a worker thread of OkDownload's executor and reports its state to
 * registered listeners on the main thread. start moves the task to WAITING and queues it. run
 * streams the body to disk while updating the shared Progress. remove cancels the call,
 * unregisters the task and clears its listeners. The volatile removed flag is checked at each
 * stage, so a removed task ends without reporting an error or a completion.
 */
package com.talmerex.buz.okserver.download;

import android.text.TextUtils;

import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.okgo.model.Progress;
import com.talmerex.buz.okgo.request.Request;
import com.talmerex.buz.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

/**
 * 一个文件下载：把请求的响应体写到 folder/fileName，进度、完成、出错和移除都在主线程通知监听。
 */
public class DownloadTask implements Runnable {

    /**
     * Progress events are posted at most once per 300 ms rather than once per 8 KB buffer read.
     */
    private static final long PROGRESS_INTERVAL_NANOS = 300_000_000L;

    /**
     * Updated by the worker thread during run without locking; listeners receive copies instead of
     * this object.
     */
    public final Progress progress;
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    /**
     * Assigned in run and read by remove on another thread, so it is volatile.
     */
    private volatile Call call;
    private volatile boolean removed;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.status = Progress.NONE;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /**
     * Keeps the task in OkDownload under its tag until it is removed.
     */
    public DownloadTask save() {
        // Under a tag that is already stored, this replaces the earlier task.
        OkDownload.getInstance().addTask(progress.tag, this);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // Keyed by the listener's tag, so an equal tag replaces the earlier listener.
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    /**
     * Queues the download; a task already waiting or loading is left alone.
     */
    public void start() {
        synchronized (this) {
            // Checked and set under the lock, so two concurrent starts cannot both queue the task.
            // After NONE, ERROR or FINISH the task can start again and downloads from the
            // beginning, overwriting the file.
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            // Clears an earlier remove so a removed task can be restarted.
            removed = false;
            progress.status = Progress.WAITING;
            progress.exception = null;
        }
        final Progress snapshot = progress.copy();
        post(listener -> listener.onStart(snapshot));
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    @Override
    public void run() {
        // A task removed while still queued never contacts the server and raises no event.
        if (removed) {
            return;
        }
        progress.status = Progress.LOADING;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(request.generateRequest());
            // Covers a remove that ran before call was assigned. execute on the cancelled call
            // then fails, and the catch below stays quiet because removed is set.
            if (removed) {
                call.cancel();
            }
            File file;
            try (okhttp3.Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("empty response body");
                }
                if (TextUtils.isEmpty(progress.fileName)) {
                    List<String> segments = HttpUrl.get(progress.url).pathSegments();
                    progress.fileName = segments.isEmpty() ? "download" : segments.get(segments.size() - 1);
                }
                // If no folder was set, new File(null) throws NullPointerException, which the
                // catch below reports as an error.
                File folder = new File(progress.folder);
                // exists is checked again after a failed mkdirs, in case the folder appeared in
                // the meantime.
                if (!folder.exists() && !folder.mkdirs() && !folder.exists()) {
                    throw new IOException("cannot create folder " + progress.folder);
                }
                file = new File(folder, progress.fileName);
                progress.filePath = file.getAbsolutePath();
                // contentLength is -1 when unknown; fraction then stays 0 until completion sets it
                // to 1.
                progress.totalSize = body.contentLength();
                progress.currentSize = 0;
                progress.fraction = 0;
                long lastPost = System.nanoTime();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        if (removed) {
                            // Returns with no callback; the try-with-resources still closes the
                            // stream, the file and the response. The partial file stays unless
                            // remove was asked to delete it.
                            return;
                        }
                        out.write(buffer, 0, len);
                        progress.currentSize += len;
                        if (progress.totalSize > 0) {
                            // e.g. 3 MB written of a 12 MB body gives 0.25.
                            progress.fraction = progress.currentSize * 1f / progress.totalSize;
                        }
                        long now = System.nanoTime();
                        if (now - lastPost >= PROGRESS_INTERVAL_NANOS) {
                            lastPost = now;
                            final Progress snapshot = progress.copy();
                            post(listener -> listener.onProgress(snapshot));
                        }
                    }
                }
            }
            if (removed) {
                return;
            }
            // The bytes actually written become the total, so an unknown or wrong length is
            // corrected on completion.
            progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            final Progress snapshot = progress.copy();
            final File finished = file;
            post(listener -> {
                // A final onProgress is sent so listeners see fraction 1 even when the last
                // interval post was skipped.
                listener.onProgress(snapshot);
                listener.onFinish(finished, snapshot);
            });
        } catch (Exception e) {
            // A cancellation by remove surfaces here as an exception and is not reported as an
            // error.
            if (removed) {
                return;
            }
            progress.status = Progress.ERROR;
            progress.exception = e;
            final Progress snapshot = progress.copy();
            post(listener -> listener.onError(snapshot));
        }
    }

    public void remove() {
        remove(false);
    }

    /**
     * Stops the download, drops the task from OkDownload and, when asked, deletes the file.
     */
    public void remove(boolean isDeleteFile) {
        // Set first so the worker stops at its next read instead of writing more.
        removed = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        OkDownload.getInstance().removeTask(progress.tag);
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        // onRemove is posted before the listeners are cleared below, and post has already captured
        // the list, so the current listeners still receive it.
        progress.status = Progress.NONE;
        final Progress snapshot = progress.copy();
        post(listener -> listener.onRemove(snapshot));
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * The listener list is copied at post time, so listeners registered or removed afterwards do
     * not change an event already posted.
     */
    private void post(final ListenerCall action) {
        final List<DownloadListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners.values());
        }
        OkGo.getInstance().getDelivery().post(() -> {
            for (DownloadListener listener : targets) {
                action.call(listener);
            }
        });
    }

    private interface ListenerCall {
        void call(DownloadListener listener);
    }
}

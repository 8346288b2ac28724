/*
 * Connects an update library's HTTP interface to OkGo. Version checks go out as GET or POST with
 * string parameters, and the response body is passed to the library's callback. download streams
 * the package into path/fileName and reports progress. Each download request is tagged with its
 * URL, and cancelDownload looks for that tag among the OkHttp client's queued and running calls.
 * Failures of either kind of request reach the caller's callback with the request's exception.
 */
package com.zenrira.fsgrid.college.utils;

import android.os.Handler;

import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * XUpdate 的网络请求实现：版本查询和安装包下载都走 okgo
 */
public class OkHttpUpdateService implements IUpdateHttpService {

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        OkGo.<String>get(url).params(toHttpParams(params)).execute(new StringCallback(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        OkGo.<String>post(url).params(toHttpParams(params)).execute(new StringCallback(callBack));
    }

    @Override
    public void download(String url, String path, String fileName, DownloadCallback callback) {
        // onStart is reported before the request is queued.
        callback.onStart();
        // This URL tag is what cancelDownload matches.
        OkGo.<File>get(url).tag(url).execute(new AbsCallback<File>() {
            @Override
            public File convertResponse(okhttp3.Response response) throws Throwable {
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IllegalStateException("empty body");
                }
                File dir = new File(path);
                // If mkdirs returns false and the directory still does not exist, it could not be
                // created, and the request fails.
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IllegalStateException("cannot create " + path);
                }
                File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length; then no progress is
                // reported.
                final long total = body.contentLength();
                final Handler delivery = OkGo.getInstance().getDelivery();
                InputStream in = body.byteStream();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        if (total > 0) {
                            // With 4,000,000 bytes in total and 1,000,000 read, progress is 0.25.
                            final float progress = (float) current / total;
                            // Progress is posted through OkGo's delivery handler rather than
                            // called on the thread reading the body. Each chunk captures its own
                            // final progress value.
                            delivery.post(() -> callback.onProgress(progress, total));
                        }
                    }
                } finally {
                    // Closing in finally releases both streams even when a read fails; the partial
                    // file stays on disk.
                    out.close();
                    in.close();
                }
                return file;
            }

            @Override
            public void onSuccess(Response<File> response) {
                // response.body() here is the File returned by convertResponse.
                callback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                // Forwards the request's exception to the update callback after the base class has
                // handled the error.
                super.onError(response);
                callback.onError(response.getException());
            }
        });
    }

    /**
     * 下载请求以 url 为 tag，按 tag 取消
     */
    @Override
    public void cancelDownload(String url) {
        // Uses the shared OkHttp client's dispatcher, so every call whose request tag equals the
        // URL is cancelled, whether queued or running.
        okhttp3.Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Null values are dropped and the rest are sent as String.valueOf, so Integer 3 becomes "3". A
     * null map gives empty params.
     */
    private static HttpParams toHttpParams(Map<String, Object> params) {
        HttpParams httpParams = new HttpParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    httpParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return httpParams;
    }

    private static class StringCallback extends AbsCallback<String> {

        private final Callback callBack;

        StringCallback(Callback callBack) {
            this.callBack = callBack;
        }

        @Override
        public String convertResponse(okhttp3.Response response) throws Throwable {
            ResponseBody body = response.body();
            // A missing body is passed on as an empty string.
            return body == null ? "" : body.string();
        }

        @Override
        public void onSuccess(Response<String> response) {
            callBack.onSuccess(response.body());
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            callBack.onError(response.getException());
        }
    }
}

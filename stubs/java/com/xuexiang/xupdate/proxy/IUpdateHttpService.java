// Stand-in for XUpdate's com.xuexiang.xupdate.proxy.IUpdateHttpService (library not served here): the network
// calls the update check makes through the app's service (utils.OkHttpUpdateService): the version query as a GET
// or a POST with the global params, and the download of the new package.
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

public interface IUpdateHttpService {

    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    void download(String url, String path, String fileName, DownloadCallback callback);

    void cancelDownload(String url);

    interface Callback {

        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {

        void onStart();

        /**
         * @param progress 0..1
         * @param total    bytes
         */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}

// Stand-in for XUpdate's com.xuexiang.xupdate.UpdateManager (library not served here): one update check. It asks
// the registered IUpdateHttpService for the version JSON at the update URL (GET or POST with XUpdate's params),
// in XUpdate's default form {"Code":0,"Msg":"","UpdateStatus":0|1|2 (none, offered, forced),"VersionCode",
// "VersionName","ModifyContent","DownloadUrl","ApkSize" (KB)}. No newer version (status 0 or a version code not
// above the installed one) and every failure go to the failure listener with their code; a newer version is offered
// in a dialog (no cancel when forced), downloaded through the service with a progress dialog (hidden by
// "后台更新" when background update is on) and handed to the package installer.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.Locale;

public class UpdateManager {

    /** Set while a new version downloads; update() meanwhile fails with CHECK_UPDATING. */
    private static boolean updating;

    private final Context context;
    private final String updateUrl;
    private final boolean backgroundUpdate;
    private final XUpdate xUpdate = XUpdate.get();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        context = builder.context;
        updateUrl = builder.updateUrl;
        backgroundUpdate = builder.supportBackgroundUpdate;
    }

    private void update() {
        IUpdateHttpService service = xUpdate.getHttpService();
        if (service == null) {
            fail(new UpdateError(UpdateError.CHECK_NET_REQUEST, "IUpdateHttpService is not set"));
            return;
        }
        if (TextUtils.isEmpty(updateUrl)) {
            fail(new UpdateError(UpdateError.CHECK_NET_REQUEST, "the update url is empty"));
            return;
        }
        if (updating) {
            fail(new UpdateError(UpdateError.CHECK_UPDATING));
            return;
        }
        NetworkInfo network = activeNetwork();
        if (network == null || !network.isConnected()) {
            fail(new UpdateError(UpdateError.CHECK_NO_NETWORK));
            return;
        }
        if (xUpdate.isWifiOnly() && network.getType() != ConnectivityManager.TYPE_WIFI) {
            fail(new UpdateError(UpdateError.CHECK_NO_WIFI));
            return;
        }
        xUpdate.log("checking " + updateUrl + " " + xUpdate.getParams());
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                mainHandler.post(() -> onVersionResult(result));
            }

            @Override
            public void onError(Throwable throwable) {
                mainHandler.post(() -> fail(new UpdateError(UpdateError.CHECK_NET_REQUEST, throwable == null ? null : throwable.getMessage())));
            }
        };
        try {
            if (xUpdate.isGet()) {
                service.asyncGet(updateUrl, xUpdate.getParams(), callback);
            } else {
                service.asyncPost(updateUrl, xUpdate.getParams(), callback);
            }
        } catch (RuntimeException e) {
            fail(new UpdateError(UpdateError.CHECK_NET_REQUEST, e.getMessage()));
        }
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private void onVersionResult(String result) {
        xUpdate.log("version result " + result);
        if (TextUtils.isEmpty(result)) {
            fail(new UpdateError(UpdateError.CHECK_JSON_EMPTY));
            return;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(result);
        } catch (RuntimeException e) {
            fail(new UpdateError(UpdateError.CHECK_PARSE, e.getMessage()));
            return;
        }
        if (json == null) {
            fail(new UpdateError(UpdateError.CHECK_JSON_EMPTY));
            return;
        }
        Integer code = json.getInteger("Code");
        if (code != null && code != 0) {
            fail(new UpdateError(UpdateError.CHECK_NET_REQUEST, json.getString("Msg")));
            return;
        }
        int status = json.getIntValue("UpdateStatus");
        int versionCode = json.getIntValue("VersionCode");
        if (status == 0 || versionCode <= UpdateUtils.getVersionCode(context)) {
            fail(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION));
            return;
        }
        String downloadUrl = json.getString("DownloadUrl");
        if (TextUtils.isEmpty(downloadUrl)) {
            fail(new UpdateError(UpdateError.CHECK_PARSE, "no DownloadUrl"));
            return;
        }
        boolean force = status == 2;
        if (xUpdate.isAutoMode()) {
            download(downloadUrl, json.getString("VersionName"), versionCode, force);
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            fail(new UpdateError(UpdateError.PROMPT_UNKNOWN, "no activity to show the update in"));
            return;
        }
        StringBuilder message = new StringBuilder();
        long apkSize = json.getLongValue("ApkSize");
        if (apkSize > 0) {
            message.append(String.format(Locale.CHINA, "新版本大小：%.1fMB\n\n", apkSize / 1024f));
        }
        if (!TextUtils.isEmpty(json.getString("ModifyContent"))) {
            message.append(json.getString("ModifyContent"));
        }
        String versionName = json.getString("VersionName");
        // A plain platform alert here; the library shows its own styled update dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(String.format("是否升级到%s版本？", versionName == null ? String.valueOf(versionCode) : versionName))
                .setMessage(message.toString())
                .setCancelable(!force)
                .setPositiveButton("升级", (d, which) -> download(downloadUrl, versionName, versionCode, force));
        if (!force) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private void download(String downloadUrl, String versionName, int versionCode, boolean force) {
        File dir = context.getExternalCacheDir() != null ? new File(context.getExternalCacheDir(), "xupdate") : new File(context.getCacheDir(), "xupdate");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            fail(new UpdateError(UpdateError.DOWNLOAD_FAILED, "cannot create " + dir));
            return;
        }
        String last = Uri.parse(downloadUrl).getLastPathSegment();
        String fileName = last != null && last.endsWith(".apk") ? last : "app_" + (versionName != null ? versionName : versionCode) + ".apk";
        // Progress shows only in this dialog, and only when the context is a live activity; the
        // library downloads in a service and shows progress in a notification.
        ProgressDialog progress = null;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            progress = new ProgressDialog(context);
            progress.setTitle("下载新版本");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMax(100);
            progress.setCancelable(false);
            if (backgroundUpdate && !force) {
                progress.setButton(DialogInterface.BUTTON_NEUTRAL, "后台更新", (d, which) -> d.dismiss());
            }
            progress.show();
        }
        ProgressDialog dialog = progress;
        IUpdateHttpService.DownloadCallback callback = new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                xUpdate.log("download start " + downloadUrl);
            }

            @Override
            public void onProgress(float fraction, long total) {
                mainHandler.post(() -> {
                    if (dialog != null) {
                        dialog.setProgress(Math.round(fraction * 100));
                    }
                });
            }

            @Override
            public void onSuccess(File file) {
                mainHandler.post(() -> {
                    updating = false;
                    dismiss(dialog);
                    install(file);
                });
            }

            @Override
            public void onError(Throwable throwable) {
                mainHandler.post(() -> {
                    updating = false;
                    dismiss(dialog);
                    fail(new UpdateError(UpdateError.DOWNLOAD_FAILED, throwable == null ? null : throwable.getMessage()));
                });
            }
        };
        updating = true;
        try {
            xUpdate.getHttpService().download(downloadUrl, dir.getAbsolutePath(), fileName, callback);
        } catch (RuntimeException e) {
            callback.onError(e);
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // Its window is gone with its activity.
            }
        }
    }

    private void install(File apk) {
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk)
                    : Uri.fromFile(apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            fail(new UpdateError(UpdateError.INSTALL_FAILED, e.getMessage()));
        }
    }

    private void fail(UpdateError error) {
        xUpdate.onUpdateError(error);
    }

    public static class Builder {

        private final Context context;
        private String updateUrl;
        private boolean supportBackgroundUpdate;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder supportBackgroundUpdate(boolean supportBackgroundUpdate) {
            this.supportBackgroundUpdate = supportBackgroundUpdate;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}

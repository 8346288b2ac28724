/*
 * Video player subclass that sends prepare, progress, completion and error events to a page
 * listener and adds a download button to the top bar. init creates the button. Each callback
 * override runs the base behaviour first, then checks hasPlayItem, so events reach the listener
 * only when one is set and setUp gave at least two objects. download copies url at click time,
 * names the file after the URL's last path segment, streams the body to disk in the OkGo
 * conversion step, and reports start, success or failure to the download listener.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.fsgrid.college.interfaces.IVideoDownloadListener;
import com.zenrira.fsgrid.college.interfaces.IVideoPlayListener;
import com.zenrira.fsgrid.college.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.ResponseBody;

/**
 * 课程视频播放器：把开始、进度、完成、出错回调给页面，顶部栏带一个下载当前视频的按钮。
 * 页面的回调都读取 objects[1]（播放的课件），所以只有 setUp 时带了它才回调（封面视频不回调）。
 */
public class MyVideoView extends JCVideoPlayerStandard {

    private IVideoPlayListener listener;
    private IVideoDownloadListener downloadListener;
    /**
     * Assigned in init, so it stays null if read before init runs.
     */
    public ImageView downloadButton;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        downloadButton = new ImageView(context);
        downloadButton.setImageResource(android.R.drawable.stat_sys_download);
        downloadButton.setContentDescription("下载");
        int padding = XUtil.dip2px(context, 8);
        downloadButton.setPadding(padding, padding, padding, padding);
        downloadButton.setOnClickListener(v -> download());
        int size = XUtil.dip2px(context, 40);
        // topContainer exists at this point because super.init runs first.
        topContainer.addView(downloadButton, new LinearLayout.LayoutParams(size, size));
    }

    public void setListener(IVideoPlayListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(IVideoDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    private boolean hasPlayItem() {
        // At least two setUp objects are needed; with one or none, no event is forwarded.
        return listener != null && objects != null && objects.length > 1;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (hasPlayItem()) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (hasPlayItem()) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (hasPlayItem()) {
            listener.onVideoError();
        }
    }

    /**
     * The listener gets the arguments in IVideoPlayListener's order: position (ms), total (ms), percent.
     */
    @Override
    public void setProgressAndText(int progress, int position, int duration) {
        super.setProgressAndText(progress, position, duration);
        if (hasPlayItem()) {
            listener.onVideoProgressChanged(position, duration, progress);
        }
    }

    /**
     * 下载当前视频到 视频保存目录/文件名
     */
    private void download() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A copy of url, so a later setUp during the download does not change the address being
        // fetched.
        final String videoUrl = url;
        String name = Uri.parse(videoUrl).getLastPathSegment();
        // The name falls back to the current time in ms plus ".mp4" when the URL has no last
        // segment; an existing file with the same name is overwritten.
        final File file = new File(FileUtil.getVideoSavedPath(getContext()),
                TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".mp4" : name);
        if (downloadListener != null) {
            downloadListener.onDownloadStart();
        }
        OkGo.<File>get(videoUrl).execute(new AbsCallback<File>() {
            @Override
            public File convertResponse(okhttp3.Response response) throws Throwable {
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IllegalStateException("empty body");
                }
                File dir = file.getParentFile();
                // mkdirs can fail, for example for lack of space or permission; throwing turns
                // that into a reported download failure.
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IllegalStateException("cannot create " + dir);
                }
                InputStream in = body.byteStream();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    // Copies in 8 KB chunks until read returns -1, so the whole body is never held
                    // in memory.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                return file;
            }

            @Override
            public void onSuccess(Response<File> response) {
                if (downloadListener != null) {
                    downloadListener.onDownloadSuccess();
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                if (downloadListener != null) {
                    downloadListener.onDownloadFailed();
                }
            }
        });
    }
}

/*
 * Opens a downloaded courseware PDF and reports reading progress. didOnCreate reads the
 * courseware, list position and start page from the intent and closes the page if there is no
 * courseware. It then goes through a permission step, either directly or via PermissionActivity
 * and handleResult, before loadFile opens the cached file or downloads it first. Page changes
 * update the learning status and post CoursewareStatusChangedEvent, throttled while reading and
 * sent once more unthrottled on stop.
 */
package com.zenrira.fsgrid.college.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.CoursewareBean;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.bean.CoursewareStatusChangedEvent;
import com.zenrira.fsgrid.college.ui.activity.PDFActivity;
import com.zenrira.fsgrid.college.ui.activity.PermissionActivity;
import com.zenrira.fsgrid.college.ui.views.DownloadDialog;
import com.zenrira.fsgrid.college.utils.CheckPermission;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PDFPresenter extends BasePagePresenter<PDFActivity> {

    public static final String PARAM = "param";
    public static final String POSITION = "position";
    public static final String START = "start";
    /**
     * Permissions passed to CheckPermission and to PermissionActivity on Android M and later.
     */
    static final String[] PERMISSION = new String[]{
            "android.permission.INTERNET",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    private CoursewareBean courseware;
    /**
     * Time of the last progress event; it starts at 0, so the first page change always posts.
     */
    private long lastPostTime;
    private int position;
    private int start;
    private static final int REQUEST_CODE = 0x00;
    private boolean mIsPermissionGranted = false;
    /**
     * Last page reported by the activity, kept so didOnStop can post it.
     */
    private int currentPage;
    private long startTime;


    @Override
    public void didOnCreate(Bundle state) {
        position = getPage().getIntent().getIntExtra(POSITION, 0);
        start = getPage().getIntent().getIntExtra(START, 0);
        courseware = getPage().getIntent().getParcelableExtra(PARAM);

        // Returning here skips the permission step and loading, so nothing else runs for a page
        // opened without courseware.
        if (courseware == null) {
            getPage().finish();
            return;
        }
        initPermission();

        startTime = System.currentTimeMillis();
    }

    public void initPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mIsPermissionGranted = true;
            loadFile();
        } else {
            // When permissionSet returns true, loading waits for PermissionActivity to answer
            // through handleResult with REQUEST_CODE.
            if (new CheckPermission(getPage()).permissionSet(PERMISSION)) {
                PermissionActivity.startActivityForResult(getPage(), REQUEST_CODE, PERMISSION);
            } else {
                mIsPermissionGranted = true;
                loadFile();
            }
        }
    }

    /**
     * Status 2 never goes back. Otherwise it is 1 before the last page and 2 on it: with 10 pages,
     * pages 1–9 give 1 and page 10 gives 2 (PDFActivity reports 1-based page numbers).
     */
    public void onPageChanged(int pageIndex, int pageCount) {
        currentPage = pageIndex;
        if (CoursewareBean.STATUS_STUDY_END != courseware.getLearningStatus()) {
            courseware.setLearningStatus(pageIndex < pageCount ? CoursewareBean.STATUS_STUDYING : CoursewareBean.STATUS_STUDY_END);
        }

        long curTime = System.currentTimeMillis();
        // Events closer together than UPDATE_COURSEWARE_RATE_PDF milliseconds are dropped; the
        // status change above still applies to the local courseware.
        if (curTime - lastPostTime < Constance.UPDATE_COURSEWARE_RATE_PDF) {
            return;
        }
        lastPostTime = curTime;
        EventBus.getDefault().post(new CoursewareStatusChangedEvent(courseware, position, pageIndex, startTime, false));
    }

    @Override
    public void didOnStop() {
        super.didOnStop();
        // Always posts the latest page, so progress dropped by the throttle is not lost when the
        // page stops.
        EventBus.getDefault().post(new CoursewareStatusChangedEvent(courseware, position, currentPage, startTime, false));
    }

    public void handleResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == REQUEST_CODE) {
            // Any result other than RESULT_DENIED is treated as granted.
            if (resultCode == PermissionActivity.RESULT_DENIED) {
                getPage().finish();
            } else {
                mIsPermissionGranted = true;
                loadFile();
            }
        }
    }

    /**
     * The trailing separator lets the file id be appended directly: download path "/d", id "7",
     * name "Intro" and file id "f1" give "/d/7/Intro/f1".
     */
    private String getFilePath() {
        return Constance.DOWNLOAD_PATH + File.separator + courseware.getId() +
                File.separator + courseware.getName() + File.separator;
    }

    private String getFileName() {
        return courseware.getFile().getId();
    }

    /**
     * Returns true only when the cached file existed and was deleted; a missing file gives false.
     */
    public boolean clearLocalFile() {
        File file = new File(getFilePath() + getFileName());
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    private void loadFile() {
        File file = new File(getFilePath() + getFileName());
        if (file.exists()) {
            getPage().onPDFLoad(courseware.getName(), file, start);
        } else {
            // With no cached copy, a non-dismissable download dialog opens; its open button shows
            // the file once downloaded and its negative button closes the page.
            DownloadDialog.Builder builder = new DownloadDialog.Builder(getContext());
            builder.setOnOpenClickListener((dialog, which) -> {
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    getPage().onPDFLoad(courseware.getName(), file, start);
                } else {
                    toast("已取消");
                }
            });
            builder.setNegativeListener((dialog, which) -> {
                if (getPage() != null) {
                    getPage().finish();
                }
            });
            builder.setCanceledOnTouchOutside(false);
            builder.create().show();
            builder.downloadFile(courseware.getFile().getUrl(), courseware.getName(), getFileName(), getFilePath());
        }
    }
}

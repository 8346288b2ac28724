/*
 * Callbacks for a video download's start, success and failure.
 */
package com.zenrira.fsgrid.college.interfaces;

public interface IVideoDownloadListener {
    void onDownloadStart();
    void onDownloadSuccess();
    void onDownloadFailed();
}

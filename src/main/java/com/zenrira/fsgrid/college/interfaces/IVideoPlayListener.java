/*
 * Callbacks reporting video playback start, completion, progress with position, total and percent,
 * and errors.
 */
package com.zenrira.fsgrid.college.interfaces;

public interface IVideoPlayListener {
    void onVideoStart();
    void onVideoComplete();
    void onVideoProgressChanged(int position, int total, int percent);
    void onVideoError();
}

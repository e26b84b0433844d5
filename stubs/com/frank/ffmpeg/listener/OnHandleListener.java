package com.frank.ffmpeg.listener;

/**
 * Stand-in for FFmpegAndroid's com.frank.ffmpeg.listener.OnHandleListener (not served by any
 * registry): what FFmpegHandler reports while ffmpeg runs.
 */
public interface OnHandleListener {
    void onBegin();

    /** progress in percent of the input's duration; duration in ms */
    void onProgress(int progress, int duration);

    /** one line of ffmpeg's output */
    void onMsg(String msg);

    /** resultCode is ffmpeg's exit code, resultMsg its last line of output */
    void onEnd(int resultCode, String resultMsg);
}

package com.sollevik.edit.utils;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * One MediaPlayer for a preview screen. While it plays, the given Handler (may be null) gets a
 * message every PROGRESS_INTERVAL ms so a view can follow the position.
 */
public class MediaPlayerUtil {
    public static final int MSG_PROGRESS = 1;
    private static final long PROGRESS_INTERVAL = 100;

    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private boolean released;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                handler.sendEmptyMessage(MSG_PROGRESS);
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaPlayerUtil(Handler handler) {
        this.handler = handler;
    }

    /**
     * True until startMusic has created the player (and again after release).
     */
    public boolean isPlayerNull() {
        return mediaPlayer == null;
    }

    public boolean isRelease() {
        return released;
    }

    /**
     * Loads path asynchronously; playback starts when onPrepared calls rePlayMusic.
     */
    public void startMusic(String path, MediaPlayer.OnPreparedListener onPrepared,
                           MediaPlayer.OnCompletionListener onCompletion) {
        release();
        released = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(onPrepared);
        mediaPlayer.setOnCompletionListener(onCompletion);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rePlayMusic() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        if (handler != null) {
            handler.removeCallbacks(progressTick);
            handler.post(progressTick);
        }
    }

    public void pauseMusic() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Position in ms.
     */
    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * Duration in ms.
     */
    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    /**
     * Seeks to ms.
     */
    public void seekTo(int ms) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
        }
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacks(progressTick);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        released = true;
    }
}

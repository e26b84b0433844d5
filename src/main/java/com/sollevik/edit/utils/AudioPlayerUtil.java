/*
 * Wraps one MediaPlayer and tracks readiness in isPrepared, so start, seek, position, duration and
 * speed calls do nothing or return 0 until the current source is prepared. The expected order is:
 * register listeners, set a data source (which resets the player and clears the flag), then
 * prepare asynchronously or prepareSync, then start; release ends use of the player. The listener
 * setters install MediaPlayer callbacks that forward to the stored interfaces, and the prepared
 * callback is what sets the flag after an asynchronous prepare. Playback speed and pitch need API
 * level 23 or later.
 */
package com.sollevik.edit.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;

public class AudioPlayerUtil {

    /**
     * The single wrapped player; release sets it to null, and only methods that check for null
     * still work afterwards.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Cleared by reset, stop and release; set by the prepared callback or prepareSync.
     */
    private boolean isPrepared = false;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;


    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }


    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        void onError(MediaPlayer mp, int what, int extra);
    }

    public AudioPlayerUtil() {
        mediaPlayer = new MediaPlayer();
    }


    /**
     * Sets a path immediately; an IOException is printed and the player is left without a source.
     */
    public AudioPlayerUtil(String path) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * isPrepared is set inside this callback (and by prepareSync). Call this before prepare(), or
     * isPrepared never becomes true and start() never plays.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
        mediaPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
    }


    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
        // The lambda reads completionListener when the callback fires, so calling this setter
        // again swaps the target.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        });
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (errorListener != null) {
                errorListener.onError(mp, what, extra);
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener after an error.
            return true;
        });
    }

    /**
     * reset() returns the player to idle so a new source is accepted, so isPrepared is cleared
     * until the new source is prepared.
     */
    public void setDataSource(String path) {
        try {
            mediaPlayer.reset();
            isPrepared = false;
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDataSource(Context context, Uri dataSourceUri) {
        // A null context or URI returns at once and leaves the current source and prepared state
        // untouched.
        if (context == null || dataSourceUri == null) {
            return;
        }
        try {
            mediaPlayer.reset();
            isPrepared = false;
            mediaPlayer.setDataSource(context, dataSourceUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDataSource(Context context, String dataSource) {
        if (context == null || dataSource == null) {
            return;
        }
        dataSource = dataSource.trim();
        if (dataSource.startsWith("content://") || dataSource.startsWith("file://")) {
            setDataSource(context, Uri.parse(dataSource));
        } else {
            setDataSource(dataSource);
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }


    /**
     * Returns before the player is ready; isPrepared becomes true only in the prepared callback,
     * so start right after this call does nothing.
     */
    public void prepare() throws IOException {
        mediaPlayer.prepareAsync();
    }

    /**
     * Blocks until the source is ready, so the flag can be set directly without the callback.
     */
    public void prepareSync() throws IOException {
        mediaPlayer.prepare();
        isPrepared = true;
    }


    public void start() {
        if (isPrepared) {
            mediaPlayer.start();
        }
    }


    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }


    /**
     * A stopped MediaPlayer must be prepared again before it can start, which is why the flag is
     * cleared here.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            isPrepared = false;
        }
    }


    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
    }


    /**
     * Returns 0 when unprepared instead of querying a player in a state where the value is not
     * available.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null && isPrepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }


    public int getDuration() {
        if (mediaPlayer != null && isPrepared) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }


    public void seekTo(int msec) {
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.seekTo(msec);
        }
    }


    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }


    /**
     * True for any prepared player that is not playing, including one that has been prepared but
     * never started.
     */
    public boolean isPaused() {
        return mediaPlayer != null && !mediaPlayer.isPlaying() && isPrepared;
    }


    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * Returns silently when there is no player, no prepared source, or an API level below 23,
     * where PlaybackParams is not available.
     */
    public void setPlaybackParams(float speed, float pitch) {
        if (mediaPlayer == null) {
            return;
        }
        if (!isPrepared) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }


        // A speed or pitch of zero or less falls back to 1.0, so a speed of 0 gives normal
        // playback rather than an invalid value.
        if (speed <= 0) {
            speed = 1.0f;
        }

        try {

            if (pitch <= 0) {
                pitch = 1.0f;
            }

            PlaybackParams playbackParams;
            // Starts from the player's current parameters so their other settings are kept; a
            // fresh PlaybackParams is used if the player refuses in its current state.
            try {
                playbackParams = mediaPlayer.getPlaybackParams();
            } catch (IllegalStateException e) {

                playbackParams = new PlaybackParams();
            }

            playbackParams.setSpeed(speed);
            playbackParams.setPitch(pitch);

            mediaPlayer.setPlaybackParams(playbackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same guards and fallbacks as setPlaybackParams, but only the speed changes and the pitch is
     * kept from the current parameters.
     */
    public void setPlaybackSpeed(float speed) {
        if (mediaPlayer == null) {
            return;
        }
        if (!isPrepared) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }


        try {

            if (speed <= 0) {
                speed = 1.0f;
            }
            PlaybackParams playbackParams;
            try {
                playbackParams = mediaPlayer.getPlaybackParams();
            } catch (IllegalStateException e) {

                playbackParams = new PlaybackParams();
            }
            playbackParams.setSpeed(speed);
            mediaPlayer.setPlaybackParams(playbackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

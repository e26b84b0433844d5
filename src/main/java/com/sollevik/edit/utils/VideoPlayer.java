/*
 * Wraps one ExoPlayer for a local video and reports timing to one listener. The first time the
 * player becomes ready, a player listener sends the duration. Each time playing starts or stops,
 * it posts a main-thread tick, and that tick reports position, duration and buffered position
 * every 200 ms until playing ends. The class is also a TimeBar scrub listener and seeks as the
 * thumb moves. Playback needs initMediaSource first; release stops the ticks and the player.
 */
package com.sollevik.edit.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import java.io.File;

/**
 * An ExoPlayer for one local video. It reports the duration once the media is ready and the
 * position while playing, and follows a TimeBar's scrubbing.
 */
public class VideoPlayer implements TimeBar.OnScrubListener {
    private static final long UPDATE_INTERVAL = 200;

    private final ExoPlayer player;
    /**
     * A main-looper handler, so the ticks and the listener calls they make run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressUpdateListener updateListener;
    /**
     * Set once the first ready state has been reported and never cleared here, so a later
     * initMediaSource gives no second onFirstTimeUpdate.
     */
    private boolean firstUpdateSent;

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            if (updateListener != null) {
                updateListener.onProgressUpdate(player.getCurrentPosition(), player.getDuration(),
                        player.getBufferedPosition());
            }
            // Reschedules only while playing, so the tick that runs when playing stops still
            // reports once and then the chain ends.
            if (player.isPlaying()) {
                handler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    public VideoPlayer(Context context) {
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // If no listener is set yet, the flag stays false and a later ready state can
                // still report.
                if (state == Player.STATE_READY && !firstUpdateSent && updateListener != null) {
                    firstUpdateSent = true;
                    updateListener.onFirstTimeUpdate(player.getDuration(), player.getCurrentPosition());
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Removing first keeps a single tick chain; each start or stop gives an immediate
                // report.
                handler.removeCallbacks(progressUpdate);
                handler.post(progressUpdate);
            }
        });
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * Loads a file path (or a URI with a scheme) and prepares it.
     */
    public void initMediaSource(Context context, String path) {
        Uri uri = Uri.parse(path);
        // A plain path such as /sdcard/a.mp4 has no scheme and becomes a file URI; strings that
        // already have a scheme pass through unchanged.
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(path));
        }
        player.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context))
                .createMediaSource(MediaItem.fromUri(uri)));
        player.prepare();
    }

    public void play(boolean play) {
        // Only sets the wish to play; while the source is still preparing, playback begins once it
        // is ready.
        player.setPlayWhenReady(play);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void release() {
        handler.removeCallbacks(progressUpdate);
        player.release();
    }

    public void setUpdateListener(OnProgressUpdateListener listener) {
        updateListener = listener;
    }

    @Override
    public void onScrubStart(@NonNull TimeBar timeBar, long position) {
    }

    @Override
    public void onScrubMove(@NonNull TimeBar timeBar, long position) {
        // Seeks on every move, so the frame follows the thumb while dragging.
        seekTo(position);
    }

    @Override
    public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
        // A cancelled scrub skips the final seek, but the seeks from onScrubMove have already been
        // applied.
        if (!canceled) {
            seekTo(position);
        }
    }

    public interface OnProgressUpdateListener {
        /**
         * Once, when the media is ready: its duration and the position, in ms.
         */
        void onFirstTimeUpdate(long durationMs, long curMs);

        /**
         * While playing, and when playback starts or stops: position, duration and buffered
         * position, in ms.
         */
        void onProgressUpdate(long position, long duration, long bufferedPosition);
    }
}

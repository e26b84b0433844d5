package com.smp.soundtouchandroid;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Stand-in for the SoundTouch Android wrapper's com.smp.soundtouchandroid.SoundStreamAudioPlayer
 * (not served by any registry), as on a device with no sound: nothing is decoded or heard, the
 * played position advances with wall time at tempo times rate, and the track ends at the file's
 * duration (read with the host's ffprobe). run() is the player's thread: it reports progress and
 * the track's end, then pauses. Times are in µs. Callbacks come on the thread that built the
 * player when it has a Looper, otherwise on the player's thread.
 */
public class SoundStreamAudioPlayer implements Runnable {
    private final int id;
    private final float tempo;
    private final long durationUs;
    private final Handler handler;
    private volatile OnProgressChangedListener progressListener;
    private float rate = 1;
    private long positionUs;
    /** System.nanoTime() when the position last started to advance; -1 while it stands */
    private long runningSinceNs = -1;
    private boolean paused = true;
    private boolean finished;

    public SoundStreamAudioPlayer(int id, String fileName, float tempo, float pitchSemi) throws IOException {
        this.id = id;
        this.tempo = tempo;
        this.durationUs = probeDurationUs(fileName);
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
    }

    private static long probeDurationUs(String fileName) throws IOException {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", fileName).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            if (process.waitFor() != 0) {
                throw new IOException(out);
            }
            return (long) (Double.parseDouble(out) * 1_000_000);
        } catch (InterruptedException | NumberFormatException e) {
            throw new IOException(fileName + ": " + out, e);
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
    }

    public synchronized void setRate(float rate) {
        boolean running = runningSinceNs >= 0;
        hold();
        this.rate = rate;
        if (running) {
            runningSinceNs = System.nanoTime();
        }
    }

    public synchronized long getPlayedDuration() {
        long us = positionUs;
        if (runningSinceNs >= 0) {
            us += (long) ((System.nanoTime() - runningSinceNs) / 1000 * tempo * rate);
        }
        return Math.min(us, durationUs);
    }

    public synchronized void seekTo(long timeInUs) {
        positionUs = Math.max(0, Math.min(timeInUs, durationUs));
        if (runningSinceNs >= 0) {
            runningSinceNs = System.nanoTime();
        }
    }

    public synchronized void start() {
        if (runningSinceNs < 0) {
            runningSinceNs = System.nanoTime();
        }
        paused = false;
        notifyAll();
    }

    public synchronized void pause() {
        hold();
        paused = true;
    }

    /** The device's audio output pauses: the position stands, isPaused() does not change. */
    public synchronized void onPause() {
        hold();
    }

    public synchronized void stop() {
        hold();
        paused = true;
        finished = true;
        notifyAll();
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    /** stops the position where it is */
    private void hold() {
        positionUs = getPlayedDuration();
        runningSinceNs = -1;
    }

    @Override
    public void run() {
        try {
            while (true) {
                long played;
                boolean ended;
                synchronized (this) {
                    while (!finished && runningSinceNs < 0) {
                        wait();
                    }
                    if (finished) {
                        return;
                    }
                    played = getPlayedDuration();
                    ended = played >= durationUs;
                    if (ended) {
                        hold();
                        paused = true;
                    }
                }
                if (ended) {
                    deliver(listener -> listener.onTrackEnd(id));
                } else {
                    deliver(listener -> listener.onProgressChanged(id, (double) played / durationUs, played));
                }
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void deliver(Consumer<OnProgressChangedListener> callback) {
        Runnable call = () -> {
            OnProgressChangedListener listener = progressListener;
            if (listener != null) {
                callback.accept(listener);
            }
        };
        if (handler != null) {
            handler.post(call);
        } else {
            call.run();
        }
    }
}

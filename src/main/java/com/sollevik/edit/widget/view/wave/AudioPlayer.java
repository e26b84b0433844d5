/*
 * Streams a SoundFile's 16-bit mono samples into a streaming AudioTrack from a background thread.
 * start either resumes a paused track, or flushes the track and launches a feeder thread that
 * writes samples from playbackStart onward. When all samples are written and heard, or a bounded
 * wait runs out, the feeder posts stop and then the listener to the main thread. The track's play
 * state is the only record of playing or paused. stop ends the feeder through keepPlaying and
 * joins it, and seekTo restarts from a new sample offset.
 */
package com.sollevik.edit.widget.view.wave;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.sollevik.edit.widget.view.wave.soundfile.SoundFile;

import java.nio.ShortBuffer;

/**
 * Plays a SoundFile's decoded PCM through an AudioTrack, from a position in ms to the end.
 * Completion is delivered on the main thread.
 */
public class AudioPlayer {
    public interface OnCompletionListener {
        void onCompletion();
    }

    private final ShortBuffer samples;
    private final int sampleRate;
    private final int numSamples;
    private final AudioTrack audioTrack;
    private final short[] buffer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Start offset in samples, not ms; set only by seekTo and clamped to 0..numSamples.
     */
    private int playbackStart;
    private Thread playThread;
    /**
     * Volatile because stop clears it on the caller's thread while the feeder thread reads it.
     */
    private volatile boolean keepPlaying;
    private OnCompletionListener listener;

    public AudioPlayer(SoundFile soundFile) {
        samples = soundFile.getSamples();
        sampleRate = soundFile.getSampleRate();
        numSamples = soundFile.getNumSamples();
        // At least half a second of audio.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), sampleRate);
        // bufferSize is in bytes and a sample takes two, so at 44100 Hz, unless the minimum is
        // larger, 44100 bytes give 22050 shorts.
        buffer = new short[bufferSize / 2];
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, buffer.length * 2, AudioTrack.MODE_STREAM);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public boolean isPaused() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
    }

    /**
     * Plays from the last seek position, or resumes after pause.
     */
    public void start() {
        if (isPlaying()) {
            return;
        }
        // A paused track keeps its feeder thread and queued data, so play alone resumes from the
        // same point.
        if (isPaused()) {
            audioTrack.play();
            return;
        }
        keepPlaying = true;
        // Discards any data queued by an earlier run before the new feeder writes.
        audioTrack.flush();
        audioTrack.play();
        playThread = new Thread(this::feed);
        playThread.start();
    }

    private void feed() {
        // duplicate gives this thread its own position over the shared samples, so the SoundFile
        // buffer's position is left alone.
        ShortBuffer source = samples.duplicate();
        source.position(playbackStart);
        int written = 0;
        while (keepPlaying && source.hasRemaining()) {
            int n = Math.min(buffer.length, source.remaining());
            source.get(buffer, 0, n);
            audioTrack.write(buffer, 0, n);
            written += n;
        }
        // The last buffer is still playing: wait for the head to reach it (bounded while playing),
        // then report.
        long deadline = System.currentTimeMillis() + 1000L * buffer.length / sampleRate + 500;
        // The deadline is one buffer's length plus 500 ms: 22050 samples at 44100 Hz give 1000 ms.
        // Each 20 ms spent paused pushes it 20 ms later.
        while (keepPlaying && audioTrack.getPlaybackHeadPosition() < written) {
            if (isPaused()) {
                deadline += 20;
            } else if (System.currentTimeMillis() >= deadline) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the thread without reporting completion.
                return;
            }
        }
        // A stop or seek clears keepPlaying, so only a natural end reports completion.
        if (keepPlaying) {
            mainHandler.post(() -> {
                // stop runs first on the main thread, resetting the track and joining the finished
                // feeder, so the listener may call start again.
                stop();
                if (listener != null) {
                    listener.onCompletion();
                }
            });
        }
    }

    public void pause() {
        if (isPlaying()) {
            audioTrack.pause();
        }
    }

    public void stop() {
        if (isPlaying() || isPaused()) {
            // Cleared before join so both feeder loops exit; otherwise join would wait for the
            // rest of the file to be written.
            keepPlaying = false;
            audioTrack.pause();
            audioTrack.stop();
            if (playThread != null) {
                try {
                    playThread.join();
                } catch (InterruptedException ignored) {
                }
                playThread = null;
            }
            audioTrack.flush();
        }
    }

    public void release() {
        stop();
        audioTrack.release();
    }

    /**
     * Moves the playback start to ms; playing continues from there.
     */
    public void seekTo(int ms) {
        boolean wasPlaying = isPlaying();
        stop();
        // ms to samples: 1500 ms at 44100 Hz is 66150.
        playbackStart = Math.max(0, Math.min(numSamples, (int) (ms * (sampleRate / 1000.0))));
        // A paused player ends up stopped at the new position, not paused.
        if (wasPlaying) {
            start();
        }
    }

    /**
     * Position in ms.
     */
    public int getCurrentPosition() {
        // When stopped, the head counts as 0 and the position is just playbackStart. Example:
        // start 44100 plus head 22050 at 44100 Hz gives 1500 ms.
        long head = isPlaying() || isPaused() ? audioTrack.getPlaybackHeadPosition() : 0;
        return (int) ((playbackStart + head) * 1000L / sampleRate);
    }
}

/*
 * Decodes an audio file to 16-bit mono PCM by running FFmpeg synchronously into a temporary file.
 * It then reads that file back frame by frame, 441 samples at a time, keeping the samples and one
 * gain per frame (the square root of the frame's peak). create is the only way to build one; its
 * readPcm fills both arrays, so the getters rely on a completed create. One ProgressListener sees
 * both phases, 0..0.5 while FFmpeg runs and 0.5..1 while reading, and can cancel either by
 * returning false.
 */
package com.sollevik.edit.widget.view.wave.soundfile;

import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ShortBuffer;

/**
 * An audio file decoded (through FFmpeg) to 16-bit mono PCM at SAMPLE_RATE, with one gain per
 * frame of SAMPLES_PER_FRAME samples for drawing waveforms.
 */
public class SoundFile {
    private static final int SAMPLE_RATE = 44100;
    // 100 frames a second: whole seconds fall on whole pixels at every zoom level, so the crop
    // screen's whole-second selection reads back exactly.
    private static final int SAMPLES_PER_FRAME = 441;

    /**
     * Holds the whole sample array. getSamples hands out duplicates, so callers' positions never
     * move this buffer.
     */
    private ShortBuffer samples;
    private int[] frameGains;

    public interface ProgressListener {
        /**
         * fractionComplete is 0..1; returning false stops the decoding.
         */
        boolean reportProgress(double fractionComplete);
    }

    private SoundFile() {
    }

    /**
     * Decodes path. Returns null when the listener stopped the decoding. Progress: the FFmpeg run
     * is the first half, reading its PCM the second.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File in = new File(path);
        if (!in.exists()) {
            throw new FileNotFoundException(path);
        }
        // Deleted in finally whether decoding succeeds, fails or is cancelled.
        File pcm = File.createTempFile("soundfile", ".pcm");
        try {
            // One-element arrays let the anonymous listener store results that the method reads
            // once executeSync returns.
            final int[] result = {-1};
            final boolean[] keepGoing = {true};
            // -vn drops video, s16le is raw little-endian 16-bit, -ac 1 gives mono and -ar sets
            // the rate. -y overwrites the file createTempFile already made.
            new FFmpegHandler(null).executeSync(new String[]{"ffmpeg", "-y", "-i", in.getAbsolutePath(),
                    "-vn", "-f", "s16le", "-ac", "1", "-ar", String.valueOf(SAMPLE_RATE), pcm.getAbsolutePath()},
                    new OnHandleListener() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void onProgress(int progress, int duration) {
                            if (listener != null && keepGoing[0]) {
                                // Dividing by 200 maps a progress of 100 to 0.5. Once the listener
                                // returns false, it is not asked again.
                                keepGoing[0] = listener.reportProgress(progress / 200.0);
                            }
                        }

                        @Override
                        public void onEnd(int resultCode, String resultMsg) {
                            result[0] = resultCode;
                        }

                        @Override
                        public void onMsg(String msg) {
                        }
                    });
            // result stays -1 if onEnd never ran, which also counts as failure.
            if (result[0] != 0) {
                throw new IOException("cannot decode " + path);
            }
            SoundFile soundFile = new SoundFile();
            // A cancel during the FFmpeg phase skips reading entirely, and readPcm returning false
            // also yields null.
            return keepGoing[0] && soundFile.readPcm(pcm, listener) ? soundFile : null;
        } finally {
            pcm.delete();
        }
    }

    private boolean readPcm(File pcm, ProgressListener listener) throws IOException {
        // Two bytes per sample. For example, a 1,000,000-byte file gives 500,000 samples.
        int numSamples = (int) (pcm.length() / 2);
        short[] data = new short[numSamples];
        // Rounds up so a trailing partial frame gets a gain. For example, 1000 samples give 3
        // frames, the last holding 118.
        frameGains = new int[(numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME];
        try (InputStream is = new BufferedInputStream(new FileInputStream(pcm))) {
            byte[] frame = new byte[SAMPLES_PER_FRAME * 2];
            for (int f = 0; f < frameGains.length; f++) {
                // The last frame reads only what remains. For example, 118 samples means 236
                // bytes.
                int len = Math.min(frame.length, (numSamples - f * SAMPLES_PER_FRAME) * 2);
                int off = 0;
                // read may return fewer bytes than asked, so this loops until the frame is full.
                // End of stream before that throws.
                while (off < len) {
                    int n = is.read(frame, off, len - off);
                    if (n < 0) {
                        throw new IOException("short read");
                    }
                    off += n;
                }
                int max = 0;
                for (int i = 0; i < len / 2; i++) {
                    // Little-endian: the low byte is masked to unsigned and the high byte keeps
                    // the sign.
                    short s = (short) ((frame[2 * i] & 0xff) | (frame[2 * i + 1] << 8));
                    data[f * SAMPLES_PER_FRAME + i] = s;
                    // Taking abs of the int value makes -32768 give 32768, so a gain is at most
                    // about 181.
                    max = Math.max(max, Math.abs((int) s));
                }
                // The square root keeps quiet passages visible next to loud ones.
                frameGains[f] = (int) Math.sqrt(max);
                // Reports every 64 frames, moving from 0.5 toward 1. A false answer abandons
                // reading before samples is set.
                if (listener != null && f % 64 == 0 && !listener.reportProgress(0.5 + 0.5 * f / frameGains.length)) {
                    return false;
                }
            }
        }
        samples = ShortBuffer.wrap(data);
        return true;
    }

    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    public int getChannels() {
        return 1;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    public int getNumSamples() {
        return samples.capacity();
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /**
     * The decoded samples, positioned at 0.
     */
    public ShortBuffer getSamples() {
        // The duplicate shares content but has its own position, which rewind puts at 0.
        ShortBuffer view = samples.duplicate();
        view.rewind();
        return view;
    }
}

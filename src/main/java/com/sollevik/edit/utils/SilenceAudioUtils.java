package com.sollevik.edit.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SilenceAudioUtils {
    /**
     * 8 samples per millisecond, so every length in ms is exact.
     */
    private static final int SAMPLE_RATE = 8000;

    /**
     * Writes a silent 16-bit mono PCM WAV of exactly durationMs milliseconds. A failed write
     * leaves no file behind.
     */
    public static void makeSilenceWav(String path, int durationMs) throws IOException {
        long dataSize = (long) durationMs * (SAMPLE_RATE / 1000) * 2;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt((int) (36 + dataSize)).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt((int) dataSize);
        File file = new File(path);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            byte[] zeros = new byte[8192];
            for (long left = dataSize; left > 0; left -= zeros.length) {
                out.write(zeros, 0, (int) Math.min(left, zeros.length));
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }
}

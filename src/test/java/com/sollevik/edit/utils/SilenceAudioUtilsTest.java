/*
 * Writes a silent WAV of 1234 ms and reads its header as little-endian, taking the byte rate at
 * offset 28 and the data size at offset 40 of the 44-byte header. It checks that the file is
 * exactly header plus data, that data size divided by byte rate gives exactly 1234 ms, and that
 * every data byte is zero.
 */
package com.sollevik.edit.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class SilenceAudioUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void wavLastsExactlyTheGivenMilliseconds() throws Exception {
        File wav = new File(tmp.getRoot(), "s.wav");
        SilenceAudioUtils.makeSilenceWav(wav.getPath(), 1234);
        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer h = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = h.getInt(28);
        int dataSize = h.getInt(40);
        assertEquals(44 + dataSize, bytes.length);
        assertEquals(1234.0, dataSize * 1000.0 / byteRate, 0.0);
        for (int i = 44; i < bytes.length; i++) {
            assertEquals(0, bytes[i]);
        }
    }
}

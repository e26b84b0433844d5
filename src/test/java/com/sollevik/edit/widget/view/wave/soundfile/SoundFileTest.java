/*
 * Generates 2 s clips from ffmpeg's lavfi sources, a 440 Hz MP3 tone and a stereo silent WAV, and
 * decodes each with SoundFile.create. It checks that each frame-gain array has as many entries as
 * 2 s holds frames and that only the tone has any gain.
 */
package com.sollevik.edit.widget.view.wave.soundfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SoundFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String generate(String source, String name) throws Exception {
        File out = new File(tmp.getRoot(), name);
        // -y overwrites an earlier output and -t 2 fixes the length; the process output is
        // discarded and only the exit code is checked.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", source, "-t", "2", out.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, p.waitFor());
        return out.getPath();
    }

    private static int maxGain(SoundFile f) {
        int max = 0;
        for (int g : f.getFrameGains()) {
            max = Math.max(max, g);
        }
        return max;
    }

    @Test
    public void toneHasGainAndSilenceHasNone() throws Exception {
        SoundFile tone = SoundFile.create(generate("sine=frequency=440:sample_rate=22050", "tone.mp3"), null);
        SoundFile silence = SoundFile.create(generate("anullsrc=r=48000:cl=stereo", "silence.wav"), null);

        // Frames in 2 s, e.g. at 22050 Hz with 1152 samples per frame, 44100 / 1152 truncates to
        // 38.
        int expectedFrames = 2 * tone.getSampleRate() / tone.getSamplesPerFrame();
        // The MP3 gets a delta of 3 frames, the WAV only 1.
        assertEquals(expectedFrames, tone.getFrameGains().length, 3);
        assertEquals(expectedFrames, silence.getFrameGains().length, 1);
        assertTrue(maxGain(tone) > 30);
        // Generated silence is all zero samples, so every frame gain is 0.
        assertEquals(0, maxGain(silence));
    }
}

package com.sollevik.edit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers for the accompaniment, lyrics, video and player-card tests. */
public final class RestTestSupport {
    private RestTestSupport() {
    }

    /** Writes a short file with Debian's ffmpeg from a lavfi source, e.g. "sine=frequency=440:duration=2". */
    public static File ffmpeg(File out, String lavfi, String... extra) throws Exception {
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", lavfi));
        cmd.addAll(java.util.List.of(extra));
        cmd.add(out.getPath());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        assertTrue("ffmpeg failed", p.waitFor() == 0 && out.length() > 0);
        return out;
    }

    /** Idles the main looper (moving the clock by stepMs each turn) until the condition holds; at most 30 s. */
    public static void waitUntil(BooleanSupplier condition, long stepMs) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            Thread.sleep(20);
        }
    }
}

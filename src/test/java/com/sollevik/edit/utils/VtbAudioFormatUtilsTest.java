/*
 * Pins the order chooseOutputExtension follows. The container MIME type (second argument) decides
 * first and is matched without regard to case. If it maps to nothing, the input path's extension
 * is used, then the input MIME type (third argument), and m4a last.
 */
package com.sollevik.edit.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VtbAudioFormatUtilsTest {

    @Test
    public void containerMimeWins() {
        assertEquals("m4a", VtbAudioFormatUtils.chooseOutputExtension("/a/b.mp3", "audio/mp4a-latm", null));
        // Both AAC MIME types map to m4a.
        assertEquals("m4a", VtbAudioFormatUtils.chooseOutputExtension("/a/b.mp3", "audio/aac", null));
        assertEquals("mp3", VtbAudioFormatUtils.chooseOutputExtension("/a/b.wav", "audio/mpeg", null));
        assertEquals("flac", VtbAudioFormatUtils.chooseOutputExtension("/a/b", "audio/flac", null));
        assertEquals("wav", VtbAudioFormatUtils.chooseOutputExtension("/a/b", "audio/x-wav", null));
        // audio/AMR matches in upper case.
        assertEquals("amr", VtbAudioFormatUtils.chooseOutputExtension("/a/b", "audio/AMR", null));
    }

    @Test
    public void fallsBackToExtensionThenInputMimeThenM4a() {
        // audio/opus is not mapped, so the upper-case extension decides, given back as ogg.
        assertEquals("ogg", VtbAudioFormatUtils.chooseOutputExtension("/a/b.OGG", "audio/opus", null));
        assertEquals("flac", VtbAudioFormatUtils.chooseOutputExtension("/a/b", null, "AUDIO/FLAC"));
        // "m4a" is not a MIME type, so this falls through to the m4a default.
        assertEquals("m4a", VtbAudioFormatUtils.chooseOutputExtension("/a/b", null, "m4a"));
        // Empty strings count as absent.
        assertEquals("m4a", VtbAudioFormatUtils.chooseOutputExtension("/a/b", "", ""));
    }
}

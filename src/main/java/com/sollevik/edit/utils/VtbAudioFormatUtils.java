/*
 * Prepares audio output paths and describes input audio. ensureParentDir creates missing folders
 * for an output path. probeAudioMime reports the MIME type of the first audio track that
 * MediaExtractor finds. chooseOutputExtension turns a container or audio MIME value and the input
 * path into a dotless extension, and the methods share no state.
 */
package com.sollevik.edit.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.Locale;

public class VtbAudioFormatUtils {

    /**
     * Creates every missing parent folder. A bare file name with no parent does nothing, and a
     * failed mkdirs or any exception is ignored.
     */
    public static void ensureParentDir(String outputPath) {
        try {
            File file = new File(outputPath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns an extension without a dot. The container MIME wins, then the input file's
     * extension, then the input MIME's subtype (or the whole value when it has no slash, as the
     * callers' "m4a"), lowercased, and "m4a" last.
     */
    public static String chooseOutputExtension(String inputPath, @Nullable String formatMimeType,
            @Nullable String inputAudioMimeType) {
        // Checks run in order, so "audio/mp4a-latm" gives "m4a" before the "mpeg" test is reached,
        // and "audio/mpeg" gives "mp3".
        if (!TextUtils.isEmpty(formatMimeType)) {
            String mimeType = formatMimeType.toLowerCase(Locale.US);
            if (mimeType.contains("mp4a") || mimeType.contains("aac")) {
                return "m4a";
            }
            if (mimeType.contains("mpeg")) {
                return "mp3";
            }
            if (mimeType.contains("flac")) {
                return "flac";
            }
            if (mimeType.contains("wav")) {
                return "wav";
            }
            if (mimeType.contains("amr")) {
                return "amr";
            }
        }

        // A present input extension wins next and is lowercased, so "Song.WAV" gives "wav".
        String inputExt = FileUtils.getFileExtension(inputPath);
        if (!TextUtils.isEmpty(inputExt)) {
            return inputExt.toLowerCase(Locale.US);
        }

        // lastIndexOf returns -1 when there is no slash, so substring starts at 0 and keeps the
        // whole value. "audio/flac" gives "flac".
        if (!TextUtils.isEmpty(inputAudioMimeType)) {
            return inputAudioMimeType.substring(inputAudioMimeType.lastIndexOf('/') + 1)
                    .toLowerCase(Locale.US);
        }
        return "m4a";
    }

    /**
     * Returns "" for an empty path, an unreadable source or a file with no audio track, and the
     * extractor is released in each of these cases.
     */
    public static String probeAudioMime(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = null;
                if (format.containsKey(MediaFormat.KEY_MIME)) {
                    mime = format.getString(MediaFormat.KEY_MIME);
                }
                if (!TextUtils.isEmpty(mime) && mime.startsWith("audio/")) {
                    return mime;
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                extractor.release();
            } catch (Exception ignored) {
            }
        }
        return "";
    }

}

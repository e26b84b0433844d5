/*
 * Reads an audio file's title and artist tags once, in the constructor, into public fields. A
 * missing, empty or unreadable tag keeps the fallback value.
 */
package com.sollevik.edit.widget.view.wave;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

/**
 * Title and artist of an audio file from its tags; the title falls back to the file name without
 * extension, the artist to "".
 */
public class AudioMetadataReader {
    public String title;
    public String artist = "";

    public AudioMetadataReader(Activity activity, String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // A dot at index 0 keeps the whole name: ".mp3" stays ".mp3", while "song.mp3" gives
        // "song".
        title = dot > 0 ? name.substring(0, dot) : name;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String tagTitle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String tagArtist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            // isEmpty treats null and "" alike, so an absent tag never overwrites the fallback.
            if (!TextUtils.isEmpty(tagTitle)) {
                title = tagTitle;
            }
            if (!TextUtils.isEmpty(tagArtist)) {
                artist = tagArtist;
            }
        } catch (Exception ignored) {
        } finally {
            // In finally, so the retriever is released even when the file cannot be opened.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

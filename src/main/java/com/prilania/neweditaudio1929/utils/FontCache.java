/*
 * Loads typefaces either from assets (type 1) or from a file path (any other type) and caches them
 * by path in a static table. A failed load returns null and is not cached, so the next call tries
 * again.
 */
package com.prilania.neweditaudio1929.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.Hashtable;

public class FontCache {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(String fontPath, Context context, int type) {
        Typeface tf = fontCache.get(fontPath);
        if (tf == null) {
            try {

                if (type == 1) {
                    tf = Typeface.createFromAsset(context.getAssets(), fontPath);
                } else {
                    File fontFile = new File(fontPath);
                    tf = Typeface.createFromFile(fontFile);
                }

            } catch (Exception e) {
                return null;
            }
            // The key is the path alone, so a later call with the same path but a different type
            // gets the cached typeface.
            fontCache.put(fontPath, tf);
        }
        return tf;
    }
}

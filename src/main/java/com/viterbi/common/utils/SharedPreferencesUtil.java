/*
 * Stores one boolean in a private preferences file. When nothing is stored the answer is false, so
 * a fresh install starts with no consent.
 */
package com.viterbi.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's privacy consent across starts.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "vtb_common";
    private static final String KEY_AGREE_PRIVACY = "agree_privacy";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getArgeePrivacy(Context context) {
        return preferences(context).getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public static void setArgeePrivacy(Context context, boolean agree) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        preferences(context).edit().putBoolean(KEY_AGREE_PRIVACY, agree).apply();
    }
}

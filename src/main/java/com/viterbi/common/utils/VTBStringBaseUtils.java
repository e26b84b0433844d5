package com.viterbi.common.utils;

import java.util.Locale;

public class VTBStringBaseUtils {

    /**
     * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on: 65000 gives "01:05".
     */
    public static String formatTime2(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

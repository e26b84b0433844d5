package com.sollevik.edit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VTBTimeUtils {

    /**
     * Now, in epoch milliseconds.
     */
    public static long currentDateParserLong() {
        return System.currentTimeMillis();
    }

    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern.
     */
    public static String formatDateTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}

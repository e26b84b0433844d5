/*
 * Turns a byte count into short text, stepping down by powers of 1024.
 */
package com.sollevik.edit.utils;

import java.util.Locale;

public class CacheUtils {

    /**
     * A byte count as text: "512B", "1.50KB", "2.25MB", "1.00GB".
     */
    public static String getFormatSize(double size) {
        if (size < 1024) {
            return (long) size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024;
        int unit = 0;
        // GB is the last unit: 3 * 1024^4 bytes gives 3072.00GB, not a larger unit.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}

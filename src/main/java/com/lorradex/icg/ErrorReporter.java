/*
 * Logs a reported Throwable and its stack trace at error level under one fixed tag.
 */
package com.lorradex.icg;

import android.util.Log;

public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.e(TAG, "reported", e);
    }
}

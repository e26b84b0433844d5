/*
 * Shows the toast directly when already on the main thread; from any other thread it posts the
 * same call to the main looper.
 */
package com.viterbi.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.viterbi.common.base.VTBApplication;

/**
 * Short toasts on the application context, from any thread.
 */
public class ToastUtils {

    public static void showShort(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Needs the application instance to exist already.
            Toast.makeText(VTBApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showShort(msg));
        }
    }
}

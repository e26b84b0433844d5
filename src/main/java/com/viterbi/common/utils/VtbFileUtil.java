package com.viterbi.common.utils;

import android.content.Context;

import java.io.File;

public class VtbFileUtil {

    /**
     * The folder dirName under the app's external files dir (its internal files dir when there is
     * no external storage). The folder is not created here.
     */
    public static String getBaseFilePath(Context context, String dirName) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + File.separator + dirName;
    }
}

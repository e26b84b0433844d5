package com.sollevik.edit.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The folder the tools save into, and small file helpers.
 */
public class FileUtils {

    /**
     * The one folder every tool saves its output into (the app's music folder), created when
     * missing.
     */
    public static String getSavePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MUSIC);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Copies src to dst, creating dst's folder. False when the copy failed.
     */
    public static boolean copyFile(String src, String dst) {
        File out = new File(dst);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * "mp3" for "/a/b.mp3"; "" when the name has no extension.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    /**
     * "b" for "/a/b.mp3".
     */
    public static String getFileNameNoExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    public static byte[] readFileByBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return data;
        }
    }
}

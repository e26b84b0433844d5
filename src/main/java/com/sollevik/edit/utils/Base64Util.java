package com.sollevik.edit.utils;

import java.util.Base64;

public class Base64Util {

    /**
     * Standard Base64 without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}

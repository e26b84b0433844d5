/*
 * Static helpers for closing the keyboard, looking up a mipmap by name, building permission prompt
 * text and reading the app's version name.
 */
package com.prilania.neweditaudio1929.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class VTBStringUtils {

    /**
     * The context must be an Activity; the cast runs whenever the input method service is
     * available. Nothing happens if no view in that Activity has focus.
     */
    public static void closeSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (((Activity) context).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static Drawable getImageByName(Context context, String name) {
        Drawable drawable = null;
        // getIdentifier returns 0 when no mipmap has that name, and in that case the method
        // returns null.
        int drawableId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (drawableId != 0) {
            drawable = ContextCompat.getDrawable(context, drawableId);
        }
        return drawable;
    }

    /**
     * 权限提示语
     */
    public static Map<String, String> getPersmissionsPrompt(Context context) {
        // A new map is built on each call; keys are permission names and values are Chinese prompt
        // texts. The two storage permissions share the same text.
        Map<String, String> map = new HashMap<>();
        map.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "存储权限--\n" +
                "  用于在视频和图片编辑等场景中读取和写入相册和文件内容\n\n\n");
        map.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限--\n" +
                "  用于在视频和图片编辑等场景中读取和写入相册和文件内容\n\n\n");
        map.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位权限--\n" +
                "  用于获取定位\n\n\n");
        map.put(Manifest.permission.CAMERA, "相机权限--\n" +
                "  通过相机拍照获取需要的照片\n\n\n");
        return map;
    }

    public static String getVersionName(Context context) {
        try {
            // Flag 0 requests only the basic package info, which is enough to read versionName.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            // Any lookup failure returns this fixed text instead of throwing.
            return "unKnow Version";
        }
    }

}

/*
 * Maps function keys such as "type_noise" to their Chinese display names and builds the ordered
 * tab list for those functions. buildWorkTabs calls getFunctionName for each key, so tab titles
 * and names from getFunctionName come from one table. FunctionTab is the fixed key and title pair
 * the list holds.
 */
package com.sollevik.edit.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VtbFunctionUtils {

    /**
     * Null, empty and unknown keys all give "", so the result alone cannot tell them apart.
     */
    public static String getFunctionName(String functionKey) {
        if (TextUtils.isEmpty(functionKey)) {
            return "";
        }
        switch (functionKey) {
            case "type_noise":
                return "音频降噪";
            case "type_cropping":
                return "音频剪裁";
            case "type_transformation":
                return "音频转换";
            case "type_volume":
                return "音量调整";
            case "type_speed":
                return "变速变调";
            case "type_volume_adjust":
                return "音频变速";
            case "type_splicing":
                return "音频拼接";
            case "type_fadein":
                return "淡入淡出";
            case "type_extract":
                return "音频提取";
            case "type_inverted":
                return "音频倒放";
            case "type_add_bg":
                return "加背景音";
            case "type_compress":
                return "音频压缩";
            case "type_blend":
                return "音频混合";
            case "type_channels":
                return "声道调节";
            case "type_blank":
                return "空白音频";
            default:
                return "";
        }
    }

    /**
     * The list starts with the "全部" tab under the empty key. Its title is given directly, because
     * getFunctionName returns "" for an empty key. Each of the 15 keys in the switch follows
     * exactly once, 16 tabs in all, in an order set here that differs from the switch order.
     */
    public static List<FunctionTab> buildWorkTabs() {
        List<FunctionTab> list = new ArrayList<>();
        list.add(new FunctionTab("", "全部"));
        list.add(new FunctionTab("type_extract", getFunctionName(
                "type_extract")));
        list.add(new FunctionTab("type_cropping", getFunctionName(
                "type_cropping")));
        list.add(new FunctionTab("type_transformation", getFunctionName(
                "type_transformation")));
        list.add(new FunctionTab("type_splicing", getFunctionName(
                "type_splicing")));
        list.add(new FunctionTab("type_blend", getFunctionName(
                "type_blend")));
        list.add(new FunctionTab("type_volume", getFunctionName(
                "type_volume")));
        list.add(new FunctionTab("type_volume_adjust", getFunctionName(
                "type_volume_adjust")));
        list.add(new FunctionTab("type_speed", getFunctionName(
                "type_speed")));
        list.add(new FunctionTab("type_fadein", getFunctionName(
                "type_fadein")));
        list.add(new FunctionTab("type_noise", getFunctionName(
                "type_noise")));
        list.add(new FunctionTab("type_compress", getFunctionName(
                "type_compress")));
        list.add(new FunctionTab("type_inverted", getFunctionName(
                "type_inverted")));
        list.add(new FunctionTab("type_blank", getFunctionName(
                "type_blank")));
        list.add(new FunctionTab("type_add_bg", getFunctionName(
                "type_add_bg")));
        list.add(new FunctionTab("type_channels", getFunctionName(
                "type_channels")));
        return list;
    }

    /**
     * Pair of a function key and its display title, both final and set once in the constructor.
     */
    public static class FunctionTab {

        private final String functionKey;
        private final String title;

        public FunctionTab(String functionKey, String title) {
            this.functionKey = functionKey;
            this.title = title;
        }

        public String getFunctionKey() {
            return functionKey;
        }

        public String getTitle() {
            return title;
        }
    }
}

/*
 * Converts an ad status value into an Integer code. Integer inputs pass through unchanged, the
 * four known SDK status constants map to 1 to 4, and anything else gives null. Whether the SDK
 * class exists is looked up and then cached in a shared static flag.
 */
package com.lorradex.og;

import com.lorradex.icg.ErrorReporter;
import com.lorradex.os.ConfigAnnotation;
import com.bytedance.sdk.openadsdk.LIu4e28u4e28lu4e28l.u4e28il;

/**
 * 将 SDK 的广告状态常量映射为 int 状态码（1~4），无法识别时返回 null。
 */
@ConfigAnnotation(value = {0, 1, 225, 78})
public class AdStatusMapper {

    // Null means not yet checked; once set, a non-null value skips the class lookup.
    public static Boolean sdkAvailable;

    private static boolean isSdkPresent() {
        if (sdkAvailable == null) {
            try {
                Class.forName("com.bytedance.sdk.openadsdk.LIu4e28u4e28lu4e28l.u4e28il");
                sdkAvailable = true;
            } catch (Throwable ignored) {
                sdkAvailable = false;
            }
        }
        return sdkAvailable;
    }

    public static Integer toStatusCode(Object adStatus) {
        if (adStatus == null) return null;
        if (adStatus instanceof Integer) return (Integer) adStatus;
        try {
            if (isSdkPresent()) {
                // Compared by reference, so only the SDK's own constant instances match; for
                // example, AD_IS_EXPIRED gives 3.
                if (adStatus == u4e28il.ADN_NO_READY_API) return 1;
                if (adStatus == u4e28il.AD_IS_READY) return 2;
                if (adStatus == u4e28il.AD_IS_EXPIRED) return 3;
                if (adStatus == u4e28il.AD_IS_NOT_READY) return 4;
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }
}

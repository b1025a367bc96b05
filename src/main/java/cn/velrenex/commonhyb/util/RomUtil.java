/*
 * Compares the device's manufacturer, and in one check also its brand, case-insensitively against
 * fixed vendor names.
 */
package cn.velrenex.commonhyb.util;

import android.os.Build;

/**
 * 手机厂商的判断（推送通道因厂商而异）
 */
public class RomUtil {

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

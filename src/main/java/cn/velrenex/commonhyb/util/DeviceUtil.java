/*
 * Reports whether the running Android API level is KITKAT (19) or lower, as read from
 * Build.VERSION.SDK_INT.
 */
package cn.velrenex.commonhyb.util;

import android.os.Build;

/**
 * 设备判断
 */
public class DeviceUtil {

    /**
     * Android 4.4 及以下的旧设备
     */
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }
}

/*
 * Thin aliases over PrefsUtil for string and int preferences. Keys and defaults are passed
 * unchanged, so reads and writes here use the same storage as PrefsUtil itself.
 */
package cn.velrenex.util;

import android.content.Context;

import cn.velrenex.commonhyb.util.PrefsUtil;

/**
 * 偏好读写，见 PrefsUtil
 */
public class PrefsHelper {

    public static String getString(Context context, String key, String defValue) {
        return PrefsUtil.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PrefsUtil.getInt(context, key, defValue);
    }
}

package cn.velrenex.commonhyb.util;

import android.content.Context;

/**
 * 偏好读写，见 PrefsUtil
 */
public class AppPreference {

    public static void put(Context context, String key, int value) {
        PrefsUtil.putInt(context, key, value);
    }
}

package cn.velrenex.common.util;

import android.content.Context;

import cn.velrenex.commonhyb.util.PrefsUtil;

/**
 * 草稿等的缓存，见 PrefsUtil
 */
public class PrefCacheUtil {

    public static String getString(Context context, String key, String defValue) {
        return PrefsUtil.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }
}

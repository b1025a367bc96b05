package cn.velrenex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.util.UserPrefs2;

/**
 * 偏好读写，见 PrefsUtil
 */
public class PreferenceUtil {

    /**
     * 用户文件本身（如按手机号记的验证码发送时间）
     */
    public static SharedPreferences getPreferences(Context context) {
        return UserPrefs2.getUserPrefs(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return PrefsUtil.getString(context, key, defValue);
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return PrefsUtil.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtil.putInt(context, key, value);
    }
}

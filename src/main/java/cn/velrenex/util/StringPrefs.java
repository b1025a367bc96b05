/*
 * Preference aliases over PrefsUtil for string and int keys, plus ways to clear the day's data in
 * UserPrefs. clear and clearDailyState wipe all of it; clearToday wipes only part.
 */
package cn.velrenex.util;

import android.content.Context;

import cn.velrenex.commonhyb.util.PrefsUtil;

/**
 * 偏好读写，见 PrefsUtil
 */
public class StringPrefs {

    public static String getString(Context context, String key, String defValue) {
        return PrefsUtil.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PrefsUtil.getInt(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtil.putInt(context, key, value);
    }

    /**
     * 日期变化时清空当天的全部记录
     */
    public static void clear(Context context) {
        // Makes the same call as clearDailyState; UserPrefs.clearAllTodayData decides which keys
        // are removed.
        UserPrefs.clearAllTodayData(context);
    }

    public static void clearDailyState(Context context) {
        UserPrefs.clearAllTodayData(context);
    }

    /**
     * 清除当天的部分记录
     */
    public static void clearToday(Context context) {
        // A partial wipe through UserPrefs.clearTodayPartial, unlike the two full clears above.
        UserPrefs.clearTodayPartial(context);
    }
}

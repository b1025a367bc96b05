/*
 * Routes each key to one of two preference files. UserPrefs.isTodayKey decides whether the key
 * lives in the daily-record file or in the per-user file, and every getter and setter here calls
 * getPrefs first, so reads and writes of one key always reach the same file. Writes use commit,
 * which stores synchronously and blocks the calling thread until the value is written.
 */
package cn.velrenex.commonhyb.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.velrenex.dao.UserRegistBean;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.UserPrefs2;

/**
 * 按键读写偏好：UserPrefs 声明的当日记录键在 UserPrefs 的文件，其余键在 UserPrefs2 的用户文件，
 * 所以这里写的值在 UserPrefs、UserPrefs2 中以同一键读得到，反之亦然。
 */
public class PrefsUtil {

    public static SharedPreferences getPrefs(Context context, String key) {
        return UserPrefs.isTodayKey(key) ? UserPrefs.getPrefs(context) : UserPrefs2.getUserPrefs(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context, key).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context, key).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context, key).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context, key).edit().putInt(key, value).commit();
    }

    /**
     * The put overloads only forward to putString and putInt, so a key is stored with the same
     * type whichever name is used.
     */
    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * 保存登录返回的用户信息
     */
    public static void put(int type, Context context, UserRegistBean user) {
        UserPrefs2.saveUserInfo(type, context, user);
    }

    /**
     * 清除当天的记录
     */
    public static void clearRecords(Context context) {
        UserPrefs.clearAllTodayData(context);
    }
}

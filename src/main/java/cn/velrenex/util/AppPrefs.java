/*
 * Gives a single entry point to preference storage. Plain key/value strings go to PrefsUtil, while
 * user information, the user's stage and the period and cycle settings are passed on to
 * UserPrefs2. Several methods are alternative names for the same call; for example saveUserInfo
 * and saveUser both store through UserPrefs2.saveUserInfo.
 */
package cn.velrenex.util;

import android.content.Context;

import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.dao.UserRegistBean;

/**
 * 偏好读写；用户信息、期别和经期设置写入 UserPrefs2 的同一键
 */
public class AppPrefs {

    /**
     * Returns defValue when the key has not been stored, as decided by PrefsUtil.
     */
    public static String getString(Context context, String key, String defValue) {
        return PrefsUtil.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }

    public static void saveUserInfo(int type, Context context, UserRegistBean user) {
        UserPrefs2.saveUserInfo(type, context, user);
    }

    /**
     * Same as saveUserInfo, including how type is passed on.
     */
    public static void saveUser(int type, Context context, UserRegistBean user) {
        UserPrefs2.saveUserInfo(type, context, user);
    }

    public static int getStage(Context context) {
        return UserPrefs2.getUserStage(context);
    }

    /**
     * Reads the same stored stage as getStage; there is no separate status value.
     */
    public static int getUserStatus(Context context) {
        return UserPrefs2.getUserStage(context);
    }

    public static void setUserStage(Context context, int phase) {
        UserPrefs2.setUserStage(context, phase);
    }

    /**
     * Period length is the number of bleeding days. Cycle length, handled by setCycleLength, is
     * the number of days from one period start to the next.
     */
    public static void setPeriodLength(Context context, int days) {
        UserPrefs2.setMenstrualDays(context, days);
    }

    public static void setShortestPeriodLength(Context context, int days) {
        UserPrefs2.setMenstrualDaysSmall(context, days);
    }

    public static void setLongestPeriodLength(Context context, int days) {
        UserPrefs2.setMenstrualDaysBig(context, days);
    }

    public static void setCycleLength(Context context, int days) {
        UserPrefs2.setMenstrualCycle(context, days);
    }

    public static void setShortestCycleLength(Context context, int days) {
        UserPrefs2.setMenstrualCycleSmall(context, days);
    }

    public static void setLongestCycleLength(Context context, int days) {
        UserPrefs2.setMenstrualCycleBig(context, days);
    }

    /**
     * Stored through setPreMenstrual; the date string is passed on unchanged and not checked.
     */
    public static void setLastPeriodDate(Context context, String date) {
        UserPrefs2.setPreMenstrual(context, date);
    }
}

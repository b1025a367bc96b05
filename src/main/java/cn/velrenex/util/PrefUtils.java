/*
 * Preference aliases. Plain string keys go to PrefsUtil, and the stage and menstrual settings go
 * to UserPrefs2, so values written here are the ones UserPrefs2 readers see.
 */
package cn.velrenex.util;

import android.content.Context;

import cn.velrenex.commonhyb.util.PrefsUtil;

/**
 * 偏好读写，经期设置写入 UserPrefs2 的同一键
 */
public class PrefUtils {

    public static String getString(Context context, String key, String defValue) {
        return PrefsUtil.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }

    public static int getUserStage(Context context) {
        return UserPrefs2.getUserStage(context);
    }

    public static void setMenstrualDays(Context context, int days) {
        UserPrefs2.setMenstrualDays(context, days);
    }

    public static void setMenstrualDayDiff(Context context, int days) {
        // The "diff" setter writes UserPrefs2's small menstrual-days value.
        UserPrefs2.setMenstrualDaysSmall(context, days);
    }

    public static void setMenstrualLast(Context context, int days) {
        // The "last" setter writes UserPrefs2's big menstrual-days value.
        UserPrefs2.setMenstrualDaysBig(context, days);
    }

    public static void setCycle(Context context, int days) {
        UserPrefs2.setMenstrualCycle(context, days);
    }

    public static void setCycleMin(Context context, int days) {
        // Min and max cycle map to UserPrefs2's small and big cycle setters.
        UserPrefs2.setMenstrualCycleSmall(context, days);
    }

    public static void setCycleMax(Context context, int days) {
        UserPrefs2.setMenstrualCycleBig(context, days);
    }

    public static void setPreMenstrual(Context context, String date) {
        UserPrefs2.setPreMenstrual(context, date);
    }
}

/*
 * Wraps login-state checks around UserPrefs2 and CommonUserUtil. It adds two pure helpers that
 * turn the largest follicle diameter from an ultrasound into a maturity ratio and a forecast text,
 * using an 18 mm mature size and 2 mm of daily growth.
 */
package cn.velrenex.util;

import android.content.Context;
import android.text.TextUtils;

import cn.velrenex.common.util.CommonUserUtil;

/**
 * 登录状态，以及 B 超卵泡成熟度的估算
 */
public class LoginChecker {

    /**
     * 卵泡直径达到 18mm 视为成熟
     */
    private static final int MATURE_SIZE = 18;
    /**
     * 卵泡每天约长 2mm
     */
    private static final int GROWTH_PER_DAY = 2;

    public static boolean isLoggedIn(Context context) {
        return UserPrefs2.isLogin(context);
    }

    public static boolean isLogin(Context context) {
        return UserPrefs2.isLogin(context);
    }

    /**
     * 已登录返回 true；未登录时转去登录并返回 false
     */
    public static boolean checkLogin(Context context) {
        return CommonUserUtil.INSTANCE.checkLogin(context);
    }

    public static boolean check(Context context) {
        return CommonUserUtil.INSTANCE.checkLogin(context);
    }

    /**
     * @param toLogin 未登录时是否转去登录
     */
    public static boolean checkLogin(Context context, boolean toLogin) {
        // A logged-in user passes without reaching CommonUserUtil, so no login page opens.
        if (UserPrefs2.isLogin(context)) {
            return true;
        }
        // With toLogin false a logged-out user just gets false; with true the result of
        // CommonUserUtil.checkLogin is returned.
        return toLogin && CommonUserUtil.INSTANCE.checkLogin(context);
    }

    /**
     * 本地存有用户 id 和令牌
     */
    public static boolean hasLoginInfo(Context context) {
        return !TextUtils.isEmpty(CommonUserUtil.INSTANCE.getUserId())
                && !TextUtils.isEmpty(CommonUserUtil.INSTANCE.getAccessToken());
    }

    public static String getDeviceName(Context context) {
        // The context is unused; the value is the device model string.
        return android.os.Build.MODEL;
    }

    /**
     * 用户的期别与经期信息（JSON），注册、游客登录时上传
     */
    public static String getOrientation(Context context) {
        return UserUtil.getOrientationJson(context);
    }

    /**
     * 卵泡成熟度 0~1：最大卵泡直径（mm）/ 18，最大为 1
     */
    public static float getMaturity(int size) {
        // Float division keeps fractions: size 9 gives 0.5, and size 20 is capped at 1. Sizes
        // below zero are not clamped.
        return Math.min(size / (float) MATURE_SIZE, 1f);
    }

    /**
     * 按最大卵泡直径（mm）推算排卵
     */
    public static String getForecastText(int size) {
        if (size >= MATURE_SIZE) {
            return "卵泡已成熟，预计24~48小时内排卵";
        }
        // Partial days round up: size 13 leaves 5 mm, 5 / 2 = 2.5, so the text says 3 days.
        int days = (int) Math.ceil((MATURE_SIZE - size) / (double) GROWTH_PER_DAY);
        return "预计" + days + "天后卵泡成熟";
    }

    public static String getPrediction(int size) {
        return getForecastText(size);
    }
}

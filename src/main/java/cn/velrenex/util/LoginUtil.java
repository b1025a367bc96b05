/*
 * Login aliases that forward to LoginChecker, UserPrefs2, UserUtil and AppUtil2. checkLogin goes
 * through LoginChecker, so it may send a logged-out user to login.
 */
package cn.velrenex.util;

import android.app.Activity;
import android.content.Context;

/**
 * 登录相关
 */
public class LoginUtil {

    public static boolean checkLogin(Context context) {
        return LoginChecker.checkLogin(context);
    }

    public static boolean isLoggedIn(Context context) {
        return UserPrefs2.isLogin(context);
    }

    public static boolean isLogin(Context context) {
        return UserPrefs2.isLogin(context);
    }

    public static String getDevice(Activity activity) {
        // Returns UserUtil's app info JSON, while getDeviceInfo returns AppUtil2's device model.
        return UserUtil.getAppInfoJson(activity);
    }

    public static String getDeviceInfo(Activity activity) {
        return AppUtil2.getDeviceModel(activity);
    }

    public static String getOrientation(Context context) {
        return UserUtil.getOrientationJson(context);
    }

    /**
     * 上次登录用的手机号
     */
    public static String getLastPhone(Context context) {
        return UserUtil.getUserPhoneLast(context);
    }

    public static String getSavedPhone(Context context) {
        // Gives the same value as getLastPhone.
        return getLastPhone(context);
    }
}

/*
 * Returns the user SharedPreferences object from UserPrefs2, so callers can read or edit it
 * directly.
 */
package cn.velrenex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户文件本身，见 UserPrefs2
 */
public class SharedPreferencesUtil {

    public static SharedPreferences getPreferences(Context context) {
        return UserPrefs2.getUserPrefs(context);
    }
}

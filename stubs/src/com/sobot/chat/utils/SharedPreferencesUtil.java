// Stand-in for the Sobot SDK's com.sobot.chat.utils.SharedPreferencesUtil: saves a flag in the SDK's
// preferences file.
package com.sobot.chat.utils;

import android.content.Context;

public class SharedPreferencesUtil {
    private static final String CONFIG = "sobot_config";

    public static void saveBooleanData(Context context, String key, boolean value) {
        context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

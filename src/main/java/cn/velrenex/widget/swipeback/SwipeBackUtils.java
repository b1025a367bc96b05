/*
 * Makes an Activity translucent before a swipe finish, but only on Android 11 (API R) and later;
 * on older versions the call does nothing.
 */
package cn.velrenex.widget.swipeback;

import android.app.Activity;
import android.os.Build;

/**
 * 侧滑关闭前的准备
 */
public class SwipeBackUtils {

    /**
     * 页面转为半透明，滑出时露出下面的页面（Android 11 起可直接设置）
     */
    public static void prepareFinish(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}

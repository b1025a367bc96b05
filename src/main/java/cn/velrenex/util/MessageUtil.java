/*
 * Forwards to ToastUtil.show, so the text appears as a short Toast.
 */
package cn.velrenex.util;

import android.content.Context;

/**
 * 提示，同 ToastUtil
 */
public class MessageUtil {

    public static void showShortToast(Context context, String text) {
        ToastUtil.show(context, text);
    }
}

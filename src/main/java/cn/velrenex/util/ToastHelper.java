/*
 * Forwards to ToastUtil.show, which gives a short bottom Toast.
 */
package cn.velrenex.util;

import android.content.Context;

/**
 * 提示，同 ToastUtil
 */
public class ToastHelper {

    public static void show(Context context, String text) {
        ToastUtil.show(context, text);
    }
}

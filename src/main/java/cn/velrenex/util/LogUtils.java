/*
 * All five methods are aliases that forward the message to ToastUtil.show. Every call here,
 * including log, shows a short Toast to the user and writes nothing to a log.
 */
package cn.velrenex.util;

import android.content.Context;

/**
 * 给用户的提示（Toast），与 ToastUtil 相同
 */
public class LogUtils {

    public static void show(Context context, String msg) {
        ToastUtil.show(context, msg);
    }

    public static void showToast(Context context, String msg) {
        ToastUtil.show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        ToastUtil.show(context, msg);
    }

    public static void showResult(Context context, String msg) {
        ToastUtil.show(context, msg);
    }

    public static void log(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}

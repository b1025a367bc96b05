/*
 * Shows Toasts through the application context. Every short and long variant ends in show(context,
 * text, duration). The title variants build a Toast themselves and move it to the screen centre.
 */
package cn.velrenex.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 提示。show、showToast 为底部短提示；showTitleToast 在屏幕中间显示。
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void show(Context context, String text, int duration) {
        // The application context keeps the Toast from holding the calling Activity. duration
        // should be LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void showRes(Context context, int resId) {
        // resId is resolved with the given context before showing.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showShortToast(Context context, String text) {
        show(context, text);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showTitleToast(Context context, String text) {
        // Uses the short duration by default.
        showTitleToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 屏幕中间的提示
     *
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showTitleToastWithDuration(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        // Gravity.CENTER with zero offsets puts the Toast in the middle instead of its default
        // bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

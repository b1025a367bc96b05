/*
 * ORs SYSTEM_UI_FLAG_LAYOUT_STABLE into the decor view's current flags, so every flag already set
 * is kept.
 */
package cn.velrenex.util;

import android.view.View;

/**
 * 窗口布局
 */
public class ViewUtils {

    /**
     * 系统栏显隐时保持内容布局不变
     */
    public static void adjustDecorView(View decorView) {
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

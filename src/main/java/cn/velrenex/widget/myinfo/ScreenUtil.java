/*
 * Static helpers that read the display size, the orientation, the status bar height and the action
 * bar height. The header extra height is the last two added together.
 */
package cn.velrenex.widget.myinfo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;

/**
 * 屏幕、状态栏、标题栏的尺寸
 */
public class ScreenUtil {

    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system dimension is missing, and the method then
        // returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getToolbarHeight(Context context) {
        // Reads actionBarSize from the context's theme with 0 as the default. The TypedArray must
        // be recycled once the value has been read.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = array.getDimensionPixelSize(0, 0);
        array.recycle();
        return height;
    }

    /**
     * 头部在图片之外多出的高度：状态栏加标题栏
     */
    public static int getHeaderExtraHeight(Activity activity) {
        return getStatusBarHeight(activity) + getToolbarHeight(activity);
    }
}

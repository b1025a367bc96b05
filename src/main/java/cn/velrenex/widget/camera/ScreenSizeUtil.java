/*
 * Returns the default display's size in pixels, read through the activity's window manager.
 */
package cn.velrenex.widget.camera;

import android.app.Activity;
import android.graphics.Point;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenSizeUtil {

    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }
}

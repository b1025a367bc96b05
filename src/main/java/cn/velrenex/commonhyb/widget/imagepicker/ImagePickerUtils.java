/*
 * Reads the system status bar height in pixels, and falls back to 0 when the platform defines no
 * such dimension resource.
 */
package cn.velrenex.commonhyb.widget.imagepicker;

import android.content.Context;

/**
 * 图片处理用到的屏幕参数
 */
public class ImagePickerUtils {

    /**
     * 相机预览铺满整个屏幕，而取景框的位置是按内容区算的，两者在竖直方向上差一个状态栏的高度
     */
    public static int getTopOffset(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

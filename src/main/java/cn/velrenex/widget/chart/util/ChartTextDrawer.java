/*
 * Draws the fixed label text for the ovulation day, raised above a given point. drawLabel and
 * drawMarkText do exactly the same thing.
 */
package cn.velrenex.widget.chart.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 在底部日期上方写"排卵日"
 */
public class ChartTextDrawer {

    public static final String PAI_LUAN_TEXT = "排卵日";

    /**
     * y is the baseline of the date text below, and the label baseline goes 16 dp above it. At
     * density 2.0 that is 32 px higher.
     */
    public static void drawPaiLuanText(Context context, Canvas canvas, Paint paint, float x, float y) {
        canvas.drawText(PAI_LUAN_TEXT, x, y - ChartUtil.dp2px(context, 16), paint);
    }

    public static void drawLabel(Context context, Canvas canvas, Paint paint, float x, float y) {
        drawPaiLuanText(context, canvas, paint, x, y);
    }

    public static void drawMarkText(Context context, Canvas canvas, Paint paint, float x, float y) {
        drawPaiLuanText(context, canvas, paint, x, y);
    }
}

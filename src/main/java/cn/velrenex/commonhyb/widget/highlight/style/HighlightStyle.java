/*
 * Called from the overlay's onDraw with the target's rect and a clearing paint. It grows the rect
 * by padding on every side and erases either that rectangle or a circle around it.
 */
package cn.velrenex.commonhyb.widget.highlight.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 高亮区域的形状：styleType 为 0 时是矩形，为 1 时是外接控件的圆；padding 为高亮区域比控件向外多出的距离（像素）
 */
public class HighlightStyle {

    public static final int STYLE_RECT = 0;
    public static final int STYLE_CIRCLE = 1;

    protected int padding = 0;
    protected int styleType = STYLE_RECT;

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    /**
     * 在蒙层上挖出 rect（控件的位置）对应的高亮区域
     */
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        RectF area = new RectF(rect.left - padding, rect.top - padding, rect.right + padding, rect.bottom + padding);
        // Any styleType other than STYLE_CIRCLE draws a rectangle.
        if (styleType == STYLE_CIRCLE) {
            // The radius is half the diagonal, so the circle passes through the padded area's
            // corners: a 60 x 80 area gives radius sqrt(3600 + 6400) / 2 = 50.
            float radius = (float) Math.sqrt(area.width() * area.width() + area.height() * area.height()) / 2;
            canvas.drawCircle(area.centerX(), area.centerY(), radius, paint);
        } else {
            canvas.drawRect(area, paint);
        }
    }
}

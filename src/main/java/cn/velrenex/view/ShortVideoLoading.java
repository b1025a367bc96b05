/*
 * Each frame widens a centred white bar by timePeriod pixels and fades it as it grows, starting
 * again from zero once it is wider than the view. Each draw posts the next frame, so the animation
 * drives itself while the view is drawn.
 */
package cn.velrenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 短视频缓冲时的加载线：一条从中间向两边展开并渐隐的白线，循环播放
 */
public class ShortVideoLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 每帧线宽增加的像素
     */
    private int timePeriod = 20;
    private int lineWidth = 0;

    public ShortVideoLoading(Context context) {
        this(context, null);
    }

    public ShortVideoLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // Returning before postInvalidateOnAnimation stops the loop while the view has no width or
        // is hidden; it resumes on the next draw.
        if (width == 0 || getVisibility() != VISIBLE) {
            return;
        }
        lineWidth += timePeriod;
        if (lineWidth > width) {
            lineWidth = 0;
        }
        // Alpha falls linearly with width. At view width 1000, lineWidth 500 gives 255 − 127 =
        // 128, and lineWidth 1000 gives 0.
        paint.setAlpha(255 - 255 * lineWidth / width);
        float center = width / 2f;
        canvas.drawRect(center - lineWidth / 2f, 0, center + lineWidth / 2f, getHeight(), paint);
        postInvalidateOnAnimation();
    }
}

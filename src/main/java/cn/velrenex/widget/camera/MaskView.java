/*
 * Draws four translucent black strips around centerRect, leaving it clear, then outlines it in
 * white.
 */
package cn.velrenex.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍照取景的遮罩：中间的 centerRect 透明并画白色边框，四周半透明黑色
 */
public class MaskView extends View {

    private Rect centerRect;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.BLACK);
        // An alpha of 120 out of 255 leaves the camera preview visible through the mask.
        maskPaint.setAlpha(120);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
    }

    public void setCenterRect(Rect rect) {
        centerRect = rect;
        // postInvalidate lets the rectangle be set from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a rectangle is set, so the view starts fully transparent.
        if (centerRect == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, centerRect.top, maskPaint);
        canvas.drawRect(0, centerRect.bottom, w, h, maskPaint);
        // The side strips cover only the band between top and bottom. This keeps the corners from
        // being painted twice, which would make them darker.
        canvas.drawRect(0, centerRect.top, centerRect.left, centerRect.bottom, maskPaint);
        canvas.drawRect(centerRect.right, centerRect.top, w, centerRect.bottom, maskPaint);
        canvas.drawRect(centerRect, linePaint);
    }
}

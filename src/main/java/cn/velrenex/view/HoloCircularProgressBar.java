/*
 * Draws a ring made of a gray full-circle track and a pink progress arc that starts at 12 o'clock
 * and runs clockwise. It can also draw a short radial tick at the marker position. Both values are
 * fractions of a full turn and are not clamped. Each setter stores its value and invalidates the
 * view to redraw it.
 */
package cn.velrenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上画出 progress（0~1）对应的弧，并在 markerProgress 处画一个标记
 */
public class HoloCircularProgressBar extends View {

    private float mProgress = 0f;
    private float mMarkerProgress = 0f;
    private float mStrokeWidth;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The 6dp stroke is converted to pixels; the marker uses half of this width.
        mStrokeWidth = 6 * context.getResources().getDisplayMetrics().density;
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mStrokeWidth);
        mBackgroundPaint.setColor(Color.parseColor("#eeeeee"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setColor(Color.parseColor("#ff7b9b"));
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(mStrokeWidth / 2);
        mMarkerPaint.setColor(Color.parseColor("#ff7b9b"));
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public float getMarkerProgress() {
        return mMarkerProgress;
    }

    public void setMarkerProgress(float markerProgress) {
        mMarkerProgress = markerProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mStrokeWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        // The bounds are inset by half the stroke so the stroke stays inside the view. The ring
        // uses the shorter side, so in a non-square view it sits at the top-left.
        mCircleBounds.set(half, half, size - half, size - half);
        canvas.drawArc(mCircleBounds, 0, 360, false, mBackgroundPaint);
        // A start of -90 is 12 o'clock; progress 0.25 sweeps 90 degrees, to 3 o'clock.
        canvas.drawArc(mCircleBounds, -90, 360 * mProgress, false, mProgressPaint);
        // A marker value of 0 or below is not drawn.
        if (mMarkerProgress > 0) {
            // The marker uses the same angle origin as the arc; a marker of 0.25 gives 0 radians,
            // a tick pointing right.
            double angle = Math.toRadians(360 * mMarkerProgress - 90);
            float r = mCircleBounds.width() / 2;
            float cx = mCircleBounds.centerX();
            float cy = mCircleBounds.centerY();
            // The tick runs from one stroke width inside the ring's centre line out to the
            // stroke's outer edge.
            float inner = r - mStrokeWidth;
            float outer = r + half;
            canvas.drawLine(cx + (float) (inner * Math.cos(angle)), cy + (float) (inner * Math.sin(angle)),
                    cx + (float) (outer * Math.cos(angle)), cy + (float) (outer * Math.sin(angle)), mMarkerPaint);
        }
    }
}

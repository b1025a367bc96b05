/*
 * Custom view that draws a grey track, a pink segment between two thumb indices and a circle for
 * each thumb, all on the view's vertical centre line. Indices map linearly to x along a track
 * inset by the thumb radius, and a touch x maps back to the nearest tick. Every index change goes
 * through setThumbIndices, which orders, clamps and notifies the listener only when something
 * changed; setTickCount is the exception and resets silently. pressedThumb ties a touch-down to
 * the moves that follow until UP or CANCEL.
 */
package cn.velrenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 区间选择条：tickCount 个刻度上的左右两个滑块，拖动时吸附到最近的刻度。
 * 滑块的序号在 [lowIndex, tickCount - 1] 之内，左滑块不超过右滑块。
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    /**
     * 61 ticks give indices 0 to 60; rightIndex starts at the last one, so a fresh bar spans the
     * whole range.
     */
    private static final int DEFAULT_TICK_COUNT = 61;

    private int tickCount = DEFAULT_TICK_COUNT;
    private int lowIndex = 0;
    private int leftIndex = 0;
    private int rightIndex = DEFAULT_TICK_COUNT - 1;
    /**
     * 正在拖动的滑块：0 无，1 左，2 右
     */
    private int pressedThumb = 0;
    private OnRangeBarChangeListener listener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint connectingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels (12dp). It also insets both ends of the track, so a thumb on the
     * first or last tick is drawn fully inside the view.
     */
    private final float thumbRadius;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        barPaint.setColor(Color.parseColor("#dddddd"));
        barPaint.setStrokeWidth(2 * density);
        connectingPaint.setColor(Color.parseColor("#ff7b9b"));
        connectingPaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.parseColor("#ff7b9b"));
    }

    /**
     * 设置刻度数和最小可选序号，滑块移到新的两端
     */
    public void setTickCount(int tickCount, int lowIndex) {
        // Assigns directly, without clamping and without calling the listener, so callers that
        // need the new range must read getLeftIndex and getRightIndex themselves.
        this.tickCount = tickCount;
        this.lowIndex = lowIndex;
        leftIndex = lowIndex;
        rightIndex = tickCount - 1;
        invalidate();
    }

    /**
     * 设置最小可选序号，已在它之下的滑块移到它上面
     */
    public void setLowIndex(int lowIndex) {
        this.lowIndex = lowIndex;
        // Goes through setThumbIndices so the usual clamp and change check apply. For example,
        // lowIndex 10 with thumbs at 3 and 5 moves both to 10 and fires the listener once.
        setThumbIndices(leftIndex, rightIndex);
    }

    /**
     * 超出范围的序号移到最近的端点；左序号大于右序号时两者交换
     */
    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        // Orders first, then clamps: (50, 8) with lowIndex 10 and 61 ticks becomes left 10, right
        // 50.
        int left = clamp(Math.min(leftThumbIndex, rightThumbIndex));
        int right = clamp(Math.max(leftThumbIndex, rightThumbIndex));
        // The listener fires only on a real change, so repeated MOVE events on the same tick stay
        // silent; invalidate runs either way.
        if (left != leftIndex || right != rightIndex) {
            leftIndex = left;
            rightIndex = right;
            if (listener != null) {
                listener.onIndexChangeListener(this, leftIndex, rightIndex);
            }
        }
        invalidate();
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int index) {
        // Keeps an index within [lowIndex, tickCount - 1]. With the default 61 ticks and lowIndex
        // 0, -3 becomes 0 and 99 becomes 60.
        return Math.max(lowIndex, Math.min(tickCount - 1, index));
    }

    private float getBarLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float getBarLength() {
        // Width between the two inset ends. With width 700, no padding and a 36px radius, the
        // track runs from 36 to 664, a length of 628.
        return getWidth() - getPaddingRight() - thumbRadius - getBarLeft();
    }

    private float getTickX(int index) {
        // Maps an index to x linearly; max(1, …) keeps a single-tick bar from dividing by zero.
        // With barLeft 36, length 600 and 61 ticks, index 30 lands at 36 + 600·30/60 = 336.
        return getBarLeft() + getBarLength() * index / Math.max(1, tickCount - 1);
    }

    private int getNearestIndex(float x) {
        // Inverse of getTickX, rounded to the closest tick. x 340 gives (340 − 36)/600 ≈ 0.507,
        // times 60 ≈ 30.4, so index 30; touches outside the track are clamped.
        float fraction = (x - getBarLeft()) / getBarLength();
        return clamp(Math.round(fraction * (tickCount - 1)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly a thumb's diameter plus vertical padding; the width follows the
        // parent's spec.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pink segment is drawn after the grey track so it covers it, and the thumbs are drawn
        // last so they sit on top.
        float y = getHeight() / 2f;
        canvas.drawLine(getBarLeft(), y, getBarLeft() + getBarLength(), y, barPaint);
        float leftX = getTickX(leftIndex);
        float rightX = getTickX(rightIndex);
        canvas.drawLine(leftX, y, rightX, y, connectingPaint);
        canvas.drawCircle(leftX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(rightX, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false from a disabled bar means no further events of that gesture reach it.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按下点离哪个滑块近就拖哪个，两个重合时往外拖的方向决定
                float toLeft = Math.abs(x - getTickX(leftIndex));
                float toRight = Math.abs(x - getTickX(rightIndex));
                // On a tie, a press strictly left of the shared x takes the left thumb; a press at
                // or right of it takes the right thumb.
                if (toLeft < toRight || (toLeft == toRight && x < getTickX(leftIndex))) {
                    pressedThumb = 1;
                } else {
                    pressedThumb = 2;
                }
                // Keeps a scrolling parent from taking over the gesture. The DOWN itself moves no
                // thumb.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int index = getNearestIndex(x);
                if (pressedThumb == 1) {
                    // The dragged thumb is capped at the other one rather than swapping with it,
                    // so dragging past leaves both on the same tick.
                    setThumbIndices(Math.min(index, rightIndex), rightIndex);
                } else if (pressedThumb == 2) {
                    setThumbIndices(leftIndex, Math.max(index, leftIndex));
                }
                // UP still applies the final position before releasing the thumb; CANCEL below
                // only releases it.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    pressedThumb = 0;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * A switch drawn as a rounded track with a round spot whose position runs from 0 (off) to 1 (on).
 * Every state change goes through moveSpot, which cancels any running animation. It then either
 * animates spotPosition over 200 ms or sets it at once, redrawing at each step. onDraw paints from
 * toggleOn and spotPosition. The toggle, toggleOn and toggleOff methods call the listener; the
 * setToggle methods do not.
 */
package cn.velrenex.widget.togglebutton.togglebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮。点击切换状态并通知监听；setToggleOn/setToggleOff 只改状态，不通知
 */
public class ToggleButton extends View {

    public interface OnToggleChangedListener {
        void onToggle(boolean on);
    }

    private boolean toggleOn = false;
    private int onColor = Color.parseColor("#4ebb7f");
    private int offBorderColor = Color.parseColor("#dadbda");
    private int offColor = Color.parseColor("#ffffff");
    private int spotColor = Color.parseColor("#ffffff");
    /**
     * Given in pixels at density 1 and multiplied by density in the constructor, so 2 becomes 4 px
     * at density 2.
     */
    private int borderWidth = 2;
    /**
     * 圆点位置，0 为关，1 为开
     */
    private float spotPosition = 0;
    /**
     * Kept so the next state change can cancel this animation before starting its own.
     */
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnToggleChangedListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = (int) (borderWidth * context.getResources().getDisplayMetrics().density);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        toggleOn = !toggleOn;
        moveSpot(animate);
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    /**
     * The listener is called even when the button was already on, with the current state.
     */
    public void toggleOn() {
        setToggleOn();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void toggleOff() {
        setToggleOff();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        setToggleOn(true);
    }

    public void setToggleOn(boolean animate) {
        toggleOn = true;
        moveSpot(animate);
    }

    public void setToggleOff() {
        setToggleOff(true);
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        moveSpot(animate);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChangedListener onToggleChangedListener) {
        listener = onToggleChangedListener;
    }

    public void setOnColor(int onColor) {
        this.onColor = onColor;
        invalidate();
    }

    private void moveSpot(boolean animate) {
        float end = toggleOn ? 1 : 0;
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            // The animation starts from the current spotPosition rather than from 0 or 1, so
            // reversing mid-animation continues from where the spot is.
            animator = ValueAnimator.ofFloat(spotPosition, end);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    spotPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            spotPosition = end;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        rect.set(0, 0, w, h);
        // When on, the whole track is filled with onColor. When off, the track takes the border
        // colour and the inner fill below covers everything but the border.
        paint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 关闭时内部的白底随圆点移向右侧而缩小
        if (!toggleOn) {
            // At spotPosition 0 the inset is just borderWidth; at 1 it equals the radius, so the
            // inner fill shrinks to nothing. For example, with h = 40 and borderWidth = 4 the
            // inset runs from 4 to 20.
            float inset = borderWidth + (radius - borderWidth) * spotPosition;
            rect.set(inset, inset, w - inset, h - inset);
            paint.setColor(offColor);
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        }
        // The spot centre moves from radius to w − radius. For w = 100 and h = 40, a position of
        // 0.5 puts it at 50.
        float spotX = radius + (w - 2 * radius) * spotPosition;
        paint.setColor(spotColor);
        canvas.drawCircle(spotX, radius, radius - borderWidth, paint);
    }
}

/*
 * Counts the displayed number up to the value stored by setValue, over 800 ms, rewriting the text
 * on every animation frame. setValue must come first; onScrollChanged reads it and starts a new
 * animation on each call.
 */
package cn.velrenex.widget.TextView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从 0 滚动增加到 setValue 给的值
 */
public class MagicTextView extends TextView {

    private static final long DURATION = 800;
    private int value;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * 开始数字滚动：从 start 滚到 setValue 的值（end 不用）
     */
    public void onScrollChanged(int start, int end) {
        // The start is clamped so the count never runs downward: start 0 with value 120 counts 0
        // to 120, while start 50 with value 20 just shows 20.
        ValueAnimator animator = ValueAnimator.ofInt(Math.min(start, value), value);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an Integer, shown in decimal.
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}

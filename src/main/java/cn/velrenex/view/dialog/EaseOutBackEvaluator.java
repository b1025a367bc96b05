/*
 * Eases a Float animation from start to end along an ease-out-back curve that overshoots the end
 * and then settles on it. setFraction must set a nonzero scale first, because interpolate
 * multiplies by it and easeOut divides by it again.
 */
package cn.velrenex.view.dialog;

import android.animation.TypeEvaluator;

public class EaseOutBackEvaluator implements TypeEvaluator {

    private final float overshoot = 1.70158f;
    float fraction = 0.0f;

    @Override
    public Object evaluate(float fract, Object start, Object end) {
        return interpolate(fract, ((Float) start).floatValue(), ((Float) end).floatValue());
    }

    public void setFraction(float f) {
        fraction = f;
    }

    public Float interpolate(float fraction, Float startValue, Float endValue) {
        return easeOut(this.fraction * fraction, startValue.floatValue(), endValue.floatValue()
                - startValue.floatValue(), this.fraction);
    }

    /**
     * @param t time elapsed
     * @param b start value
     * @param c delta value
     * @param d duration
     */
    public Float easeOut(float t, float b, float c, float d) {
        // With u = t/d - 1 running from -1 to 0: at u = -1 the bracket is 0, giving b, and at u =
        // 0 it is 1, giving b + c.
        return c * ((t = t / d - 1) * t * ((overshoot + 1) * t + overshoot) + 1) + b;
    }

}

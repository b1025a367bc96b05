/*
 * Shows a level meter by picking one of a fixed sequence of background drawables, according to
 * where currentValue lies between zero and maxValue. Both setters store their value and redraw at
 * once, so they can be called in either order, and a new view starts on the first frame.
 */
package cn.velrenex.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.velrenex.R;

public class FlowVoice extends ImageView {
    /**
     * Fourteen entries, so values map onto steps 0 to 13.
     */
    private int[] resIds = {R.drawable.flow_voice1, R.drawable.flow_voice2, R.drawable.flow_voice3, R.drawable.flow_voice4, R.drawable.flow_voice5,
            R.drawable.flow_voice6, R.drawable.flow_voice7, R.drawable.flow_voice7, R.drawable.flow_voice8, R.drawable.flow_voice9, R.drawable.flow_voice10,
            R.drawable.flow_voice11, R.drawable.flow_voice12, R.drawable.flow_voice13};

    public FlowVoice(Context context) {
        super(context);
        init();
    }

    public FlowVoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowVoice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setValue();
    }

    private float maxValue = 0;//浮动最大值

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        setValue();
    }

    private float currentValue = 0; //当前值

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
        setValue();
    }

    private void setValue() {
        // Rounds to the nearest step: with maxValue 13 and currentValue 5.6, everyValue is 1, s
        // starts at 5, and the 0.6 remainder exceeds 0.5, so s becomes 6.
        int position = resIds.length - 1;
        float everyValue = maxValue / position;
        int s = (int) (currentValue / everyValue);

        if (currentValue - s * everyValue > everyValue / 2) {
            s += 1;
        }

        // Negative values land on the first frame and values above maxValue on the last; with
        // maxValue 0 the result is always frame 0.
        s = s < 0 ? 0 : (s > position ? position : s);
        setBackgroundResource(resIds[s]);
    }

}

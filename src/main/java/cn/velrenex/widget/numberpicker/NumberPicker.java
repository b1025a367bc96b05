package cn.velrenex.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字滚轮，值变化时回调 OnNumberChangeListener
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNumberChangeListener(final OnNumberChangeListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    /**
     * 选中的数字变化
     */
    public interface OnNumberChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}

/*
 * Platform NumberPicker subclass that adds a listener interface for value changes and for a
 * cancelled selection.
 */
package cn.velrenex.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字滚轮
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选中的数字变化，或选择被取消（min、max 为当时的范围）
     */
    public interface OnNumberChangeListener {
        /**
         * Both methods are empty defaults, so an implementer overrides only the event it cares
         * about.
         */
        default void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        }

        default void onCancelled(NumberPicker picker, int min, int max) {
        }
    }
}

/*
 * NumberPicker that keeps focus from reaching its children, so the inner text field never takes
 * focus and no soft keyboard appears while picking.
 */
package cn.velrenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 数字选择器，滑动选择时不弹出输入法
 */
public class NewNumberPicker extends NumberPicker {

    public NewNumberPicker(Context context) {
        super(context);
        // Set in every constructor, because each one takes its own path into NumberPicker.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public NewNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public NewNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}

/*
 * A NumberPicker that restyles its EditText children as they are added. Each addView overload lets
 * the superclass add the child first, then hands it to updateView. updateView sets the text to
 * size 18 and black, and disables the field and takes its focus so it cannot be typed into.
 */
package cn.velrenex.view.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**禁用输入框并统一文字样式的NumberPicker
 */
@SuppressLint("NewApi")
public class HaoNumberPicker extends NumberPicker{
	
	public HaoNumberPicker(Context context) {
		super(context);
	}

	public HaoNumberPicker(Context context, AttributeSet attrs ) {
		super(context, attrs);
	}

	public HaoNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	@Override
	public void addView(View child) {
		super.addView(child);
		updateView(child);
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
		updateView(child);
    }

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, params);
		updateView(child);
	}

	/**
	 * 更新显示属性
	 * @param view
	 */
	public void updateView(View view) {
		// Any child that is not an EditText passes through unchanged.
		if (view instanceof EditText) {
			((EditText) view).setTextSize(18);
			((EditText) view).setTextColor(Color.BLACK);
			((EditText) view).setEnabled(false);
			((EditText) view).setFocusable(false);
		}
	}
}

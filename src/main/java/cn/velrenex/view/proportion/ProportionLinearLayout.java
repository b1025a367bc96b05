/*
 * A LinearLayout forced to a width-to-height ratio of widget_x to widget_y. The attributes are
 * read once in init during construction. At measure time the side chosen by reference_direction
 * keeps its resolved size and the other side is derived from it. Both sizes are passed to
 * LinearLayout as EXACTLY specs.
 */
package cn.velrenex.view.proportion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.velrenex.AppStyleables;

/**按照比例进行适配的自定义LinearLayout
 */

public class ProportionLinearLayout extends LinearLayout {
	private int widget_x = 1;
	private int widget_y = 1;
	private int reference_direction = 0;
	private static final int REFERENCE_LAYOUT_WIDTH = 0;
	private static final int REFERENCE_LAYOUT_HEIGHT = 1;

	public ProportionLinearLayout(Context context) {
		super(context);
	}

	public ProportionLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ProportionLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Indexes 0, 1 and 2 of the ProportionLayout styleable hold the ratio width, the ratio height
	 * and the reference direction; unset attributes fall back to 1, 1 and width.
	 */
	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.ProportionLayout);
		widget_x = typedArray.getInt(0, 1);
		widget_y = typedArray.getInt(1, 1);
		reference_direction = typedArray.getInt(2,
				REFERENCE_LAYOUT_WIDTH);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size resolved from the incoming spec in the reference direction is the base for the ratio.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		switch (reference_direction) {
		case REFERENCE_LAYOUT_WIDTH:
			double width = getMeasuredWidth();
			double height = width / widget_x * widget_y;
			widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) width,
					MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) height,
					MeasureSpec.EXACTLY);
			break;
		case REFERENCE_LAYOUT_HEIGHT:
			// With height as reference, a height of 400 and a 16:9 ratio give a width of (int)(400
			// / 9 * 16) = 711.
			double width2 = getMeasuredHeight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(
					(int) (width2 / widget_y * widget_x), MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) width2,
					MeasureSpec.EXACTLY);
			break;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

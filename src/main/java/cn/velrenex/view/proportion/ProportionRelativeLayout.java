/*
 * A RelativeLayout sized to a fixed ratio. onMeasure first resolves a plain size from each
 * incoming spec and keeps the one named by reference_direction. It computes the other side as that
 * size divided by its own ratio part and multiplied by the opposite part. RelativeLayout then lays
 * out the children inside those exact sizes.
 */
package cn.velrenex.view.proportion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.velrenex.AppStyleables;

/**按照比例适配的自定义RelativeLayout
 */

public class ProportionRelativeLayout extends RelativeLayout {
	private int widget_x = 1;
	private int widget_y = 1;
	private int reference_direction = 0;
	private static final int REFERENCE_LAYOUT_WIDTH = 0;
	private static final int REFERENCE_LAYOUT_HEIGHT = 1;

	/**
	 * Without attributes init never runs, so this layout stays 1:1 and uses width as the
	 * reference.
	 */
	public ProportionRelativeLayout(Context context) {
		super(context);
	}

	public ProportionRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ProportionRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.ProportionLayout);
		widget_x = typedArray.getInt(0, 1);
		widget_y = typedArray.getInt(1, 1);
		reference_direction = typedArray.getInt(2, REFERENCE_LAYOUT_WIDTH);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The resolved width or height is the reference value the ratio scales.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		switch (reference_direction) {
		case REFERENCE_LAYOUT_WIDTH:
			double width = getMeasuredWidth();
			// A width of 500 with widget_x 2 and widget_y 1 gives a height of 250; any fractional
			// part is dropped by the int cast below.
			double height = width / widget_x * widget_y;
			widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) width,
					MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) height,
					MeasureSpec.EXACTLY);
			break;
		case REFERENCE_LAYOUT_HEIGHT:
			double width2 = getMeasuredHeight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(
					(int) (width2 / widget_y * widget_x), MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) width2,
					MeasureSpec.EXACTLY);
			break;
		}
		// The rewritten specs replace the original ones, so the earlier setMeasuredDimension
		// result is overridden here.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

/*
 * A FrameLayout kept at a fixed aspect ratio. init reads the two ratio parts and the reference
 * direction from the ProportionLayout styleable. onMeasure keeps the size resolved in the
 * reference direction and derives the other side from the ratio. It then measures the children
 * with exact specs for both sides.
 */
package cn.velrenex.view.proportion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.velrenex.AppStyleables;

/**按照比例适配的自定义FrameLayout
 */
public class ProportionFrameLayout extends FrameLayout {
	private int widget_x = 1;
	private int widget_y = 1;
	private int reference_direction = 0;
	private static final int REFERENCE_LAYOUT_WIDTH = 0;
	private static final int REFERENCE_LAYOUT_HEIGHT = 1;

	/**
	 * Built without attributes, so init is skipped and the defaults of 1:1 with width as reference
	 * apply.
	 */
	public ProportionFrameLayout(Context context) {
		super(context);
	}

	public ProportionFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ProportionFrameLayout(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.ProportionLayout);
		widget_x = typedArray.getInt(0, 1);
		widget_y = typedArray.getInt(1, 1);
		reference_direction = typedArray.getInt(2,
				REFERENCE_LAYOUT_WIDTH);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size resolved from the incoming spec in the reference direction is the base the ratio is applied to.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		// A reference_direction other than 0 or 1 leaves the incoming specs untouched.
		switch (reference_direction) {
			case REFERENCE_LAYOUT_WIDTH:
				double width = getMeasuredWidth();
				// Computed in double so the ratio is not truncated before the cast; for a width of
				// 300 with widget_x 4 and widget_y 3 the height is 300 / 4 * 3 = 225.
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
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
